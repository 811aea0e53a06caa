/*
 * Checks the text sticker editor that the photo editor's text button starts, driving both
 * activities under Robolectric without a device. Each test starts from the same state: static text
 * data and saved bitmaps are cleared, the photo editor is created, its text button is clicked and
 * the editor is built from the intent that click started. The tests cover text sizing, alignment,
 * the background and text colour pickers, the font, shade and colour tabs, and the Done button.
 * The Done test then passes the editor's result back to the photo editor to check the placed
 * sticker.
 */
package com.ssm.lovetheme.photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ssm.lovetheme.photoedit.Text_View.TextView_Tabs_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.TextData;

/** The text sticker editor, opened by the photo editor's text button. */
@RunWith(RobolectricTestRunner.class)
public class TextView_Tabs_ActivityTest {
    DpCreationActivity photoEditor;
    Intent opened;
    TextView_Tabs_Activity editor;
    EditText input;
    TextView preview;

    @Before
    public void open() {
        // These statics outlive each test in the same JVM, so clearing them keeps one test's text
        // or bitmaps from leaking into the next.
        TextData.currentText = null;
        TextView_Tabs_Activity.savedBitmaps.clear();
        photoEditor = Robolectric.setupActivity(DpCreationActivity.class);
        photoEditor.findViewById(R.id.dp_maker_text_id).performClick();
        // The captured intent is reused both to build a second editor and to deliver the result
        // back to the photo editor.
        opened = shadowOf(photoEditor).getNextStartedActivity();
        editor = Robolectric.buildActivity(TextView_Tabs_Activity.class, opened).setup().get();
        input = (EditText) editor.findViewById(R.id.main_editext1);
        preview = (TextView) editor.findViewById(R.id.main_textview1);
    }

    private static String text(int length) {
        // The array starts filled with '\0', which replace turns into 'a'; for example text(3)
        // gives "aaa".
        return new String(new char[length]).replace('\0', 'a');
    }

    @Test
    public void typedTextShowsAtItsSizeAndIsThereAtTheNextOpen() {
        input.setText(text(25));
        assertEquals(text(25), preview.getText().toString());
        // Longer text gives a smaller size: 25 characters give 30, 600 give 10 and 1200 give 9,
        // within 0.01.
        assertEquals(30, preview.getTextSize(), 0.01);
        input.setText(text(600));
        assertEquals(10, preview.getTextSize(), 0.01);
        input.setText(text(1200));
        assertEquals(9, preview.getTextSize(), 0.01);

        input.setText("left without Done");
        // A fresh editor built from the same intent still shows the text, so the typed text is
        // kept beyond the first instance even without Done.
        TextView_Tabs_Activity again = Robolectric.buildActivity(TextView_Tabs_Activity.class, opened).setup().get();
        assertEquals("left without Done", ((EditText) again.findViewById(R.id.main_editext1)).getText().toString());
    }

    @Test
    public void alignButtonsAlignThePreview() {
        int[][] alignments = { { R.id.btn_left1, Gravity.LEFT }, { R.id.btn_center1, Gravity.CENTER_HORIZONTAL },
                { R.id.btn_right1, Gravity.RIGHT } };
        for (int[] alignment : alignments) {
            editor.findViewById(alignment[0]).performClick();
            // The mask drops any vertical bits, so only the horizontal alignment is compared.
            assertEquals(alignment[1], preview.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    /** Sets the latest picker's red, green and blue sliders and presses OK. */
    private static void pick(int red, int green, int blue) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The picker's content is expected to hold red, green and blue SeekBars at children 0 to 2
        // and the OK view at child 3.
        ViewGroup sliders = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(0)).setProgress(red);
        ((SeekBar) sliders.getChildAt(1)).setProgress(green);
        ((SeekBar) sliders.getChildAt(2)).setProgress(blue);
        sliders.getChildAt(3).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void colourButtonPicksTheBackground() {
        editor.findViewById(R.id.btn_color1).performClick();
        pick(10, 20, 30);
        RelativeLayout background = (RelativeLayout) editor.findViewById(R.id.relative_layout1);
        // Red 10, green 20 and blue 30 are 0x0A, 0x14 and 0x1E, so an opaque pick gives
        // 0xFF0A141E.
        assertEquals(0xFF0A141E, ((ColorDrawable) background.getBackground()).getColor());
    }

    private GridView tab(int position) {
        ViewPager pager = (ViewPager) editor.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        // Running queued main-thread work lets the pager build the selected page before its view
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return (GridView) fragment.getView();
    }

    @Test
    public void fontShadeAndColourTabsStyleTheText() {
        TabLayout tabs = (TabLayout) editor.findViewById(R.id.tabs);
        assertEquals("FONTS", tabs.getTabAt(0).getText());
        assertEquals("COLOR", tabs.getTabAt(2).getText());

        tab(0).performItemClick(null, 3, 3);
        assertEquals(Typeface.MONOSPACE, preview.getTypeface());

        tab(1).performItemClick(null, 1, 1);
        // Picking a shade sets a shader on the text paint.
        assertTrue(preview.getPaint().getShader() != null);

        tab(2).performItemClick(null, 3, 3);
        // Picking a fixed colour clears any shader and applies the colour from TextData.colors.
        assertNull(preview.getPaint().getShader());
        assertEquals(TextData.colors[3], preview.getCurrentTextColor());

        tab(1).performItemClick(null, 1, 1);
        // Colour item 0 opens the picker instead of a fixed colour, and the picked 0x0080FF also
        // clears the shade set just before.
        tab(2).performItemClick(null, 0, 0);
        pick(0, 128, 255);
        assertNull(preview.getPaint().getShader());
        assertEquals(0xFF0080FF, preview.getCurrentTextColor());
    }

    @Test
    public void doneHandsTheTextAsAStickerToThePhotoEditor() {
        input.setText("   ");
        editor.findViewById(R.id.btn_done1).performClick();
        // Text that is only spaces leaves the editor open.
        assertFalse(editor.isFinishing());

        input.setText("Hello");
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_done1).performClick();
        assertTrue(editor.isFinishing());
        // The result code is 1, not Activity.RESULT_OK (-1), and the same code is passed to
        // receiveResult below.
        assertEquals(1, shadowOf(editor).getResultCode());
        assertNull(TextData.currentText);
        Bitmap sticker = TextView_Tabs_Activity.savedBitmaps.get(0);
        assertEquals(preview.getWidth(), sticker.getWidth());
        // The sticker is compared with a blank bitmap of the same size and config, so it must
        // contain drawn pixels.
        assertFalse(sticker.sameAs(Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), sticker.getConfig())));

        shadowOf(photoEditor).receiveResult(opened, 1, shadowOf(editor).getResultIntent());
        ImageView shown = (ImageView) ((ViewGroup) photoEditor.findViewById(R.id.rreas)).getChildAt(0);
        // The photo editor shows the very Bitmap held in savedBitmaps, not a copy.
        assertSame(sticker, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) shown.getLayoutParams())
                .getRules()[RelativeLayout.CENTER_IN_PARENT]);
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 25, 5, 0));
        // Dragging from x 5 to x 25 moves the sticker by 25 - 5 = 20.
        assertEquals(20, shown.getTranslationX(), 0.01);
    }
}
