package com.tortelin.yoyo.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.ui.fragment.me.MeFragment;
import com.tortelin.yoyo.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** The me area's tests: their own users and data in the backend stand-in's state; taps and texts. */
final class Me {

    private Me() {
    }

    /** The main screen. Closing stops it (its onDestroy ends the process) and unregisters its tabs. */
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
            throw new AssertionError();
        }

        @Override
        public void close() {
            Screens.leave(controller);
        }
    }

    static State state() throws Exception {
        return Screens.state();
    }

    /** Adds an item (JSON, formatted with the args) with the next oid. */
    static JsonObject add(String name, String json, Object... args) throws Exception {
        JsonObject item = new JsonParser().parse(String.format(json, args)).getAsJsonObject();
        Screens.add(name, item);
        return item;
    }

    static JsonObject find(String name, int oid) throws Exception {
        return state().find(name, oid);
    }

    static List<JsonObject> mine(String name, JsonObject user) throws Exception {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject item : state().list(name)) {
            if (item.get("userId").getAsInt() == id(user)) {
                mine.add(item);
            }
        }
        return mine;
    }

    static int id(JsonObject item) {
        return item.get("oid").getAsInt();
    }

    /** Phone 17700880000 + oid, sex 2, 云南省 大理白族自治州. */
    static JsonObject newUser(String nickName, int integral) throws Exception {
        return add("users", "{username:'%d',password:'fcea920f7412b5da7be0cf42b8c93759',nickName:'%s',"
                + "headImgUrl:'files/seed/avatar-me.png',sex:2,province:'云南省',city:'大理白族自治州',integral:%d,lastLoginTime:0}",
                17700880000L + state().nextId("users"), nickName, integral);
    }

    /** State 1 unpaid, 2 paid, 0 closed; price 8.0. */
    static JsonObject order(JsonObject user, int orderState, String title) throws Exception {
        return add("orders", "{orderNo:'METEST%d',userId:%d,kind:'period',contentId:900,title:'%s',previewUrl:'files/seed/period900.png',"
                + "amount:1,singlePrice:8.0,totalPrice:8.0,state:%d,createTime:'%s',startTime:'2019-02',endTime:'2019-02',payDeadline:%d}",
                System.nanoTime(), id(user), title, orderState, State.now(), System.currentTimeMillis() + 3600_000L);
    }

    /** Type 1: information, 2: a magazine issue (of seed-me.json). */
    static void collect(JsonObject user, int type, int contentId) throws Exception {
        add("collections", "{userId:%d,type:%d,contentId:%d,createTime:'%s'}", id(user), type, contentId, State.now());
    }

    /** The screen, set up, once the stand-in has answered what it asks at start. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        Screens.settle(800);
        return controller;
    }

    /** The activity that this one started next, which must be of this class. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of these views in each row of the list ("-" where hidden), all rows laid out. */
    static List<String> rows(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                View view = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
                row.append(row.length() > 0 ? " " : "").append(view.isShown() ? ((TextView) view).getText() : "-");
            }
            rows.add(row.toString());
        }
        return rows;
    }

    static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view that shows this text in the latest dialog. */
    static void tapInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** The first view under this one that shows the text or is of the class. */
    static View find(View view, Object textOrClass) {
        if (view instanceof TextView && textOrClass.equals(((TextView) view).getText().toString()) || textOrClass.equals(view.getClass())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), textOrClass);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
