/*
 * Tests the home tab's video page and VideoDetailActivity, hosted in Host, against the backend.
 * twelveVideos tops the backend up to at least 12 type-3 items. With that, the first page of 10
 * leaves more to load, and the load-more tests can check that a pull-up fills up to min(videos,
 * 20) and then stops. Another test makes one load fail while the backend cannot be reached and
 * checks that the next pull still gets the same page. The last test opens the tapped video, checks
 * its URL and text, and checks that starting it adds one view.
 */
package com.tortelin.yoyo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.home.Home2Fragment;
import com.tortelin.yoyo.ui.fragment.video.VideoDetailActivity;
import com.tortelin.yoyo.ui.fragment.video.VideoFragment;
import com.tortelin.yoyo.view.LockerJzvdStd;

import cn.jzvd.Jzvd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home tab's video page (J11) and the vertical player it opens. */
@RunWith(YoyoTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() throws Exception {
        // The video list, the added videos and the view counts all live in the backend, so it must
        // be running first.
        Screens.startBackend();
    }

    /** Adds videos to the stand-in until it has at least 12; answers how many it has. */
    private static int twelveVideos() throws Exception {
        // Counts the existing type-3 items, then adds videos until there are 12, numbering titles
        // from the current count. With 5 already present it adds 短片5 to 短片11 and returns 12. With
        // 14 it adds none and returns 14.
        int videos = 0;
        for (JsonObject item : Host.items("information")) {
            videos += item.get("type").getAsInt() == 3 ? 1 : 0;
        }
        for (; videos < 12; videos++) {
            JsonObject video = new JsonObject();
            video.addProperty("type", 3);
            video.addProperty("title", "短片" + videos);
            video.addProperty("createTime", "2024-01-01 09:00:00");
            video.addProperty("views", 0);
            Host.add("information", video);
        }
        return videos;
    }

    @Test
    public void videoPageLoadsMorePagesUntilTheStandInHasNoMore() throws Exception {
        int videos = twelveVideos();
        try (ActivityController<Host> c = Host.of(Home2Fragment.class)) {
            Screens.settle(2500);
            View page = c.get().page(VideoFragment.class).getView();
            RecyclerView list = page.findViewById(R.id.recyclerView);
            SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
            // The first page holds 10 items, so at least 12 videos leave a second page to load.
            assertEquals(10, list.getAdapter().getItemCount());
            // Two pulls: the first loads page two, making min(videos, 20) items. The second finds
            // nothing more and must leave the count unchanged and end loading. With 12 videos the
            // count is 12 both times.
            for (int pull = 0; pull < 2; pull++) {
                ((NestedScrollView) page.findViewById(R.id.nestedscrollview)).fullScroll(View.FOCUS_DOWN);
                Host.pullUp(refresh);
                Screens.settle(1000);
                assertEquals(Math.min(videos, 20), list.getAdapter().getItemCount());
                assertFalse(refresh.isLoading());
            }
        }
    }

    @Test
    public void aFailedLoadMoreEndsAndTheNextOneAsksForTheSamePage() throws Exception {
        int videos = twelveVideos();
        try (ActivityController<Host> c = Host.of(VideoFragment.class)) {
            Screens.settle(1500);
            RecyclerView list = c.get().findViewById(R.id.recyclerView);
            SmartRefreshLayout refresh = c.get().findViewById(R.id.refreshLayout);
            NestedScrollView scroll = c.get().findViewById(R.id.nestedscrollview);
            // While the backend is unreachable the load fails, and it must stop loading instead of
            // staying stuck.
            Screens.unreachable(() -> {
                scroll.fullScroll(View.FOCUS_DOWN);
                Host.pullUp(refresh);
                Screens.settle(1000);
                assertFalse(refresh.isLoading());
            });
            // Once the backend is back, the next pull must fetch the same second page. The count
            // then equals what a first successful pull would give, with nothing skipped.
            scroll.fullScroll(View.FOCUS_DOWN);
            Host.pullUp(refresh);
            Screens.settle(1000);
            assertEquals(Math.min(videos, 20), list.getAdapter().getItemCount());
        }
    }

    @Test
    public void tappedVideoIsTheOneLoadedAndPlayingItCountsAView() throws Exception {
        try (ActivityController<Host> c = Host.of(Home2Fragment.class)) {
            Screens.settle(2500);
            // Tapping row 2 passes position 2 to the detail screen, and the player's URL below
            // confirms which item it loaded.
            Host.tap(c.get().page(VideoFragment.class).getView().findViewById(R.id.recyclerView), 2, 0);
            Intent tapped = Screens.next(c.get(), VideoDetailActivity.class);
            assertEquals(2, tapped.getIntExtra("position", -1));
            // The count is read before starting, so the check below proves that exactly one view
            // was added for item 10.
            int views = Host.views(10);
            try (ActivityController<VideoDetailActivity> v = Robolectric.buildActivity(VideoDetailActivity.class, tapped).setup()) {
                Screens.settle(500);
                RecyclerView pages = v.get().findViewById(R.id.recyclerView);
                LockerJzvdStd player = pages.getChildAt(0).findViewById(R.id.videoplayer);
                assertTrue(String.valueOf(player.jzDataSource.getCurrentUrl()).endsWith("files/video/video10.mp4"));
                assertTrue(Host.texts(pages.getChildAt(0)).contains("黄山云海"));
                player.startButton.performClick();
                Screens.settle(800);
                // With no surface under Robolectric the player stays in the preparing state, yet
                // the view has already been counted.
                assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
                assertEquals(views + 1, Host.views(10));
                // no surface under Robolectric, so the player never gets its MediaPlayer to pause
                Jzvd.releaseAllVideos();
            }
        }
    }
}
