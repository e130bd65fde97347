/*
 * Tests the home search screen under Robolectric against the test backend that setUp starts before
 * each test. The first test covers the hot labels, the refusal of a blank keyword, keyword and
 * label searches with their result counts, opening a result, and the view shown when nothing
 * matches. The second test checks that searches are kept on the device and shown again on a later
 * launch in the order they were made, and that confirming the delete dialog clears them. The
 * search helper types a keyword, taps the search icon and waits, so every assertion after it sees
 * the loaded results.
 */
package com.tortelin.yoyo.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.home.HomeSearchActivity;
import com.tortelin.yoyo.ui.main.Webview2Act;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home search (J9): hot labels, keyword and label searches, the history kept on the phone. */
@RunWith(YoyoTestRunner.class)
public class HomeSearchTest {

    @Before
    public void setUp() throws Exception {
        // The screen loads its labels and results over HTTP, so each test needs the backend
        // running with its seed data.
        Screens.startBackend();
    }

    /**
     * Sets the keyword field, then taps the search icon. The 800 ms settle lets the request finish
     * before the caller asserts on the results.
     */
    private static void search(HomeSearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.et_kw)).setText(keyword);
        screen.findViewById(R.id.iv_search).performClick();
        Screens.settle(800);
    }

    @Test
    public void keywordAndLabelSearchTitlesAndAResultOpensItsArticle() throws Exception {
        try (ActivityController<HomeSearchActivity> c = Robolectric.buildActivity(HomeSearchActivity.class).setup()) {
            // The hot labels arrive from the backend, so the test waits before it reads them.
            Screens.settle(1500);
            HomeSearchActivity screen = c.get();
            View hot = screen.findViewById(R.id.labelsfind);
            assertEquals(asList("古镇", "民宿", "海岛"), Host.texts(hot));

            // A keyword of only spaces counts as empty. It is refused with a toast and not
            // searched.
            search(screen, "  ");
            assertEquals("请输入搜索关键字（不可为空）", ShadowToast.getTextOfLatestToast());
            search(screen, "古镇");
            assertEquals("共有 1 条相关搜索结果", Host.text(screen.getWindow().getDecorView(), R.id.tv_searchcount));

            ((android.view.ViewGroup) hot).getChildAt(1).performClick();
            Screens.settle(800);
            assertEquals("共有 2 条相关搜索结果", Host.text(screen.getWindow().getDecorView(), R.id.tv_searchcount));
            RecyclerView results = screen.findViewById(R.id.recyclerView);
            assertEquals(asList("江南民宿精选", "山里的民宿"), Host.column(results, R.id.tv_title));
            // Tapping the first row's item view (id 0) opens the article page. The oid travels as
            // a string extra, 4 for this seed row.
            Host.tap(results, 0, 0);
            assertEquals("4", Screens.next(screen, Webview2Act.class).getStringExtra("oid"));

            // A keyword with no match shows the search_state view and hides the count line.
            search(screen, "沙漠");
            assertEquals(View.VISIBLE, screen.findViewById(R.id.search_state).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.tv_searchcount).getVisibility());
        }
    }

    @Test
    public void historyShowsSearchesInTheirOrderOnReturnUntilCleared() throws Exception {
        try (ActivityController<HomeSearchActivity> c = Robolectric.buildActivity(HomeSearchActivity.class).setup()) {
            Screens.settle(800);
            // No search has been made yet, so the history block is hidden.
            assertEquals(View.GONE, c.get().findViewById(R.id.rl_history).getVisibility());
            search(c.get(), "海岛");
            search(c.get(), "民宿");
        }
        // Each block builds a new screen. This one can see only the history that the first launch
        // saved on the device, listed in search order (海岛 before 民宿).
        try (ActivityController<HomeSearchActivity> c = Robolectric.buildActivity(HomeSearchActivity.class).setup()) {
            Screens.settle(800);
            HomeSearchActivity screen = c.get();
            assertEquals(asList("海岛", "民宿"), Host.texts(screen.findViewById(R.id.labels)));
            // The delete icon only opens a confirmation dialog. History is cleared and its block
            // hidden only after the dialog's confirm button is clicked.
            screen.findViewById(R.id.iv_delte).performClick();
            assertEquals("确定删除全部历史记录？", Host.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.contentTv));
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
            assertEquals(View.GONE, screen.findViewById(R.id.rl_history).getVisibility());
        }
        try (ActivityController<HomeSearchActivity> c = Robolectric.buildActivity(HomeSearchActivity.class).setup()) {
            // A third launch, asserted without settling, shows that the cleared history stayed
            // cleared.
            assertEquals(View.GONE, c.get().findViewById(R.id.labels).getVisibility());
        }
    }
}
