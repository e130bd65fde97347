/*
 * Covers the other web screens: Webview3Act for activities and magazine articles, Webview4Act and
 * Webview5Act for notes, and WebviewAct as a plain page, plus a check on all five that forbids
 * mixed content. Tests build intents with intent(), which sets url, oid and isTravel, and add
 * screen-specific extras. They drive the page by clicks, or by Pages.follow, which hands a URL to
 * the page's WebViewClient as a link tap would. Backend effects are read through Pages.likeNum and
 * Pages.rows. setUp clears the token, so a test without Pages.newUser runs logged out.
 */
package com.tortelin.yoyo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fennoto.ret.http.retrofit.TokenManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.tortelin.yoyo.ui.fragment.activity.EnrollActivity;
import com.tortelin.yoyo.ui.fragment.me.MyCollectActivity;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.tortelin.yoyo.ui.main.Webview3Act;
import com.tortelin.yoyo.ui.main.Webview4Act;
import com.tortelin.yoyo.ui.main.Webview5Act;
import com.tortelin.yoyo.ui.main.WebviewAct;
import com.tortelin.yoyo.ui.travels.EditTravelActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J34 the activity and magazine-article page (Webview3Act) and the note under review (Webview5Act); J35 the plain page (WebviewAct). */
@RunWith(YoyoTestRunner.class)
@Config(shadows = ShadowUMWeb.class, instrumentedPackages = "com.umeng.socialize.media")
public class WebPagesTest {

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        TokenManager.getInstance().clearToken();
    }

    /**
     * Callers add extras such as "title" or "bean" on top of these three.
     */
    private static Intent intent(Class<?> screen, String url, String oid, boolean isTravel) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url).putExtra("oid", oid).putExtra("isTravel", isTravel);
    }

    @Test
    public void activityPageSignUpOpensEnrolment() throws Exception {
        // Logs a user in before the page opens.
        Pages.newUser();
        // as ActivityFragment opens an activity
        Intent intent = intent(Webview3Act.class, "http://www.sample-host.example/h5/travel/activityInfo.html?oid=10002", "10002", true)
                .putExtra("title", "莫干山徒步两日游");
        try (ActivityController<Webview3Act> page = Robolectric.buildActivity(Webview3Act.class, intent).setup()) {
            Screens.settle(1000);
            View signUp = page.get().findViewById(R.id.bt_pay);
            // For an activity opened with isTravel true, bt_pay is visible; the magazine article
            // below hides it.
            assertEquals(View.VISIBLE, signUp.getVisibility());
            signUp.performClick();
            Intent enrol = shadowOf(page.get()).getNextStartedActivity();
            assertEquals(EnrollActivity.class.getName(), enrol.getComponent().getClassName());
            // Enrolment gets the same oid string the page was opened with.
            assertEquals("10002", enrol.getStringExtra("oid"));
        }
    }

    @Test
    public void activityPageLikesAndCollectsTheActivityUnderItsOwnId() throws Exception {
        int user = Pages.newUser();
        // Screens.add returns the new activity's id. The activity starts without likes, so a
        // single like brings likeNum to 1.
        int oid = Screens.add("activities", new JsonParser().parse("{title:'钱塘江夜骑',listPreviewUrl:'files/seed/activity-ride.png',"
                + "price:0,number:20,location:'杭州',registerEndTime:'2035-09-01 18:00:00',activityStartTime:'2035-09-06 19:00:00',"
                + "activityEndTime:'2035-09-06 22:00:00'}").getAsJsonObject());
        Intent intent = intent(Webview3Act.class, "http://www.sample-host.example/h5/travel/activityInfo.html?oid=" + oid, String.valueOf(oid), true)
                .putExtra("title", "钱塘江夜骑");
        try (ActivityController<Webview3Act> page = Robolectric.buildActivity(Webview3Act.class, intent).setup()) {
            Screens.settle(1000);
            page.get().findViewById(R.id.iv_zan).performClick();
            page.get().findViewById(R.id.iv_collect).performClick();
            // Both clicks share one settle before the backend is read.
            Screens.settle(1000);
        }
        assertEquals(1, Pages.likeNum("activities", oid));
        // The likes and collections rows use the activity's own id as contentId.
        assertEquals(oid, Pages.rows("likes", "userId", user).get(0).get("contentId").getAsInt());
        List<JsonObject> collected = Pages.rows("collections", "userId", user);
        assertEquals(1, collected.size());
        assertEquals(oid, collected.get(0).get("contentId").getAsInt());
        // The collections screen then lists the activity by its title.
        try (ActivityController<MyCollectActivity> collections = Robolectric.buildActivity(MyCollectActivity.class).setup()) {
            Screens.settle(1000);
            assertTrue(Screens.texts(collections.get()).contains("钱塘江夜骑"));
        }
    }

    @Test
    public void magazineArticleReadingAsksToBuyAndShareSendsTheArticleLink() throws Exception {
        // The issue bean with oid 950 and price 6.0, passed as the "bean" extra.
        ElectronicDetailBean.PeriodBean period = new Gson().fromJson(
                "{\"oid\":950,\"title\":\"山水杂志 第十期\",\"introduction\":\"江南专辑\",\"previewUrl\":\"\",\"price\":6.0,\"periodTime\":10}",
                ElectronicDetailBean.PeriodBean.class);
        // as CatalogAdapter opens an article of the issue
        Intent intent = intent(Webview3Act.class, "http://www.travelmag.example/h5/travel/articleInfo.html?oid=77", "77", false)
                .putExtra("bean", period);
        try (ActivityController<Webview3Act> page = Robolectric.buildActivity(Webview3Act.class, intent).setup()) {
            Webview3Act screen = page.get();
            Screens.settle(500);
            assertEquals(View.GONE, screen.findViewById(R.id.bt_pay).getVisibility());
            // The reading link opens a buy dialog titled after the bean. Paying while logged out
            // starts LoginActivity with tag "1".
            Pages.follow(screen, "http://www.travelmag.example/h5/travel/Outside.html?reading=oid|77");
            assertEquals("山水杂志 第十期", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_pay).performClick();
            Intent login = shadowOf(screen).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("1", login.getStringExtra("tag"));

            Pages.newUser();
            // After login, the share link names periodId 950, yet the shared URL is
            // articleShare.html with the article's oid 77 on the page's own host.
            Pages.follow(screen, "http://www.travelmag.example/h5/travel/Outside.html?share=periodId|950");
            assertEquals("http://www.travelmag.example/h5/travel/articleShare.html?oid=77", ShadowUMWeb.links.get(ShadowUMWeb.links.size() - 1));
        }
    }

    @Test
    public void noteUnderReviewLikesEditsAndClosesWhenGone() throws Exception {
        Pages.newUser();
        int likes = Pages.likeNum("notes", 1950);
        String url = "http://www.travel-app.example/h5/travel/audit.html?oid=1950";
        // as TravelExamineActivity opens it
        try (ActivityController<Webview5Act> page = Robolectric.buildActivity(Webview5Act.class, intent(Webview5Act.class, url, "1950", true)).setup()) {
            Webview5Act screen = page.get();
            Screens.settle(1000);
            // The token is appended with "&" because the URL already has a query.
            assertEquals(url + "&token=" + TokenManager.getInstance().getToken(), Pages.page(screen).getUrl());
            int toasts = ShadowToast.shownToastCount();
            screen.findViewById(R.id.iv_zan).performClick();
            Screens.settle(1000);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_zan2).getVisibility());
            // Liking shows no toast and adds one to the note's likeNum.
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertEquals(likes + 1, Pages.likeNum("notes", 1950));

            screen.findViewById(R.id.tv_edit).performClick();
            assertEquals(EditTravelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            // Empty.html closes the page after the removal toast.
            Pages.follow(screen, "http://www.travel-app.example/h5/travel/Empty.html");
            assertEquals("文章已被删除或者已下架", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void plainPageKeepsTheTokenOnItsOwnHostFollowsTheTitleAndClosesOnBack() throws Exception {
        Pages.newUser();
        String token = TokenManager.getInstance().getToken();
        // as MySettingActivity opens the user agreement
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewAct.class).putExtra("url", "http://www.travel-portal.example/h5/xxjsc/protocol.html");
        try (ActivityController<WebviewAct> page = Robolectric.buildActivity(WebviewAct.class, intent).setup()) {
            WebviewAct screen = page.get();
            android.webkit.WebView view = Pages.page(screen);
            assertEquals("http://www.travel-portal.example/h5/xxjsc/protocol.html?token=" + token, view.getUrl());
            // Links on the same host get "&token=" appended; the link on another host loads
            // unchanged.
            Pages.follow(screen, "http://www.travel-portal.example/h5/travel/integralInfo.html?oid=AboutUs");
            assertEquals("http://www.travel-portal.example/h5/travel/integralInfo.html?oid=AboutUs&token=" + token, view.getUrl());
            Pages.follow(screen, "https://www.example.org/map.html");
            assertEquals("https://www.example.org/map.html", view.getUrl());

            // The title the page reports becomes the toolbar title.
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, "用户协议");
            assertEquals("用户协议", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
            // Back finishes the screen, even after the links followed above.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void travelNotePageLikesWithoutTheLikeInfo() throws Exception {
        Pages.newUser();
        int likes = Pages.likeNum("notes", 1950);
        // Only url, oid and isTravel are sent; the like must still reach the notes table without
        // any toast.
        Intent intent = intent(Webview4Act.class, "http://www.travel-app.example/h5/travel/audit.html?oid=1950", "1950", true);
        try (ActivityController<Webview4Act> page = Robolectric.buildActivity(Webview4Act.class, intent).setup()) {
            Screens.settle(1000);
            int toasts = ShadowToast.shownToastCount();
            page.get().findViewById(R.id.iv_zan).performClick();
            Screens.settle(1000);
            assertEquals(View.VISIBLE, page.get().findViewById(R.id.iv_zan2).getVisibility());
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
        assertEquals(likes + 1, Pages.likeNum("notes", 1950));
    }

    @Test
    public void noteUnderReviewFollowsAnOrdinaryLink() throws Exception {
        String url = "http://www.travel-app.example/h5/travel/audit.html?oid=1950";
        try (ActivityController<Webview5Act> page = Robolectric.buildActivity(Webview5Act.class, intent(Webview5Act.class, url, "1950", true)).setup()) {
            android.webkit.WebView view = Pages.page(page.get());
            // Webview5Act returns false for an ordinary link, leaving the WebView to load it
            // itself.
            assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.travel-app.example/h5/travel/foodInfo.html?oid=950"));
        }
    }

    @Test
    public void pagesLoadNoPlainContentIntoSecurePages() throws Exception {
        Pages.newUser();
        // Each of the five screens opens an https URL, and its WebView must report
        // MIXED_CONTENT_NEVER_ALLOW. The screen's simple name in the assertion message shows which
        // one failed.
        for (Class<? extends Activity> screen : Arrays.asList(WebviewAct.class, Webview2Act.class, Webview3Act.class, Webview4Act.class, Webview5Act.class)) {
            Intent intent = intent(screen, "https://www.travel-portal.example/h5/travel/audit.html?oid=1950", "1950", true);
            try (ActivityController<? extends Activity> page = Robolectric.buildActivity(screen, intent).setup()) {
                assertEquals(screen.getSimpleName(), android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                        Pages.page(page.get()).getSettings().getMixedContentMode());
            }
        }
    }
}
