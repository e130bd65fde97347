package com.tortelin.yoyo.me;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.ui.fragment.me.MeFragment;
import com.tortelin.yoyo.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import server.BackendServer;
import server.State;

/** The me area's tests: their own users and data in the backend stand-in's state, and dialog taps. */
final class Me {

    private Me() {
    }

    /**
     * The main screen on its me tab. Closing stops it without destroying it, since MainActivity's
     * onDestroy ends the process (System.exit), and takes its fragments off EventBus.
     */
    static final class Main implements AutoCloseable {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();

        View mePage() {
            activity.findViewById(R.id.rb_me).performClick();
            Screens.settle(800);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MeFragment) {
                    return fragment.getView();
                }
            }
            throw new AssertionError("no me page");
        }

        @Override
        public void close() {
            controller.pause().stop();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (EventBus.getDefault().isRegistered(fragment)) {
                    EventBus.getDefault().unregister(fragment);
                }
            }
        }
    }

    static State state() throws IOException {
        return BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url)).state();
    }

    /**
     * Adds an item to a collection of the state. The state's Gson is the JVM's, not this sandbox's,
     * so items cross as JSON text through reflection.
     */
    static JsonObject add(String name, JsonObject item) throws Exception {
        State state = state();
        ClassLoader server = State.class.getClassLoader();
        Class<?> json = server.loadClass("com.google.gson.JsonObject");
        Class<?> parser = server.loadClass("com.google.gson.JsonParser");
        synchronized (state) {
            item.addProperty("oid", state.nextId(name));
            Object parsed = parser.getMethod("parse", String.class).invoke(parser.newInstance(), item.toString());
            State.class.getMethod("add", String.class, json).invoke(state, name, parsed);
        }
        return item;
    }

    /** The item of the state now, or null. */
    static JsonObject find(String name, int oid) throws Exception {
        Object item = State.class.getMethod("find", String.class, int.class).invoke(state(), name, oid);
        return item == null ? null : new JsonParser().parse(item.toString()).getAsJsonObject();
    }

    /** A new user of the state (phone 17700880000 + oid), with this nickname and points. */
    static JsonObject newUser(String nickName, int integral) throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("username", "");
        user.addProperty("password", "fcea920f7412b5da7be0cf42b8c93759");
        user.addProperty("nickName", nickName);
        user.addProperty("headImgUrl", "files/seed/avatar-me.png");
        user.addProperty("sex", 2);
        user.addProperty("province", "云南省");
        user.addProperty("city", "大理白族自治州");
        user.addProperty("integral", integral);
        user.addProperty("lastLoginTime", 0);
        user.addProperty("username", String.valueOf(17700880000L + state().nextId("users")));
        return add("users", user);
    }

    static int id(JsonObject item) {
        return item.get("oid").getAsInt();
    }

    /** A magazine order of the user (1 unpaid, 2 paid, 0 closed). */
    static JsonObject order(JsonObject user, int orderState, String title) throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "METEST" + System.nanoTime());
        order.addProperty("userId", id(user));
        order.addProperty("kind", "period");
        order.addProperty("contentId", 900);
        order.addProperty("title", title);
        order.addProperty("previewUrl", "files/seed/period900.png");
        order.addProperty("amount", 1);
        order.addProperty("singlePrice", 8.0);
        order.addProperty("totalPrice", 8.0);
        order.addProperty("state", orderState);
        order.addProperty("createTime", State.now());
        order.addProperty("startTime", "2019-02");
        order.addProperty("endTime", "2019-02");
        order.addProperty("payDeadline", System.currentTimeMillis() + 3600_000L);
        return add("orders", order);
    }

    /** A collection of the user: type 1 information item, type 2 magazine issue. */
    static void collect(JsonObject user, int type, int contentId) throws Exception {
        JsonObject collection = new JsonObject();
        collection.addProperty("userId", id(user));
        collection.addProperty("type", type);
        collection.addProperty("contentId", contentId);
        collection.addProperty("createTime", State.now());
        add("collections", collection);
    }

    /** Taps the view of the latest dialog that shows this text. */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
