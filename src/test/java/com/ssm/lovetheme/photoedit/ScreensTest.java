/*
 * Checks the simple screens by what they start and show. assertStarted, which the other test
 * classes also use, pops the next started Intent and compares its class, so each call checks one
 * start, in order.
 */
package com.ssm.lovetheme.photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The splash, home, preview and exit screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensHomeAfterTwoSeconds() throws Exception {
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        // Nothing starts before the two seconds have passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Thread.sleep(2500);
        assertStarted(splash, Page1.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Page1 home = Robolectric.setupActivity(Page1.class);
        home.findViewById(R.id.create_button_id).performClick();
        assertStarted(home, DpCreationActivity.class);
        home.findViewById(R.id.my_images_button_id).performClick();
        assertStarted(home, MyImages.class);
        home.findViewById(R.id.preview_button_id).performClick();
        assertStarted(home, Preview.class);
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        // A down, then an up 10 ms later; going from 250 to 50 is a swipe to the left.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    private static int shown(ImageView view) {
        // The top-left pixel of the background bitmap tells which image is showing.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void previewSwipesBetweenItsImagesAndBackOpensExit() {
        Preview preview = Robolectric.setupActivity(Preview.class);
        ImageView background = (ImageView) preview.findViewById(R.id.imageView1);
        // Trace: the first image shows, a left swipe moves to the second, another left swipe stays
        // put with a toast, and a right swipe returns to the first.
        assertEquals(0xFF1565C0, shown(background));
        swipe(preview, 250, 50);
        assertEquals(0xFFEF6C00, shown(background));
        swipe(preview, 250, 50);
        assertEquals(0xFFEF6C00, shown(background));
        assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
        swipe(preview, 50, 250);
        assertEquals(0xFF1565C0, shown(background));
        // Back from the preview starts Exit and finishes the preview.
        preview.onBackPressed();
        assertStarted(preview, Exit.class);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void exitClosesTheApp() {
        // Exit is already finishing straight after setup.
        assertTrue(Robolectric.setupActivity(Exit.class).isFinishing());
    }
}
