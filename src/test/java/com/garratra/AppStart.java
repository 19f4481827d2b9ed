package com.garratra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.garratra.activity.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stand-in server on a free loopback port, then activity/Splash under Robolectric,
 * following each screen the app opens and printing the texts on it (README: "Start the app").
 * Not part of `mvn test`: run it with -Dtest=AppStart.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        int logged = 0;
        for (int step = 0; screen != null && step < 6; step++) {
            settle();
            String log = new String(serverLog.toByteArray(), StandardCharsets.UTF_8);
            System.out.print(log.substring(logged));
            logged = log.length();
            System.out.println("== " + screen.getClass().getSimpleName() + " " + texts(screen.getWindow().getDecorView()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog " + texts(dialog.getWindow().getDecorView()));
            }
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            screen = intent == null || intent.getComponent() == null ? null
                    : Robolectric.buildActivity(screen.getClassLoader()
                    .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
    }

    /** Lets the app's requests and delayed steps run for two seconds. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
