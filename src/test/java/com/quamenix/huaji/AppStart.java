package com.quamenix.huaji;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric as the app's host. Starts the backend stand-in, opens the
 * launcher activity, follows each activity the app starts, and when the app rests prints the
 * showing activity and its visible texts and writes target/screen.png. Not a test: surefire runs
 * it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(8089, "stubs/backend/seed.json");
        backend.start();
        // A person taps the screen, so the windows are in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity showing = null;
            // quiet counts consecutive 100 ms polls with nothing started, and any newly started
            // activity resets it. The loop therefore ends after 30 quiet polls, about three
            // seconds of rest.
            for (int quiet = 0; quiet < 30; ) {
                if (intent != null) {
                    showing = open(intent);
                    quiet = 0;
                } else {
                    Thread.sleep(100);
                    quiet++;
                }
                // Idling the main looper runs queued work, such as handler messages from replies,
                // which may start the next activity.
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity takes the intent off the queue, so each started activity
                // is opened once.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("Showing: " + showing.getClass().getName());
            View root = showing.getWindow().getDecorView();
            printTexts(root);
            // The bitmap takes the decor view's laid-out size, so the window must already be laid
            // out by setup.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/screen.png");
        } finally {
            backend.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, as the system would
        // for a started activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, so input fields still show what they ask
            // for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
