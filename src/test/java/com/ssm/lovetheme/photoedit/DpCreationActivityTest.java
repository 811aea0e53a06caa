/*
 * Runs DpCreationActivity under Robolectric by clicking its buttons and feeding it the results the
 * other screens would send back. pickPhoto plays the gallery and is shared by most tests, and
 * touch builds multi-finger events. TextView_Tabs_Activity.savedBitmaps is static state that the
 * editor and its text screen share, so every test starts with it empty. Each check reads what the
 * editor started, toasted, drew or wrote to external storage.
 */
package com.ssm.lovetheme.photoedit;

import static com.ssm.lovetheme.photoedit.ScreensTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ssm.lovetheme.photoedit.Text_View.TextView_Tabs_Activity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import unnamed.DpResources;

/** The photo editor, as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class DpCreationActivityTest {
    DpCreationActivity editor;

    @Before
    public void open() {
        editor = Robolectric.setupActivity(DpCreationActivity.class);
        // The list is static, so without this it could carry stickers from an earlier test into
        // the undo counts.
        TextView_Tabs_Activity.savedBitmaps.clear();
    }

    /** Picks a 200×100 photo of one colour, as the gallery answers: RESULT_OK with its file's Uri. */
    static void pickPhoto(DpCreationActivity editor, int color) throws Exception {
        // The photo is 200 wide, so the half-size check expects 100.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // A real file, so the editor can decode it through the file Uri.
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        editor.findViewById(R.id.gallery_image_select_id).performClick();
        // Pops the pick Intent that the click started; receiveResult then sends the answer back
        // under that Intent's request code.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void pickedPhotoShowsAtHalfSize() throws Exception {
        pickPhoto(editor, Color.BLUE);
        ImageView photo = (ImageView) editor.findViewById(R.id.gallery_image_id);
        assertEquals(100, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.gallery_image_select_id).getVisibility());
    }

    @Test
    public void photoFromAProviderWithoutAFilePathDoesNotCrash() {
        Uri uri = Uri.parse("content://photos/1");
        // A cursor with only an _id column, so there is no file path to read. Wrapping it in
        // BaseCursor keeps the MatrixCursor reachable for the closed check.
        final MatrixCursor rows = new MatrixCursor(new String[] { "_id" });
        // Any query for this Uri gets that cursor.
        shadowOf(editor.getContentResolver()).setCursor(uri, new BaseCursor() {
            public boolean moveToFirst() { return rows.moveToFirst(); }
            public int getColumnIndex(String name) { return rows.getColumnIndex(name); }
            public String getString(int column) { return rows.getString(column); }
            public void close() { rows.close(); }
        });
        editor.findViewById(R.id.gallery_image_select_id).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        // The cursor must be closed even with no path column present.
        assertTrue(rows.isClosed());
    }

    @Test
    public void frameAndSaveRefuseBeforeAPhoto() {
        for (int button : new int[] { R.id.dp_maker_id, R.id.save_button_id }) {
            // Reset first, so the toast read afterwards belongs to this button's click.
            ShadowToast.reset();
            editor.findViewById(button).performClick();
            assertEquals("Please select image first", ShadowToast.getTextOfLatestToast());
            // Nothing was started: the click stopped at the toast.
            assertNull(shadowOf(editor).getNextStartedActivity());
        }
    }

    @Test
    public void chosenFrameOverlaysThePhotoAndTheSeekBarSetsItsAlpha() throws Exception {
        pickPhoto(editor, Color.BLUE);
        // With a photo present, the frame button shows the alpha bar and starts Select_Dp.
        editor.findViewById(R.id.dp_maker_id).performClick();
        SeekBar seekBar = (SeekBar) editor.findViewById(R.id.seekBar1);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        Intent choose = shadowOf(editor).getNextStartedActivity();
        // Builds the chooser from the very Intent the editor sent, as the system would.
        Select_Dp chooser = Robolectric.buildActivity(Select_Dp.class, choose).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.gridview_dp_images_id);
        // Taps grid position 2. Select_Dp then finishes with result code 3, which is passed back
        // unchanged along with its result Intent.
        grid.performItemClick(null, 2, 2);
        assertTrue(chooser.isFinishing());
        assertEquals(3, shadowOf(chooser).getResultCode());
        shadowOf(editor).receiveResult(choose, 3, shadowOf(chooser).getResultIntent());

        ImageView overlay = (ImageView) editor.findViewById(R.id.dp_creation_image_id);
        Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), DpResources.frames[2]);
        // sameAs compares pixels, so the overlay must be frames[2] decoded as is.
        assertTrue(((BitmapDrawable) overlay.getDrawable()).getBitmap().sameAs(frame));
        seekBar.setProgress(100);
        // Progress maps straight onto image alpha: 100 gives 100.
        assertEquals(100, overlay.getImageAlpha());
    }

    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per finger. Pointer ids run 0, 1 and so on,
        // matching the indices.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Zeros for the times, meta state, buttons, device, edges, source and flags; both
        // precisions are 1.
        return MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoTurnIt() {
        View photo = editor.findViewById(R.id.gallery_image_id);
        // Example: down at (50, 50), then a move to (80, 90), grows the translation by (30, 40).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 90));
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(40, photo.getTranslationY(), 0.01);
        // The second finger goes down at index 1, making the vector between the fingers (100, 0).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 80, 90, 180, 90));
        // The vector becomes (0, 100), a quarter turn.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 90, 80, 190));
        assertEquals(90, photo.getRotation(), 0.01);
        // X stays 30 because a two-finger move only rotates the view.
        assertEquals(30, photo.getTranslationX(), 0.01);
    }

    @Test
    public void saveWritesTheCanvasAsAJpegAndOpensShare() throws Exception {
        pickPhoto(editor, Color.BLUE);
        // The editor's save folder on external storage, read back after the click.
        File folder = new File(Environment.getExternalStorageDirectory(), "Love_Themes");
        editor.findViewById(R.id.save_button_id).performClick();

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name is picture, eight digits, T, six digits, then .jpg.
        assertTrue(saved[0].getName().matches("picture\\d{8}T\\d{6}\\.jpg"));
        View canvas = editor.findViewById(R.id.framelayout_id);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG has the frame layout's size, so the whole canvas is saved.
        assertEquals(canvas.getWidth(), jpeg.getWidth());
        assertEquals(canvas.getHeight(), jpeg.getHeight());
        int middle = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        // JPEG is lossy, so the blue photo is checked within a margin rather than exactly.
        assertTrue(Color.blue(middle) > 240 && Color.red(middle) < 15 && Color.green(middle) < 15);
        // Saving goes on to the share screen.
        assertStarted(editor, Share_Image.class);
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        pickPhoto(editor, Color.BLUE);
        // A plain file sits where the folder belongs, so the editor cannot write there and must
        // toast instead.
        new File(Environment.getExternalStorageDirectory(), "Love_Themes").createNewFile();
        editor.findViewById(R.id.save_button_id).performClick();
        assertEquals("Some Thing Went Worng Please Restart The Application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoRemovesTheNewestSticker() {
        for (int i = 0; i < 2; i++) {
            editor.findViewById(R.id.dp_maker_text_id).performClick();
            // Pops the text screen's Intent so it can be answered.
            Intent text = shadowOf(editor).getNextStartedActivity();
            // Adds the bitmap the text screen would have left behind, before result code 1 reports
            // it.
            TextView_Tabs_Activity.savedBitmaps.add(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            shadowOf(editor).receiveResult(text, 1, new Intent());
        }
        // Stickers are the children of this layout, oldest first.
        RelativeLayout stickers = (RelativeLayout) editor.findViewById(R.id.rreas);
        editor.findViewById(R.id.dp_maker_textundo_id).performClick();
        assertEquals(View.VISIBLE, stickers.getChildAt(0).getVisibility());
        // Undo hides the newest sticker rather than removing its view, and drops its bitmap from
        // the list.
        assertEquals(View.GONE, stickers.getChildAt(1).getVisibility());
        assertEquals(1, TextView_Tabs_Activity.savedBitmaps.size());
    }

    @Test
    public void backReturnsHome() {
        editor.findViewById(R.id.back_button_id).performClick();
        // Back starts home and finishes the editor.
        assertStarted(editor, Page1.class);
        assertTrue(editor.isFinishing());
    }
}
