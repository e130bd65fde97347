/*
 * A test-only activity that builds one tab fragment, named by the "tab" extra, into an fl_content
 * container, together with static helpers that the content tests share. of() launches it, and
 * page() finds a fragment at any depth of nesting. column, texts, text and tap read or click
 * views, and pullUp fakes a finger drag that asks a list for more. items, views, add and remove
 * read or change the backend's data through Screens, so tests can add content and check counters
 * such as an article's views.
 */
package com.tortelin.yoyo.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.State;

/**
 * Holds one bottom tab's fragment in fl_content as MainActivity does (closing MainActivity ends the
 * process: System.exit); and what the content tests share.
 */
public class Host extends AppCompatActivity {

    /**
     * The fragment class travels by name in the intent because onCreate builds it by reflection.
     * setup() takes the activity through create, start and resume before returning.
     */
    static ActivityController<Host> of(Class<? extends Fragment> tab) {
        return Robolectric.buildActivity(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class)
                .putExtra("tab", tab.getName())).setup();
    }

    /** The fragment of this class among the tab and the pages it holds. */
    <T extends Fragment> T page(Class<T> type) {
        // Searches breadth-first. The list is a copy, so appending each fragment's children while
        // looping grows the queue, and the index loop reaches every nested level. It returns the
        // first match in that order and throws AssertionError when there is none.
        List<Fragment> fragments = new ArrayList<>(getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The container gets the fl_content id so that the transaction below, and any fragment
        // code that looks for that id, find it.
        content.setId(R.id.fl_content);
        setContentView(content);
        try {
            // The class needs a public no-argument constructor. A wrong name or an unusable
            // constructor ends in an IllegalStateException that wraps the reflective error.
            Fragment tab = (Fragment) Class.forName(getIntent().getStringExtra("tab")).newInstance();
            // commitNow instead of commit, so the fragment's view exists by the time setup()
            // returns and the tests look it up.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, tab).commitNow();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the view with this id in each row of a list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Rows that are not laid out have no view holder and are skipped, so the list returned can
        // be shorter than the adapter's item count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, checked to be of this class. */
    static void tap(RecyclerView list, int position, int id) {
        // Clicks the row at this position, or the view with this id inside it, where id 0 means
        // the row itself. The row must be laid out, otherwise row is null and the click fails.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        (id == 0 ? row.itemView : row.itemView.findViewById(id)).performClick();
    }

    /**
     * Walks the view tree depth-first in child order and collects non-empty texts. isShown() is
     * false for a view that is itself not visible or sits under a hidden parent, so text in hidden
     * parts is left out.
     */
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
        // The drag starts at the horizontal centre, 10 px above the bottom edge. For a height of
        // 1000 the points are y 990, 950, 390, 390, which is a down, two moves and an up.
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() - 10;
        float[] ys = {y, y - 40, y - 600, y - 600};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The event times step 50 ms apart from a down time of 0, so the layout sees an
            // ordered gesture.
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action, x, ys[i], 0));
        }
    }

    static List<JsonObject> items(String collection) throws Exception {
        return Screens.state().list(collection);
    }

    static int views(int oid) throws Exception {
        // Reads the views counter of the information item with this oid, which tests compare
        // before and after playing it.
        return Screens.state().find("information", oid).get("views").getAsInt();
    }

    static int add(String collection, JsonObject item) throws Exception {
        return Screens.add(collection, item);
    }

    static void remove(String collection, int oid) throws Exception {
        State state = Screens.state();
        // Finds the item first, because the state removes the found object and not an oid.
        state.remove(collection, state.find(collection, oid));
    }
}
