/*
 * Starts LaunchActivity, builds whichever activity it launched from the intent it started, and
 * renders that screen's window into a 480x800 bitmap saved as start.png. The NATIVE graphics mode
 * makes Robolectric draw real pixels, so the saved file shows the screen.
 */
package me.garverix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import me.garverix.ui.activity.LaunchActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: LaunchActivity routes to the first screen, which is opened, named and saved
 * as a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void start() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        // The class is resolved by name from the started intent, so the test follows the
        // launcher's routing whichever screen it picks.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        waitFor(() -> true);
        System.out.println("Opened screen: " + screen.getClass().getSimpleName());

        View root = screen.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480x800 before drawing; without this
        // it would have no size to draw into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output directory comes from the screenshot.dir system property, defaulting to
        // target/screenshots, and is created if missing.
        File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        assertNotNull(screen.getWindow());
    }
}
