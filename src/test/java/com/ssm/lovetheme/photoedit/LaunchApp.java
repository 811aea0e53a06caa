/*
 * Captures two screens in sequence. save draws an activity's decor view into a bitmap and writes
 * it as a PNG. launch calls save for the splash and then for whatever screen the splash started.
 */
package com.ssm.lovetheme.photoedit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host: MainActivity launches, its 2-second splash runs
 * out, and the activity that it asks for starts. Each screen shown is saved as a PNG under
 * target/screens/. Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity splash = Robolectric.setupActivity(MainActivity.class);
        save(splash, "splash");
        // Waits 2.5 seconds, past the splash's 2.
        Thread.sleep(2500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started class is read from the Intent, so this follows whatever screen the splash
        // opens rather than naming one.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        save(Robolectric.buildActivity(screen, next).setup().get(), "home");
    }

    private static void save(Activity activity, String name) throws Exception {
        // Runs pending main-thread work, such as layout, so the decor view has its size before it
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // Creates target/screens on the first run.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println(activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
