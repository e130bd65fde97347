/*
 * Tests the square tab (BroadcastFragment) in Host against the backend's seed data. It reads the
 * column tabs and the recommended posts, taps a video post and checks that VideoDetail2Activity
 * opens at that position. On that screen the first page's player must be the current one, the page
 * must show the post's texts, and starting it must add one view. It then switches to another
 * column, taps an image post and checks that the detail page shows its image gallery. After each
 * detail screen it releases the player, because the player library keeps the current player
 * globally.
 */
package com.tortelin.yoyo.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.broadcast.BroadcastFragment;
import com.tortelin.yoyo.ui.fragment.video.VideoDetail2Activity;
import com.tortelin.yoyo.view.LockerJzvdStd;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The square tab (J17): its columns and the recommended posts, each opening the post's page. */
@RunWith(YoyoTestRunner.class)
public class SquareTest {

    @Before
    public void setUp() throws Exception {
        // Posts, columns and view counts all come from the backend, so it must be running before
        // each test.
        Screens.startBackend();
    }

    @Test
    public void tabsShowTheirPostsAndTheTappedVideoPlaysOrGalleryShows() throws Exception {
        try (ActivityController<Host> c = Host.of(BroadcastFragment.class)) {
            Screens.settle(2000);
            View square = c.get().page(BroadcastFragment.class).getView();
            RecyclerView tabs = square.findViewById(R.id.recyclerView1);
            RecyclerView posts = square.findViewById(R.id.recyclerView2);
            assertEquals(asList("推荐", "风景", "人文"), Host.column(tabs, R.id.tv_title));
            // texts() gathers every shown text in the list, so only the two titles may be visible
            // in the recommended rows.
            assertEquals(asList("雪后的故宫", "秋日的银杏大道"), Host.texts(posts));

            // Taps iv_img2 in row 1. The detail screen receives the list position, 1, and not the
            // post's id.
            Host.tap(posts, 1, R.id.iv_img2);
            Intent video = Screens.next(c.get(), VideoDetail2Activity.class);
            assertEquals(1, video.getIntExtra("position", -1));
            // The count is read before the detail opens, so the later check proves that exactly
            // one view was added for post 13.
            int views = Host.views(13);
            try (ActivityController<VideoDetail2Activity> v = Robolectric.buildActivity(VideoDetail2Activity.class, video).setup()) {
                Screens.settle(500);
                View page = ((RecyclerView) v.get().findViewById(R.id.recyclerView)).getChildAt(0);
                LockerJzvdStd player = page.findViewById(R.id.videoplayer);
                // The player on the first page registers as the current one, which is the player
                // that start acts on.
                assertSame(player, JzvdMgr.getCurrentJzvd());
                assertTrue(String.valueOf(player.jzDataSource.getCurrentUrl()).endsWith("files/video/sq13.mp4"));
                // The first three shown texts of the player are the title, the publish line and
                // the body.
                assertEquals(asList("秋日的银杏大道", "发布时间：2024-05-13", "满地金黄"), Host.texts(player).subList(0, 3));
                player.startButton.performClick();
                Screens.settle(800);
                assertEquals(views + 1, Host.views(13));
                // no surface under Robolectric, so the player never gets its MediaPlayer to pause
                Jzvd.releaseAllVideos();
            }

            // Tapping the third tab, 人文, reloads the posts of that column into the same posts
            // list.
            Host.tap(tabs, 2, 0);
            Screens.settle(1000);
            assertEquals(asList("茶山采茶记", "老街的手艺人"), Host.texts(posts));
            Host.tap(posts, 1, R.id.iv_img2);
            try (ActivityController<VideoDetail2Activity> v = Robolectric.buildActivity(VideoDetail2Activity.class,
                    Screens.next(c.get(), VideoDetail2Activity.class)).setup()) {
                Screens.settle(500);
                View page = ((RecyclerView) v.get().findViewById(R.id.recyclerView)).getChildAt(0);
                // This post has no video, so its page shows the rl_img block with a two-image
                // gallery.
                assertEquals(View.VISIBLE, page.findViewById(R.id.rl_img).getVisibility());
                assertEquals("老街的手艺人", Host.texts(page.findViewById(R.id.tv1)).get(0));
                assertEquals(2, ((ViewPager) page.findViewById(R.id.banner)).getAdapter().getCount());
                // The player is released here too, so no current player carries over into later
                // tests.
                Jzvd.releaseAllVideos();
            }
        }
    }
}
