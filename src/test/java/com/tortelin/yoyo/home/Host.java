package com.tortelin.yoyo.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortelin.yoyo.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.State;

/**
 * Holds one bottom tab of MainActivity (its fragment in fl_content), as MainActivity does: a test
 * cannot close MainActivity itself, which ends the process when destroyed (System.exit). Also what
 * the content tests share: the pages, their texts, a pull-up, the stand-in's information items.
 */
public class Host extends AppCompatActivity {

    static ActivityController<Host> of(Class<? extends Fragment> tab) {
        return Robolectric.buildActivity(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class)
                .putExtra("tab", tab.getName())).setup();
    }

    /** The fragment of this class among the tab and the pages it holds. */
    <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.fl_content);
        setContentView(content);
        try {
            Fragment tab = (Fragment) Class.forName(getIntent().getStringExtra("tab")).newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, tab).commitNow();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the view with this id in each row of a list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    static void tap(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        (id == 0 ? row.itemView : row.itemView.findViewById(id)).performClick();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Drags the page up from its bottom edge, as a finger asks for more. */
    static void pullUp(View refreshLayout) {
        long now = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 40, y - 600, y - 600};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], x, ys[i], 0);
            refreshLayout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    static State state() throws Exception {
        return BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url)).state();
    }

    /**
     * The stand-in's items of a collection, as read here: its Gson is not the one of the app's
     * sandbox, so items cross as JSON text.
     */
    static List<JsonObject> items(String collection) throws Exception {
        List<JsonObject> items = new ArrayList<>();
        for (Object item : state().list(collection)) {
            items.add(new JsonParser().parse(item.toString()).getAsJsonObject());
        }
        return items;
    }

    static JsonObject item(String collection, int oid) throws Exception {
        for (JsonObject item : items(collection)) {
            if (item.get("oid").getAsInt() == oid) {
                return item;
            }
        }
        return null;
    }

    /** Adds an item to the stand-in's collection, under the next free oid; answers the oid. */
    static int add(String collection, JsonObject item) throws Exception {
        State state = state();
        int oid = state.nextId(collection);
        item.addProperty("oid", oid);
        ClassLoader gson = state.getClass().getClassLoader();
        Object parsed = gson.loadClass("com.google.gson.JsonParser").getMethod("parse", String.class)
                .invoke(gson.loadClass("com.google.gson.JsonParser").newInstance(), item.toString());
        Object copy = parsed.getClass().getMethod("getAsJsonObject").invoke(parsed);
        State.class.getMethod("add", String.class, gson.loadClass("com.google.gson.JsonObject")).invoke(state, collection, copy);
        return oid;
    }

    static void remove(String collection, int oid) throws Exception {
        State state = state();
        Object item = State.class.getMethod("find", String.class, int.class).invoke(state, collection, oid);
        State.class.getMethod("remove", String.class, item.getClass()).invoke(state, collection, item);
    }
}
