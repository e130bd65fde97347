package com.tortelin.yoyo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.fennoto.ret.http.api.ServiceManager;
import com.fennoto.ret.http.bean.UserInfoModel;
import com.fennoto.ret.http.retrofit.TokenManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;

import server.BackendServer;
import server.State;

/** What tests and the start need: the backend stand-in, time passing, and what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Starts the backend stand-in at the app's base URL setting (once per JVM). */
    public static void startBackend() throws IOException {
        BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
    }

    /** The backend stand-in's state (tests share Gson with it: see YoyoTestRunner). */
    public static State state() throws IOException {
        return BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url)).state();
    }

    /** Adds the item to a collection of the stand-in's state under the next free oid; answers the oid. */
    public static int add(String collection, JsonObject item) throws IOException {
        State state = state();
        synchronized (state) {
            item.addProperty("oid", state.nextId(collection));
            state.add(collection, item);
        }
        return item.get("oid").getAsInt();
    }

    /** Logs the app in as this user of the backend stand-in's state, as a login would leave it. */
    public static void loginAs(int userId) throws IOException {
        String token = state().issueToken(userId);
        TokenManager.getInstance().setToken(token, RuntimeEnvironment.getApplication());
        UserInfoModel model = new UserInfoModel();
        model.setUserId(userId);
        model.setToken(token);
        TokenManager.getInstance().setUserInfoModel(model);
    }

    /**
     * Leaves the main screen at the end of a test without destroying it (its onDestroy ends the
     * process): stops it and takes its pages off EventBus, so later tests' events don't reach them.
     */
    public static void leave(ActivityController<? extends FragmentActivity> main) {
        main.pause().stop();
        unregister(main.get().getSupportFragmentManager());
    }

    private static void unregister(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (EventBus.getDefault().isRegistered(fragment)) {
                EventBus.getDefault().unregister(fragment);
            }
            unregister(fragment.getChildFragmentManager());
        }
    }

    /** The screen that the activity started last, which must be this one: its intent. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Assert.assertNotNull("nothing started", intent);
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the backend out of reach (a closed loopback port), as when the network is down. */
    public static void unreachable(Step step) throws Exception {
        String baseUrl = ServiceManager.getBaseUrl();
        ServiceManager.init("http://127.0.0.1:1/xxrb/");
        try {
            step.run();
        } finally {
            ServiceManager.init(baseUrl);
        }
    }

    /** Lets the main thread run while the backend answers, for about this many milliseconds. */
    public static void settle(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the app's clock on, running what falls due. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts that the screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Prints the screen's name and texts and saves its picture as target/screens/name.png. */
    public static File show(Activity activity, String name) throws IOException {
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts(activity)));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
