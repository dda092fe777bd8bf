/*
 * Follows the app's start-up chain screen by screen and saves a picture of where it ends. Each
 * activity is built from the intent the previous one started, until one starts nothing within its
 * wait. The last screen is rendered to a bitmap, with any dialog still showing drawn over its
 * centre, and written out as a PNG.
 */
package com.it.fyfnsys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start (README): launches the app's launcher as Android would, against the stand-in shop
 * server, starts each screen the app asks for, then reports the screen reached and writes
 * target/start.png. Run with `mvn test -Dtest=StartApp`; the default test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // This is the launcher intent the package manager reports, the one a home screen would
        // start.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        while (intent != null) {
            // The intent's component names the activity class; loading it by name lets the chain
            // follow whichever screen comes next.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, intent).setup().get();
            final Activity current = screen;
            // Each screen gets up to 3000 ms; one that starts nothing by then is taken as the end
            // of the chain.
            long end = System.currentTimeMillis() + 3000;
            waitUntil("the screen to settle", () -> shadowOf(current).peekNextStartedActivity() != null
                    || System.currentTimeMillis() > end);
            // Taking the started intent also consumes it, and null ends the loop.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the size of the window's root view. NATIVE graphics mode makes
        // drawing into it produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog on the screen. For example, a 1080 × 1920 root and a 900 × 600
            // dialog give offsets of 90 and 660.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() ? " (a dialog is showing)" : "")
                + "; screenshot: target/start.png");
    }
}
