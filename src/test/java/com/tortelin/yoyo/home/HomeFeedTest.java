/*
 * Drives the home tab inside the Host test activity against the test backend. It covers the
 * recommended page's banner, magazine issues and featured batches, the taps that open other
 * screens, pull-to-refresh, and the update dialog shown at start. Tests that change backend state,
 * by adding items or clearing recommend flags, undo the change in finally blocks so later tests
 * see the seeded data. Host supplies the page lookup, the text and column readers and the data
 * helpers used throughout.
 */
package com.tortelin.yoyo.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennoto.update.BaseDialog;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.bean.AllNewsBean;
import com.tortelin.yoyo.ui.fragment.home.Home2Fragment;
import com.tortelin.yoyo.ui.fragment.home.HomeFragment;
import com.tortelin.yoyo.ui.fragment.home.MagazineActivity;
import com.tortelin.yoyo.ui.fragment.life.LifeFragment;
import com.tortelin.yoyo.ui.fragment.video.VideoDetailActivity;
import com.tortelin.yoyo.ui.main.Webview2Act;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home tab's recommended page (J7) and the update check it starts (J8). */
@RunWith(YoyoTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() throws Exception {
        // The server persists across tests in the JVM, so starting it here is needed only for the
        // first.
        Screens.startBackend();
    }

    @Test
    public void feedShowsIndexAndFeaturedBatchesAndOpensWhatIsTapped() throws Exception {
        try (ActivityController<Host> c = Host.of(Home2Fragment.class)) {
            // 2.5 seconds lets the tab's several loads finish before anything is read.
            Screens.settle(2500);
            View home = c.get().page(HomeFragment.class).getView();
            TextView bannerTitle = home.findViewById(R.id.tv_title_banner);
            assertEquals("成都火锅之夜", bannerTitle.getText().toString());
            assertEquals("四川·成都", Host.text(home, R.id.tv_address));
            // The issue list shows at most five issues, taken from periods or, when that
            // collection is empty, from homeMagazines. For example, 8 periods give 5 items, and 0
            // periods with 3 magazines give 3.
            int issues = Screens.state().list("periods").size();
            issues = issues > 0 ? issues : Screens.state().list("homeMagazines").size();
            assertEquals(Math.min(5, issues), ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount());

            RecyclerView featured = home.findViewById(R.id.recyclerView);
            // The featured list starts on its first batch and each refresh tap loads the next.
            // After the last batch it returns to the first, as the third check shows.
            assertEquals(asList("涠洲岛骑行", "舟山海岛游", "乌镇一日游", "江南民宿精选"), Host.column(featured, R.id.tv_title));
            home.findViewById(R.id.iv_update_hot).performClick();
            Screens.settle(1000);
            assertEquals(asList("西湖边的早茶", "杭州小笼包地图"), Host.column(featured, R.id.tv_title));
            home.findViewById(R.id.iv_update_hot).performClick();
            Screens.settle(1000);
            assertEquals("涠洲岛骑行", Host.column(featured, R.id.tv_title).get(0));

            // Tapping the second featured item opens the web article screen with that item's oid
            // and title.
            Host.tap(featured, 1, 0);
            Intent article = Screens.next(c.get(), Webview2Act.class);
            assertEquals("7", article.getStringExtra("oid"));
            assertEquals("舟山海岛游", article.getStringExtra("title"));

            ViewPager slides = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
            // Moving to the second slide changes the banner title. Tapping that slide opens video
            // detail with its position and the whole video list.
            slides.setCurrentItem(1);
            assertEquals("黄山云海", bannerTitle.getText().toString());
            slides.getChildAt(1).performClick();
            Intent video = Screens.next(c.get(), VideoDetailActivity.class);
            assertEquals(1, video.getIntExtra("position", -1));
            List<AllNewsBean.InformationsBean> videos = (List<AllNewsBean.InformationsBean>) video.getSerializableExtra("video");
            assertEquals("黄山云海", videos.get(1).getTitle());

            // The more link opens the magazine list.
            home.findViewById(R.id.rl_more).performClick();
            Screens.next(c.get(), MagazineActivity.class);

            // A new recommended video, dated far ahead, must become the banner after a refresh. It
            // is removed in finally even if the check fails.
            JsonObject newest = new JsonObject();
            newest.addProperty("type", 3);
            newest.addProperty("title", "西湖夜游");
            newest.addProperty("createTime", "2030-01-01 00:00:00");
            newest.addProperty("isRecommend", 1);
            int oid = Host.add("information", newest);
            try {
                ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
                Screens.settle(1500);
                assertEquals("西湖夜游", bannerTitle.getText().toString());
            } finally {
                Host.remove("information", oid);
            }
        }
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersion() throws Exception {
        // With version 2 in the backend, the dialog appears with that record's title and content.
        Host.add("appVersions", version("2", "2.0", "广场上线短视频"));
        try (ActivityController<Host> c = Host.of(Home2Fragment.class)) {
            Screens.settle(2500);
            Dialog dialog = updateDialogs().findFirst().get();
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本", Host.text(dialog.getWindow().getDecorView(), R.id.tv_title));
            assertEquals("广场上线短视频", Host.text(dialog.getWindow().getDecorView(), R.id.tv_msg));
            assertEquals("2.0版", Host.text(dialog.getWindow().getDecorView(), R.id.tv_version));
        }
        // After version 1 is added, the count of update dialogs shown so far, taken before the
        // second open, must not grow.
        Host.add("appVersions", version("1", "1.0", "首个版本"));
        long shown = updateDialogs().count();
        try (ActivityController<Host> c = Host.of(Home2Fragment.class)) {
            Screens.settle(2500);
            assertEquals(shown, updateDialogs().count());
        }
    }

    /**
     * The download path derives from the version, e.g. version 2 gives files/app/yoyo-2.apk.
     */
    private static JsonObject version(String version, String title, String content) {
        JsonObject bean = new JsonObject();
        bean.addProperty("version", version);
        bean.addProperty("downUrl", "files/app/yoyo-" + version + ".apk");
        bean.addProperty("title", title);
        bean.addProperty("content", content);
        bean.addProperty("state", 0);
        return bean;
    }

    private static Stream<Dialog> updateDialogs() {
        // Keeps only the shown dialogs that are of the update dialog class.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BaseDialog);
    }

    @Test
    public void homeWithoutVideosShowsTheRestAndARenewedHomeTabHasItsOwnPages() throws Exception {
        List<JsonObject> videos = new ArrayList<>();
        // Under the state's lock, each recommended type-3 item is unflagged and remembered, so the
        // home page loads without videos; the finally block restores the flags.
        synchronized (Screens.state()) {
            for (JsonObject item : Host.items("information")) {
                if (item.get("type").getAsInt() == 3 && item.has("isRecommend") && item.get("isRecommend").getAsInt() == 1) {
                    videos.add(item);
                    item.addProperty("isRecommend", 0);
                }
            }
        }
        try (ActivityController<Host> c = Host.of(Home2Fragment.class)) {
            Screens.settle(2500);
            View home = c.get().page(HomeFragment.class).getView();
            // With no videos the banner title is empty, yet the issue list still fills.
            assertEquals("", Host.text(home, R.id.tv_title_banner));
            assertTrue(((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        } finally {
            synchronized (Screens.state()) {
                videos.forEach(item -> item.addProperty("isRecommend", 1));
            }
        }

        try (ActivityController<Host> c = Host.of(Home2Fragment.class)) {
            Screens.settle(2500);
            // the home tab made anew in its place, as when its screen is recreated
            Home2Fragment renewed = new Home2Fragment();
            // The new home tab replaces the old one in the host's content frame, and its tabs must
            // then drive its own pager.
            c.get().getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, renewed).commitNow();
            Screens.settle(2500);
            TabLayout tabs = renewed.getView().findViewById(R.id.tl_coupon);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
            // Tapping the second tab's view moves the pager to page 1, and the life page found
            // through the host shows its own banner title.
            assertEquals(1, ((ViewPager) renewed.getView().findViewById(R.id.vp_coupon)).getCurrentItem());
            assertEquals("寻味杭州", Host.text(c.get().page(LifeFragment.class).getView(), R.id.tv_title_banner));
        }
    }
}
