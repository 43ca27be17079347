package com.taltarex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app under Robolectric, as the Android system does it: the API replacement on a
 * loopback port, then the launcher activity that the manifest names, then each activity the app
 * starts, each followed for a bounded time; prints each screen's class and saves a PNG of it under
 * target/screens/. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** How long (the app's clock) a screen is watched for the next activity it starts. */
    private static final long SCREEN_MS = 8000;
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        TestSupport.server();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            System.out.println("StartApp: the manifest names no launcher activity");
            return;
        }
        String name = intent.getComponent().getClassName();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("StartApp: " + name + " is not compiled yet (the launcher chain is still excluded from the build)");
                return;
            }
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            intent = follow(activity);
            File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
            screenshot(activity, png);
            System.out.println("StartApp: screen " + n + ": " + cls.getName() + " -> " + png.getPath());
            if (intent != null) {
                name = intent.getComponent().getClassName();
            }
        }
        System.out.println("StartApp: no further activity started");
    }

    /** Runs the app's clock and main looper (with real time for network replies) until the screen
     *  starts another activity or SCREEN_MS pass. */
    private static Intent follow(Activity activity) throws InterruptedException {
        for (long t = 0; t < SCREEN_MS; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
