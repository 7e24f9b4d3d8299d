/*
 * Builds the launcher activity on a fixed 360x640dp xxhdpi screen with native graphics and draws
 * its decor view into one bitmap. If a dialog is still showing after startup, it then draws a
 * dimmed copy of that screen with the dialog on top as a second image. Both images share one
 * bitmap and canvas, so the main screen must be saved before the dialog is drawn over it.
 */
package com.dorridor.unicode.characters.unicodecharacters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

// Starts the app in its host, Robolectric, as Android's launcher does: it finds the manifest's
// launcher activity, starts it and saves what the screen shows as PNG files under target/.
// Not a test: run it with  mvn -B test -Dtest=AppStart
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // the next line would then throw a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, postCreate, resume and visible, so the
        // decor view is attached and laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs whatever startup posted to the main looper, so work queued during launch has
        // happened before the screen is captured.
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at xxhdpi's 3x density, 360 by 640 dp
        // is 1080 by 1920 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        save(bitmap, "main-screen.png");

        Dialog dialog = ShadowDialog.getLatestDialog();
        // When no dialog is showing, only the main-screen image is written.
        if (dialog != null && dialog.isShowing()) {
            View over = dialog.getWindow().getDecorView();
            // Alpha 0x99 is 153 of 255, about 60 percent black, which darkens the screen already
            // drawn in the bitmap.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 1080-pixel-wide screen and a 960-pixel-wide dialog give a
            // shift of (1080 - 960) / 2 = 60 pixels to the right.
            canvas.translate((screen.getWidth() - over.getWidth()) / 2f, (screen.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
            save(bitmap, "warning-dialog.png");
        }
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // The relative path resolves against the working directory, and target/ must already exist
        // there or FileOutputStream throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
