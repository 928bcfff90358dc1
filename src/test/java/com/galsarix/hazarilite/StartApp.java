/*
 * Runs under its own Robolectric runner in native graphics mode, so drawing the window gives real
 * pixels. It makes no assertions: the result is the printed line and the picture file.
 */
package com.galsarix.hazarilite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, the way its host starts it: launches SplashScreen, runs the main looper past the
 * splash delay, opens the screen it hands on to, and reports it as its class and a PNG picture of
 * its window (with the dialog it shows, if any) at target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing the main looper 1.1 s runs the splash's delayed hand-off, so the next started
        // activity can be read from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The screen class is loaded from the intent's component name and built with that same
        // intent, so any extras reach it.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, next).setup().get();
        // Another 1.5 s lets the screen's own posted work run, such as showing a dialog, before
        // the picture is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        View window = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap rejects a width or
        // height of zero.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        window.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogWindow = dialog.getWindow().getDecorView();
            // The dialog is centred over the window by half the size difference on each axis; for
            // example, a 1080-wide window and a 900-wide dialog give an x offset of 90.
            canvas.translate((window.getWidth() - dialogWindow.getWidth()) / 2f, (window.getHeight() - dialogWindow.getHeight()) / 2f);
            dialogWindow.draw(canvas);
        }
        // The relative path resolves against the working directory, and the target folder must
        // already exist for the stream to open.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect on PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + shown.getClass().getName() + (dialog != null && dialog.isShowing() ? " with a dialog" : "") + ", picture: " + file.getAbsolutePath());
    }
}
