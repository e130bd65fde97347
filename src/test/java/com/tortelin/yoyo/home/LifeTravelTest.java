/*
 * Tests the life and travel pages that Home2Fragment holds, hosted in Host, against the backend's
 * seed data. The first test reads each page's category list, news list and banner title, then
 * follows a banner slide, a news row and a category through to the article page and to
 * LifeHotActivity. It builds that activity from the captured intent and checks that it lists only
 * that category's articles. The second test refreshes the life page while the backend cannot be
 * reached and expects the refresh to end.
 */
package com.tortelin.yoyo.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.home.Home2Fragment;
import com.tortelin.yoyo.ui.fragment.life.LifeFragment;
import com.tortelin.yoyo.ui.fragment.life.LifeHotActivity;
import com.tortelin.yoyo.ui.fragment.travel.TravelFragment;
import com.tortelin.yoyo.ui.main.Webview2Act;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home tab's life and travel pages (J10), each with its own categories, news and banner. */
@RunWith(YoyoTestRunner.class)
public class LifeTravelTest {

    @Before
    public void setUp() throws Exception {
        // Every test reads its content from the backend, so it must be started before each one.
        Screens.startBackend();
    }

    @Test
    public void eachPageShowsItsOwnTypeAndOpensCategoryAndArticles() throws Exception {
        try (ActivityController<Host> c = Host.of(Home2Fragment.class)) {
            Screens.settle(2500);
            // The life and travel pages are nested fragments of Home2Fragment, so page() finds
            // them through the child fragment managers.
            View life = c.get().page(LifeFragment.class).getView();
            View travel = c.get().page(TravelFragment.class).getView();
            // Each page lists only the categories of its own type: 美食 and 民宿 for life, 古镇 and 海岛
            // for travel.
            assertEquals(asList("#美食", "#民宿"), Host.column(life.findViewById(R.id.recyclerView), R.id.tv_title));
            assertEquals(asList("#古镇", "#海岛"), Host.column(travel.findViewById(R.id.recyclerView), R.id.tv_title));
            assertEquals(asList("江南民宿精选", "山里的民宿", "西湖边的早茶", "杭州小笼包地图", "一碗担担面"),
                    Host.column(life.findViewById(R.id.recyclerView2), R.id.tv_title));
            assertEquals(asList("西湖边的一天", "涠洲岛骑行", "舟山海岛游", "西塘古镇攻略", "乌镇一日游", "宽窄巷子的一天"),
                    Host.column(travel.findViewById(R.id.recyclerView2), R.id.tv_title));
            assertEquals("寻味杭州", Host.text(life, R.id.tv_title_banner));
            assertEquals("水乡乌镇", Host.text(travel, R.id.tv_title_banner));

            // The banner's first child is taken as its ViewPager. Moving to slide 1 must also
            // update the title view, which now reads 去海岛吧.
            ViewPager slides = (ViewPager) ((ViewGroup) travel.findViewById(R.id.banner)).getChildAt(0);
            slides.setCurrentItem(1);
            assertEquals("去海岛吧", Host.text(travel, R.id.tv_title_banner));
            // Clicking the shown slide opens its article, which has oid 7 in the seed.
            slides.getChildAt(1).performClick();
            assertEquals("7", Screens.next(c.get(), Webview2Act.class).getStringExtra("oid"));
            // Row 3 of the travel news (西塘古镇攻略) opens oid 6.
            Host.tap(travel.findViewById(R.id.recyclerView2), 3, 0);
            assertEquals("6", Screens.next(c.get(), Webview2Act.class).getStringExtra("oid"));

            // Row 1 of life's categories is #民宿. It opens LifeHotActivity with columnId 2 and type
            // 1.
            Host.tap(life.findViewById(R.id.recyclerView), 1, 0);
            Intent category = Screens.next(c.get(), LifeHotActivity.class);
            assertEquals(2, category.getIntExtra("columnId", 0));
            assertEquals(1, category.getIntExtra("type", 0));
            // The screen is built from the intent that was actually sent, so it receives the same
            // columnId and type as in the app.
            try (ActivityController<LifeHotActivity> hot = Robolectric.buildActivity(LifeHotActivity.class, category).setup()) {
                Screens.settle(1000);
                RecyclerView list = hot.get().findViewById(R.id.recyclerView);
                assertEquals(asList("江南民宿精选", "山里的民宿"), Host.column(list, R.id.tv_title));
                Host.tap(list, 1, 0);
                // Row 1 of that list (山里的民宿) opens oid 3.
                assertEquals("3", Screens.next(hot.get(), Webview2Act.class).getStringExtra("oid"));
            }
        }
    }

    @Test
    public void lifeRefreshEndsWhenItsNewsCannotBeHad() throws Exception {
        try (ActivityController<Host> c = Host.of(LifeFragment.class)) {
            Screens.settle(1500);
            SmartRefreshLayout refresh = c.get().findViewById(R.id.refreshLayout);
            // Screens.unreachable runs the block while the backend cannot be reached. A failed
            // refresh must stop refreshing and not stay spinning.
            Screens.unreachable(() -> {
                refresh.autoRefresh();
                Screens.settle(1500);
                assertFalse(refresh.isRefreshing());
            });
        }
    }
}
