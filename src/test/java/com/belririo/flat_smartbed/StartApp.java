package com.belririo.flat_smartbed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belririo.flat_smartbed.activity.v1.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-ins, launches the launcher screen as a user would,
 * follows it to the screen it reaches, prints that screen's name and writes its picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + server().baseUrl() + ", bed stand-in on 127.0.0.1:20000 (" + bed().log().size() + " lines)");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle();
        // First start: agree to the privacy notice, as a user would.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        // The privacy dialog may be absent or already closed, so it is clicked only when one is
        // showing.
        if (privacy != null && privacy.isShowing()) {
            privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // This runs 1.5 s of main-looper time so that any delayed navigation from the splash
        // screen is posted.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent nextIntent;
        // getNextStartedActivity consumes the intent, so each pass follows one hop. The loop ends
        // at the first screen that has started nothing.
        while ((nextIntent = shadowOf(screen).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls = Class.forName(nextIntent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, nextIntent).setup().get();
            // Each new screen gets 500 ms of looper time to post its own next start before the
            // loop checks again.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        View decor = screen.getWindow().getDecorView();
        // With the qualifiers of 360×640 dp at xhdpi (2 px per dp), the picture is about 720×1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels, so the PNG shows the actual screen.
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " (picture: " + png.getAbsolutePath() + ")");
    }
}
