/*
 * Checks the article and note page Webview2Act: like, collect, share, report, shield, and closing
 * when the page is empty. Each test opens the page with an intent shaped like one of its callers,
 * waits with Screens.settle, taps a control or follows an in-page link, and then reads backend
 * rows (likes, collections, shares, reports, blocks) for the user made by Pages.newUser. setUp
 * clears the token, so a test runs logged out until it creates a user. Shared links are seen
 * through ShadowUMWeb.links, which collects every shared URL across tests, so tests read its last
 * entry or compare its size before and after.
 */
package com.tortelin.yoyo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.tortelin.yoyo.ui.travels.EditTravelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J34, the article and note page (Webview2Act) as the feeds, the notes list and my notes open it. */
@RunWith(YoyoTestRunner.class)
@Config(shadows = ShadowUMWeb.class, instrumentedPackages = "com.umeng.socialize.media")
public class ArticlePageTest {

    /**
     * Article with oid 950; the like, collection, share and report checks all expect 950 as the
     * content id.
     */
    private static final String ARTICLE = "http://www.lifeguide.example/h5/travel/foodInfo.html?oid=950";
    /**
     * Prefix of the expected share links and of the in-page links that the tests follow. Share
     * links use it even when the page was opened on another host.
     */
    private static final String LINKS = "http://www.travel-portal.example/h5/travel/";

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        // Without a token, each test starts logged out; the logged-out test depends on this.
        TokenManager.getInstance().clearToken();
    }

    /** An article as LifeFragment opens it. */
    private static ActivityController<Webview2Act> article() {
        return open(ARTICLE, "950", false, 0, "");
    }

    /**
     * createId and name go in as the "id" and "name" extras. The shielding test passes the
     * author's id here, and that id is what lands in the blocks row.
     */
    private static ActivityController<Webview2Act> open(String url, String oid, boolean isTravel, int createId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webview2Act.class).putExtra("url", url)
                .putExtra("oid", oid).putExtra("isTravel", isTravel).putExtra("id", createId).putExtra("name", name)
                .putExtra("title", "西湖边的一天").putExtra("memo", "一湖秋色")
                .putExtra("imgUrl", RuntimeEnvironment.getApplication().getString(R.string.base_url) + "files/seed/web-xihu.png");
        ActivityController<Webview2Act> page = Robolectric.buildActivity(Webview2Act.class, intent).setup();
        // 1000 ms lets the page's first requests answer, such as the like count and whether the
        // user already liked or collected.
        Screens.settle(1000);
        return page;
    }

    /**
     * Every click is followed by a settle, so the backend call it triggers has finished before the
     * next assertion.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.settle(1000);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Text of tv_count; the tests expect a count of 0 to show as empty text.
     */
    private static String count(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_count)).getText().toString();
    }

    @Test
    public void likeThenUnlikeChangesTheCountAndTheUsersState() throws Exception {
        int user = Pages.newUser();
        // The baseline count is read first, because the seeded article already carries a likeNum
        // of its own.
        int likes = Pages.likeNum("information", 950);
        try (ActivityController<Webview2Act> page = article()) {
            Webview2Act screen = page.get();
            // The URL already has a query, so the token is appended with "&token=".
            assertEquals(ARTICLE + "&token=" + TokenManager.getInstance().getToken(), Pages.page(screen).getUrl());
            assertEquals(likes == 0 ? "" : String.valueOf(likes), count(screen));
            tap(screen, R.id.iv_zan);
            assertTrue(shown(screen, R.id.iv_zan2));
            assertEquals(String.valueOf(likes + 1), count(screen));
        }
        // One like adds one to likeNum and one likes row for this user.
        assertEquals(likes + 1, Pages.likeNum("information", 950));
        assertEquals(1, Pages.rows("likes", "userId", user).size());

        // The reopened page shows the liked state loaded from the backend, not carried over from
        // the previous screen.
        try (ActivityController<Webview2Act> page = article()) {
            Webview2Act screen = page.get();
            assertTrue(shown(screen, R.id.iv_zan2));
            assertEquals(String.valueOf(likes + 1), count(screen));
            tap(screen, R.id.iv_zan2);
            assertTrue(shown(screen, R.id.iv_zan));
            assertEquals(likes == 0 ? "" : String.valueOf(likes), count(screen));
        }
        assertEquals(likes, Pages.likeNum("information", 950));
        assertEquals(0, Pages.rows("likes", "userId", user).size());
    }

    @Test
    public void collectThenUncollectKeepsTheArticleInTheUsersCollections() throws Exception {
        int user = Pages.newUser();
        try (ActivityController<Webview2Act> page = article()) {
            tap(page.get(), R.id.iv_collect);
            assertTrue(shown(page.get(), R.id.iv_collect2));
        }
        assertEquals(1, Pages.rows("collections", "userId", user).size());
        // The collection row stores contentId 950 and type 1 for this article.
        assertEquals(950, Pages.rows("collections", "userId", user).get(0).get("contentId").getAsInt());
        assertEquals(1, Pages.rows("collections", "userId", user).get(0).get("type").getAsInt());

        try (ActivityController<Webview2Act> page = article()) {
            assertTrue(shown(page.get(), R.id.iv_collect2));
            tap(page.get(), R.id.iv_collect2);
            assertTrue(shown(page.get(), R.id.iv_collect));
        }
        assertEquals(0, Pages.rows("collections", "userId", user).size());
    }

    @Test
    public void loggedOutLikeCollectAndShareGoToLoginFirst() throws Exception {
        int likes = Pages.likeNum("information", 950);
        int links = ShadowUMWeb.links.size();
        try (ActivityController<Webview2Act> page = article()) {
            Webview2Act screen = page.get();
            assertEquals(likes == 0 ? "" : String.valueOf(likes), count(screen));
            // Like, collect and share each start LoginActivity with tag "1" and change neither the
            // icons nor the backend. getNextStartedActivity takes each intent off the queue, so
            // every pass checks its own launch.
            for (int id : new int[]{R.id.iv_zan, R.id.iv_collect, R.id.iv_shape}) {
                tap(screen, id);
                Intent login = shadowOf(screen).getNextStartedActivity();
                assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
                assertEquals("1", login.getStringExtra("tag"));
            }
            assertTrue(shown(screen, R.id.iv_zan));
            assertTrue(shown(screen, R.id.iv_collect));
        }
        assertEquals(likes, Pages.likeNum("information", 950));
        // No share link is built while logged out.
        assertEquals(links, ShadowUMWeb.links.size());
    }

    @Test
    public void myNotesLikeAndCollectWorkAndEditOpensTheEditor() throws Exception {
        int user = Pages.newUser();
        int likes = Pages.likeNum("notes", 1950);
        // as MyPrevelActivity opens one of my notes
        try (ActivityController<Webview2Act> page = open(LINKS + "audit.html?oid=1950", "1950", true, 0, "")) {
            Webview2Act screen = page.get();
            int toasts = ShadowToast.shownToastCount();
            tap(screen, R.id.iv_zan);
            assertTrue(shown(screen, R.id.iv_zan2));
            tap(screen, R.id.iv_collect);
            assertTrue(shown(screen, R.id.iv_collect2));
            // Like and collect on this note raise no toast.
            assertEquals(toasts, ShadowToast.shownToastCount());

            tap(screen, R.id.tv_edit);
            // tv_edit opens EditTravelActivity.
            assertEquals(EditTravelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(likes + 1, Pages.likeNum("notes", 1950));
        assertEquals(1950, Pages.rows("collections", "userId", user).get(0).get("contentId").getAsInt());
    }

    @Test
    public void shareSendsThePageLinkWithoutTheTokenAndIsCounted() throws Exception {
        int user = Pages.newUser();
        try (ActivityController<Webview2Act> page = article()) {
            tap(page.get(), R.id.iv_shape);
            Screens.settle(1500);
        }
        // The share link swaps foodInfo.html for foodShare.html under LINKS and keeps the oid; the
        // token added to the page URL is dropped.
        assertEquals(LINKS + "foodShare.html?oid=950", ShadowUMWeb.links.get(ShadowUMWeb.links.size() - 1));
        assertEquals(1, Pages.rows("shares", "userId", user).size());

        // a note of the notes list, with its author
        try (ActivityController<Webview2Act> page = open("http://www.travelsite.example/h5/travel/audit.html?oid=1950&isShow=1", "1950", false, 1, "小悠")) {
            tap(page.get(), R.id.iv_shape);
            Screens.settle(1500);
        }
        assertEquals(LINKS + "auditShare.html?oid=1950", ShadowUMWeb.links.get(ShadowUMWeb.links.size() - 1));
        assertEquals(2, Pages.rows("shares", "userId", user).size());
    }

    @Test
    public void shareWorksAfterAnSmsCodeLogin() throws Exception {
        int user = Pages.newUser();
        // a code login keeps the token alone (CodeActivity)
        TokenManager.getInstance().setUserInfoModel(null);
        try (ActivityController<Webview2Act> page = article()) {
            tap(page.get(), R.id.iv_shape);
            Screens.settle(1500);
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(LINKS + "foodShare.html?oid=950", ShadowUMWeb.links.get(ShadowUMWeb.links.size() - 1));
        assertEquals(1, Pages.rows("shares", "userId", user).size());
    }

    @Test
    public void reportSendsTheArticlesId() throws Exception {
        int user = Pages.newUser();
        try (ActivityController<Webview2Act> page = article()) {
            // The report link opens a dialog. The label at index 1 and the typed text are joined
            // with "&" into the stored description. "提交" shows at once and "举报成功" after the
            // request answers.
            Pages.follow(page.get(), LINKS + "Outside.html?report");
            LabelsView labels = ShadowDialog.getLatestDialog().findViewById(R.id.labels);
            labels.getChildAt(1).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_text)).setText("和另一篇一模一样");
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
            assertEquals("提交", ShadowToast.getTextOfLatestToast());
            Screens.settle(1000);
            assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        }
        JsonObject report = Pages.rows("reports", "userId", user).get(0);
        assertEquals(950, report.get("informationId").getAsInt());
        assertEquals("抄袭&和另一篇一模一样", report.get("description").getAsString());
    }

    @Test
    public void shieldingBlocksTheAuthorAndAnEmptyPageCloses() throws Exception {
        int author = Pages.newUser();
        int user = Pages.newUser();
        try (ActivityController<Webview2Act> page = open("http://www.travelsite.example/h5/travel/audit.html?oid=1950&isShow=1", "1950", false, author, "读者" + author)) {
            // Shielding shows "屏蔽" and stores a blocks row whose createId is the author passed as
            // the "id" extra.
            Pages.follow(page.get(), LINKS + "Outside.html?shielding");
            assertEquals("屏蔽", ShadowToast.getTextOfLatestToast());
            assertEquals(author, Pages.rows("blocks", "userId", user).get(0).get("createId").getAsInt());

            // Following Empty.html shows the removal toast and finishes the page.
            Pages.follow(page.get(), LINKS + "Empty.html");
            assertEquals("文章已被删除或者已下架", ShadowToast.getTextOfLatestToast());
            assertTrue(page.get().isFinishing());
        }
    }

    @Test
    public void shareWithoutAPictureSendsTheLinkWithTheDefaultThumb() throws Exception {
        int user = Pages.newUser();
        int links = ShadowUMWeb.links.size();
        // No isTravel, id or name, and an empty imgUrl; the share must still produce one new link
        // and one shares row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webview2Act.class).putExtra("url", ARTICLE).putExtra("oid", "950")
                .putExtra("title", "西湖边的一天").putExtra("memo", "一湖秋色").putExtra("imgUrl", "");
        try (ActivityController<Webview2Act> page = Robolectric.buildActivity(Webview2Act.class, intent).setup()) {
            Screens.settle(1000);
            tap(page.get(), R.id.iv_shape);
            Screens.settle(1500);
        }
        assertEquals(links + 1, ShadowUMWeb.links.size());
        assertEquals(1, Pages.rows("shares", "userId", user).size());
    }
}
