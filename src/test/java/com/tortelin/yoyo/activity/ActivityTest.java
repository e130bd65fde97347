/*
 * Exercises the activities tab, activity search and the enrolment form against the test backend,
 * driving real screens with Robolectric. Most tests first create and log in a fresh user with a
 * chosen points balance through Backend.newUser, so results depend on the seeded activities and
 * that user. Helpers find a list row by its title, open a screen for an intent, fill and submit
 * the enrolment form, and open an activity's detail page to read its sign-up button.
 * Screens.settle lets backend replies reach the main thread before texts, toasts or next-started
 * intents are checked.
 */
package com.tortelin.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.activity.ActSearchActivity;
import com.tortelin.yoyo.ui.fragment.activity.ActivityFragment;
import com.tortelin.yoyo.ui.fragment.activity.EnrollActivity;
import com.tortelin.yoyo.ui.fragment.me.MyActivityActivity;
import com.tortelin.yoyo.ui.main.Webview3Act;
import com.tortelin.yoyo.ui.pay.PayActivity;
import com.tortelin.yoyo.ui.pay.PaySuccessActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J19 the activities tab, its pages and search; J20 enrolment, free and paid. */
@RunWith(YoyoTestRunner.class)
public class ActivityTest {

    @Before
    public void start() throws Exception {
        // The same server serves every test in the JVM, so data added by earlier tests remains.
        Screens.startBackend();
    }

    /**
     * Searches only the rows the RecyclerView has laid out as children, so an off-screen title is
     * not found; a missing title fails with an AssertionError naming it.
     */
    private static View row(View root, String title) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_title)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The sign-up button of the page that the intent opens. */
    private static String signUp(Intent page) {
        // The intent must target the web detail screen. That screen is built with it, given time
        // to load, and closed when the try block ends.
        assertEquals(Webview3Act.class.getName(), page.getComponent().getClassName());
        try (ActivityController<Webview3Act> controller = Robolectric.buildActivity(Webview3Act.class, page).setup()) {
            Screens.settle(800);
            Button button = controller.get().findViewById(R.id.bt_pay);
            // Gives null when the button is hidden.
            return button.isShown() ? button.getText().toString() : null;
        }
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // Sets the component on the given intent itself before building, so an intent taken from
        // another screen can be passed in as is.
        return Robolectric.buildActivity(screen, intent.setClassName("com.tortelin.yoyo", screen.getName())).setup();
    }

    /**
     * Fills phone and name, taps the pay button and waits. It returns the next activity the form
     * started, or null when the form stayed put, as it does when a check fails.
     */
    private static Intent enrol(ActivityController<EnrollActivity> controller, String phone, String name) {
        EnrollActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        screen.findViewById(R.id.bt_pay).performClick();
        Screens.settle(1000);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void tabListsActivitiesWhosePagesShowTheirSignUpState() throws Exception {
        // Zero points are enough, since this test only reads lists and pages.
        Backend.newUser(0);
        // hosted in a plain activity: closing MainActivity ends the JVM (its onDestroy calls System.exit)
        try (ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            AppCompatActivity main = controller.get();
            ActivityFragment fragment = new ActivityFragment();
            // The fragment goes straight into the plain activity's content view and is committed
            // at once, so its view exists before the settle.
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            Screens.settle(1500);
            View tab = fragment.getView();
            // Each row pairs a title with the label the detail page's sign-up button must show,
            // covering an open, a closed and a full activity.
            String[][] rows = {{"莫干山徒步两日游", "立即报名"}, {"千岛湖环湖骑行", "报名已结束"}, {"乌镇古镇摄影采风", "报名人数已满"}};
            for (String[] expected : rows) {
                row(tab, expected[0]).performClick();
                // Tapping a row starts the detail page; its title extra must match the row.
                Intent page = shadowOf(main).getNextStartedActivity();
                assertEquals(expected[0], page.getStringExtra("title"));
                assertEquals(expected[1], signUp(page));
            }
            // The location line is read from everything the host activity shows.
            assertTrue(Screens.texts(main).contains("活动地点：杭州西湖断桥"));

            // each banner (type 3, in another order than the list) opens the activity that it shows
            Set<String> banners = new HashSet<>();
            // The expected set holds each type-3 banner in the backend state, written as contentId
            // plus title.
            for (JsonObject banner : Screens.state().list("banners")) {
                if (banner.get("type").getAsInt() == 3) {
                    banners.add(banner.get("contentId").getAsString() + " " + banner.get("title").getAsString());
                }
            }
            Set<String> opened = new HashSet<>();
            // The banner view's first child holds one child per slide.
            ViewGroup pages = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
            for (int i = 0; i < pages.getChildCount(); i++) {
                pages.getChildAt(i).performClick();
                Intent page = shadowOf(main).getNextStartedActivity();
                // Each opened page adds its oid and title extras in the same form as the expected
                // set, so slide order does not matter. A size of 2 also rules out two slides
                // opening the same activity.
                opened.add(page.getStringExtra("oid") + " " + page.getStringExtra("title"));
            }
            assertEquals(2, opened.size());
            assertEquals(banners, opened);
        }
    }

    @Test
    public void searchFindsActivitiesByTitleAndOpensTheirPage() throws Exception {
        Backend.newUser(0);
        // The search screen gets an empty intent; open sets its component.
        try (ActivityController<ActSearchActivity> controller = open(ActSearchActivity.class, new Intent())) {
            ActSearchActivity screen = controller.get();
            EditText keyword = screen.findViewById(R.id.et_kw);
            // With no keyword, a search only shows a toast.
            screen.findViewById(R.id.iv_search).performClick();
            assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());

            // This keyword matches one seeded title; another seeded title must not appear.
            keyword.setText("徒步");
            screen.findViewById(R.id.iv_search).performClick();
            Screens.settle(1000);
            List<String> texts = Screens.texts(screen);
            assertTrue(texts.contains("莫干山徒步两日游"));
            assertFalse(texts.contains("西湖晨跑打卡"));
            row(screen.getWindow().getDecorView(), "莫干山徒步两日游").performClick();
            // The found row opens the same detail page as the tab does, with its open sign-up
            // label.
            assertEquals("立即报名", signUp(shadowOf(screen).getNextStartedActivity()));

            // A keyword with no match leaves the empty-content image showing.
            keyword.setText("潜水");
            screen.findViewById(R.id.iv_search).performClick();
            Screens.settle(1000);
            assertTrue(screen.findViewById(R.id.iv_nocontent).isShown());
        }
    }

    @Test
    public void enrolFormChecksPhoneAndName() throws Exception {
        // 250 points are shown as worth 2.5 yuan, that is 100 points per yuan.
        Backend.newUser(250);
        // Activity 10002 is priced 168 yuan, as the first text check shows.
        try (ActivityController<EnrollActivity> controller = open(EnrollActivity.class, new Intent().putExtra("oid", "10002"))) {
            Screens.settle(1000);
            List<String> texts = Screens.texts(controller.get());
            assertTrue(texts.contains("¥168.0"));
            assertTrue(texts.contains("可用积分250分，可抵扣2.5元"));
            // Each case is phone, name and expected toast: an empty phone, a phone too short, then
            // a valid phone with an empty name. None may start a screen.
            String[][] cases = {{"", "张三", "请输入手机号"}, {"1380013", "张三", "请输入合法的手机号"}, {"13800138000", "", "请输入姓名"}};
            for (String[] form : cases) {
                // The same form is reused, so each case overwrites both fields before submitting.
                assertNull(enrol(controller, form[0], form[1]));
                assertEquals(form[2], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void freeActivityIsPaidAtZeroAndListedAsMine() throws Exception {
        // A user with no points enrols in activity 10001. That activity costs nothing, so
        // enrolment completes without a pay screen.
        Backend.newUser(0);
        Intent result;
        try (ActivityController<EnrollActivity> controller = open(EnrollActivity.class, new Intent().putExtra("oid", "10001"))) {
            Screens.settle(1000);
            // The form's controller closes before the result is checked; the intent it started is
            // kept.
            result = enrol(controller, "13800138001", "李四");
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Type 1 marks an enrolment already settled; a later test shows type 0 when money is still
        // due.
        assertEquals("1", result.getStringExtra("type"));
        // The success screen is opened with the intent the form started, and its check-order link
        // leads to the user's own activities.
        try (ActivityController<PaySuccessActivity> controller = open(PaySuccessActivity.class, result)) {
            assertTrue(Screens.texts(controller.get()).contains("支付成功！"));
            controller.get().findViewById(R.id.tv_checkorder).performClick();
            result = shadowOf(controller.get()).getNextStartedActivity();
        }
        try (ActivityController<MyActivityActivity> controller = open(MyActivityActivity.class, result)) {
            Screens.settle(1000);
            assertTrue(Screens.texts(controller.get()).contains("西湖晨跑打卡"));
        }
        // Activity 10001's detail page, reopened from a hand-built intent with url, oid and the
        // travel flag, now shows the already-enrolled label.
        assertEquals("您已报名", signUp(new Intent().setClassName("com.tortelin.yoyo", Webview3Act.class.getName())
                .putExtra("url", "http://www.sample-host.example/h5/travel/activityInfo.html?oid=10001").putExtra("oid", "10001").putExtra("isTravel", true)));
    }

    @Test
    public void paidActivitySpendsPointsAndOpensPayWithItsOrder() throws Exception {
        // 5000 points are worth 50 yuan, so 168 minus 50 leaves 118 to pay.
        int user = Backend.newUser(5000);
        Intent pay;
        try (ActivityController<EnrollActivity> controller = open(EnrollActivity.class, new Intent().putExtra("oid", "10002"))) {
            Screens.settle(1000);
            // Switches on the use of points; the button then shows the reduced total.
            controller.get().findViewById(R.id.iv_isopen).performClick();
            assertEquals("立即支付¥118.00", ((Button) controller.get().findViewById(R.id.bt_pay)).getText().toString());
            pay = enrol(controller, "13800138002", "王五");
        }
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the remaining price. The user's points are already spent before
        // payment, leaving the balance at 0.
        assertEquals(118.0, pay.getDoubleExtra("price", 0), 0);
        assertEquals("ActivityRegistration", pay.getStringExtra("ExtraCommonParam"));
        assertEquals(0, Backend.get("users", user).get("integral").getAsInt());
        try (ActivityController<PayActivity> controller = open(PayActivity.class, pay)) {
            List<String> texts = Screens.texts(controller.get());
            // The pay screen shows the order number that the form passed on.
            assertTrue(texts.contains(pay.getStringExtra("orderNo")));
            assertTrue(texts.contains("¥118.0"));
        }
    }

    @Test
    public void placesAndPointsAreCountedByTheBackend() throws Exception {
        // A new activity with a single place and far-future dates, priced 100; add returns its
        // oid.
        int last = Backend.add("activities", "{title:'最后一个名额',listPreviewUrl:'files/seed/activity-last.png',price:100,number:1,"
                + "location:'杭州',registerEndTime:'2035-01-01 00:00:00',activityStartTime:'2035-02-01 09:00:00',activityEndTime:'2035-02-01 17:00:00'}");
        // 20000 points cover either activity alone but not both, since 168 plus 100 is 268 yuan.
        Backend.newUser(20000);
        try (ActivityController<EnrollActivity> hike = open(EnrollActivity.class, new Intent().putExtra("oid", "10002"));
             ActivityController<EnrollActivity> lastPlace = open(EnrollActivity.class, new Intent().putExtra("oid", String.valueOf(last)))) {
            Screens.settle(1000);
            hike.get().findViewById(R.id.iv_isopen).performClick();
            lastPlace.get().findViewById(R.id.iv_isopen).performClick();
            // both forms count 200 yuan of points; the first enrolment spends 168 of them
            assertEquals("1", enrol(hike, "13800138003", "赵六").getStringExtra("type"));
            // After the first enrolment used 168 yuan of points, 32 remain against 100. The
            // backend leaves money due: type 0, and a toast asking for a payment method.
            assertEquals("0", enrol(lastPlace, "13800138003", "赵六").getStringExtra("type"));
            assertEquals("订单金额不为0，请选择支付方式支付", ShadowToast.getTextOfLatestToast());
        }
        // A second user without points tries the last-place activity, now full, and 10003, whose
        // sign-up has closed.
        Backend.newUser(0);
        for (String oid : new String[]{String.valueOf(last), "10003"}) {
            try (ActivityController<EnrollActivity> controller = open(EnrollActivity.class, new Intent().putExtra("oid", oid))) {
                Screens.settle(1000);
                // Refused enrolments start nothing; the toast read after the form closes tells
                // which rule refused them.
                assertNull(enrol(controller, "13800138004", "孙七"));
            }
            assertEquals(oid.equals("10003") ? "报名已结束" : "报名人数已满", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedLoadsNeitherCrashTheFormNorLeaveTheListRefreshing() throws Exception {
        Backend.newUser(100);
        // an activity the backend no longer has: its detail is refused
        try (ActivityController<EnrollActivity> controller = open(EnrollActivity.class, new Intent().putExtra("oid", "99999"))) {
            Screens.settle(1000);
            // The refusal is shown as a toast and the form stays usable.
            assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
            controller.get().findViewById(R.id.iv_isopen).performClick();
            // Switching points on and submitting must neither crash nor start a screen.
            assertNull(enrol(controller, "13800138005", "周八"));
        }
        // The tab loads with the backend unreachable. The failure must show a network toast and
        // stop the pull-to-refresh spinner.
        Screens.unreachable(() -> {
            try (ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
                ActivityFragment fragment = new ActivityFragment();
                controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                Screens.settle(1500);
                assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
                assertFalse(((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).isRefreshing());
            }
        });
    }
}
