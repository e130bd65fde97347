/*
 * Hosts the travel-notes fragment in a bare activity and checks it against a started backend: its
 * first page, the next page loaded by a simulated pull-up gesture, the intent a tapped note
 * starts, recovery when a load-more fails while the backend cannot be reached, and where "+" leads
 * depending on login. Notes are seeded as published through NoteData. Expected row counts come
 * from every published note in the shared state, not only the eleven seeded here.
 */
package com.tortelin.yoyo.travels;

import static com.tortelin.yoyo.travels.NoteData.addNote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fennoto.ret.http.retrofit.TokenManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.travels.TravelsFragment;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.tortelin.yoyo.ui.travels.EditTravelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J12 the travel-notes page: list, load-more, a note's page with its author, and "+". */
@RunWith(YoyoTestRunner.class)
public class TravelsPageTest {

    /** Hosts the page as the home tab does. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it applies to the views inflated
            // afterwards.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment right away, so its views exist by the time setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TravelsFragment()).commitNow();
        }
    }

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
    }

    @Test
    public void listLoadsMoreAndANoteOpensWithItsAuthor() throws Exception {
        int author = NoteData.newUserLoggedIn();
        int newest = 0;
        // Eleven notes is one more than the first page's 10 rows, so a second page exists.
        for (int i = 1; i <= 11; i++) {
            newest = addNote(author, "2", "游记" + i);
        }
        // Clearing the token means the list is viewed while logged out.
        TokenManager.getInstance().clearToken();
        try (ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup()) {
            Screens.settle(1500);
            RecyclerView list = screen.get().findViewById(R.id.recyclerView);
            assertEquals(10, list.getAdapter().getItemCount());
            // The first page starts with the newest note, "游记11".
            assertTrue(Screens.texts(screen.get()).contains("游记11"));

            NoteData.tapRow(list, 0, 0);
            Intent page = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(Webview2Act.class.getName(), page.getComponent().getClassName());
            assertEquals(String.valueOf(newest), page.getStringExtra("oid"));
            // The intent also carries the author: their id, and the nickname "写手" plus id that
            // newUserLoggedIn set.
            assertEquals(author, page.getIntExtra("id", 0));
            assertEquals("写手" + author, page.getStringExtra("name"));
            assertEquals("游记11", page.getStringExtra("title"));

            // Published notes are counted across the whole state, which may hold more than these
            // eleven. The second page brings the list to at most 20 rows, so if only these eleven
            // exist, 11 are expected.
            long published = NoteData.state().list("notes").stream().filter(n -> n.get("state").getAsString().equals("2")).count();
            pullUp(screen.get());
            Screens.settle(1500);
            assertEquals(Math.min(20, published), (long) list.getAdapter().getItemCount());
            // "游记1", the oldest, can only appear once page two has loaded.
            assertTrue(Screens.texts(screen.get()).contains("游记1"));
        }
    }

    @Test
    public void aFailedLoadMoreEndsAndTheNextOneAsksForTheSamePage() throws Exception {
        int author = NoteData.newUserLoggedIn();
        for (int i = 1; i <= 11; i++) {
            addNote(author, "2", "续页" + i);
        }
        try (ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup()) {
            Screens.settle(1500);
            RecyclerView list = screen.get().findViewById(R.id.recyclerView);
            // While the backend cannot be reached, the load-more fails, and the layout must end
            // its loading state instead of staying stuck in it.
            Screens.unreachable(() -> {
                pullUp(screen.get());
                Screens.settle(1500);
                assertFalse(((SmartRefreshLayout) screen.get().findViewById(R.id.refreshLayout)).isLoading());
            });
            // If the failed attempt had moved the page on, this pull-up would skip page two, and
            // "续页1" would not appear.
            pullUp(screen.get());
            Screens.settle(1500);
            long published = NoteData.state().list("notes").stream().filter(n -> n.get("state").getAsString().equals("2")).count();
            assertEquals(Math.min(20, published), (long) list.getAdapter().getItemCount());
            assertTrue(Screens.texts(screen.get()).contains("续页1"));
        }
    }

    @Test
    public void plusOpensLoginWhenLoggedOutAndTheEditorWhenLoggedIn() throws Exception {
        TokenManager.getInstance().clearToken();
        try (ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup()) {
            screen.get().findViewById(R.id.iv_add).performClick();
            Intent login = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // Login is started with tag "1".
            assertEquals("1", login.getStringExtra("tag"));

            // Logs in without rebuilding the screen, so the same button must now check the login
            // again and open the editor.
            NoteData.newUserLoggedIn();
            screen.get().findViewById(R.id.iv_add).performClick();
            Intent editor = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(EditTravelActivity.class.getName(), editor.getComponent().getClassName());
        }
    }

    /** Scrolls the list to its end and pulls it up, as a finger does. */
    private static void pullUp(FragmentActivity activity) {
        NestedScrollView scroll = activity.findViewById(R.id.nestedscrollview);
        // Scrolls to the bottom so the refresh layout sees the content at its end and treats the
        // upward drag as a load-more.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View layout = activity.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The touch lands at the horizontal middle, 10 px above the bottom. It then moves up 40 px
        // and on to 400 px, with each event 16 ms after the last.
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 10f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 40, y - 400, y - 400};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 16, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            // Each obtained event is recycled once it has been dispatched.
            event.recycle();
        }
        // 500 ms pass so the gesture's loading animation and request get under way before the
        // caller settles.
        Screens.pass(500);
    }
}
