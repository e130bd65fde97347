package com.tortelin.yoyo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend stand-in, then the launcher activity of the manifest as the host
 * starts it, following each screen that starts the next until the main screen; each screen's texts
 * are printed and its picture saved under target/screens.
 */
@RunWith(YoyoTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 1; next != null && step <= 10; step++) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            Screens.settle(1500);
            Screens.show(activity, step + "-" + screen.getSimpleName());
            for (int second = 0; second < 10 && (next = shadowOf(activity).getNextStartedActivity()) == null; second++) {
                Screens.pass(1000);
                Screens.settle(100);
            }
        }
    }
}
