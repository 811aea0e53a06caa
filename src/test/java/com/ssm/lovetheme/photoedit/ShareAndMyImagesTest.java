/*
 * Runs Share_Image and MyImages under Robolectric. Before each test, DpCreationActivity.lastBitmap
 * is set to a 40×30 red bitmap, which is the image the share screen sends. The share tests follow
 * the rating dialog that opens with the screen and the Intent each button starts. The MyImages
 * tests write JPEGs into the save folder themselves, then list, share and delete them through the
 * grid and its zoom dialog.
 */
package com.ssm.lovetheme.photoedit;

import static com.ssm.lovetheme.photoedit.ScreensTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share screen and My Images. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndMyImagesTest {

    @Before
    public void saved() {
        // The bitmap is 40 wide, so the share test can recognise it in the written file.
        DpCreationActivity.lastBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        DpCreationActivity.lastBitmap.eraseColor(Color.RED);
    }

    private static void assertOpensStorePage(Activity from) {
        // Pops the next Intent and checks that it opens this app's page in the store.
        Intent store = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ssm.lovetheme.photoedit", store.getDataString());
    }

    @Test
    public void rateInTheFirstDialogOpensTheStoreAndStopsIt() {
        Share_Image share = Robolectric.setupActivity(Share_Image.class);
        // The rating dialog is already showing once the screen is set up.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // The rate area opens the store and closes the dialog.
        rating.findViewById(R.id.relative).performClick();
        assertOpensStorePage(share);
        assertFalse(rating.isShowing());

        // A second share screen shows no new dialog: the latest is still the first one, so rating
        // stops the prompt.
        Robolectric.setupActivity(Share_Image.class);
        assertEquals(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void closeOnlyDismissesTheRatingDialog() {
        Share_Image share = Robolectric.setupActivity(Share_Image.class);
        Dialog rating = ShadowDialog.getLatestDialog();
        // The close image only dismisses the dialog. Nothing starts, and the RATEME preference
        // still reads true, which is also its default when unset.
        rating.findViewById(R.id.imagview).performClick();
        assertFalse(rating.isShowing());
        assertNull(shadowOf(share).getNextStartedActivity());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(share).getBoolean("RATEME", true));
    }

    @Test
    public void shareWritesTheImageAndSendsItThroughAChooser() {
        Share_Image share = Robolectric.setupActivity(Share_Image.class);
        share.findViewById(R.id.share_button_id).performClick();
        // The share screen first writes lastBitmap to this file at the storage root; a width of 40
        // proves it is that bitmap.
        File written = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
        assertEquals(40, BitmapFactory.decodeFile(written.getPath()).getWidth());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream is that file's Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(written), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareScreenButtons() {
        Share_Image share = Robolectric.setupActivity(Share_Image.class);
        View group = share.findViewById(R.id.group);
        // The toggle button shows the group, then hides it again as INVISIBLE.
        share.findViewById(R.id.button).performClick();
        assertEquals(View.VISIBLE, group.getVisibility());
        share.findViewById(R.id.button).performClick();
        assertEquals(View.INVISIBLE, group.getVisibility());
        // Each assertStarted pops one Intent, so these checks must follow the clicks in order.
        share.findViewById(R.id.rateme).performClick();
        assertOpensStorePage(share);
        share.findViewById(R.id.home_button_id).performClick();
        assertStarted(share, Page1.class);
        share.findViewById(R.id.exit_button_id).performClick();
        assertStarted(share, Exit.class);
        // Back goes to Exit, just as the exit button does.
        share.onBackPressed();
        assertStarted(share, Exit.class);
    }

    @Test
    public void myImagesListsSharesAndDeletesTheSavedImages() throws Exception {
        // Storage must read as mounted, or MyImages lists nothing, as the next test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "Love_Themes");
        folder.mkdirs();
        // Two JPEGs of the red bitmap, so the grid should hold two cells.
        for (String name : new String[] { "a.jpg", "b.jpg" }) {
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            DpCreationActivity.lastBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        }
        MyImages images = Robolectric.setupActivity(MyImages.class);
        GridView grid = (GridView) images.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping position 1 opens a zoom dialog for that image.
        grid.performItemClick(null, 1, 1);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        zoom.findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(images).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Unlike the share screen, My Images sends a content Uri, not a file Uri.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // Delete closes the dialog, removes the file and shrinks the grid to one cell.
        zoom.findViewById(R.id.button_delete).performClick();
        assertFalse(zoom.isShowing());
        assertEquals(1, folder.listFiles().length);
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void myImagesWithoutStorageSaysSoAndListsNothing() {
        // With storage removed, MyImages shows a toast and an empty grid, and does not crash.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MyImages images = Robolectric.setupActivity(MyImages.class);
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) images.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
