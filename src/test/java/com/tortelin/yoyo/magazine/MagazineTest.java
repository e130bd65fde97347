/*
 * Drives the magazine hub, issue detail, catalog, subscribe, bookshelf and AR screens under
 * Robolectric, and checks both what they show and the records they leave in the backend's State.
 * setUp starts the backend and clears the token, so every test begins logged out. Tests seed
 * users, orders and collections straight into the shared State, and they read them back the same
 * way after screen taps, holding its lock each time. Each screen is built with an
 * ActivityController and given time with settle. The intent it starts is captured with
 * Screens.next and used to build the next screen. openIssue and buyButton wrap that build, tap and
 * capture sequence, so several tests reach an issue's detail the way the hub does.
 */
package com.tortelin.yoyo.magazine;

import static com.tortelin.yoyo.Screens.loginAs;
import static com.tortelin.yoyo.Screens.settle;
import static com.tortelin.yoyo.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennoto.ret.http.retrofit.TokenManager;
import com.google.gson.JsonObject;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.fragment.ar.ArActivity;
import com.tortelin.yoyo.ui.fragment.home.ConfirmSubscribeActivity;
import com.tortelin.yoyo.ui.fragment.home.MagazineActivity;
import com.tortelin.yoyo.ui.fragment.magazine.BookshelfFragment;
import com.tortelin.yoyo.ui.fragment.magazine.CatalogActivity;
import com.tortelin.yoyo.ui.fragment.magazine.ElectronicDetailActivity;
import com.tortelin.yoyo.ui.fragment.magazine.ElectronicJFragment;
import com.tortelin.yoyo.ui.fragment.magazine.SubscribeFragment;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.main.MainActivity;
import com.tortelin.yoyo.ui.main.Webview3Act;
import com.tortelin.yoyo.ui.pay.PayActivity;
import com.tortelin.yoyo.view.CardSlidePanel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.State;

/** The magazine jobs (J13–J16) and the AR tab (J18), from their screens against the backend stand-in. */
@RunWith(YoyoTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MagazineTest {

    /**
     * Replaced in each setUp by the State of the server just started; the helpers below
     * synchronize on it before they read or change it.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        // Points the server at the app's base_url string resource, so the screens' requests reach
        // it, and keeps its State for seeding and checking.
        state = BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url)).state();
        // With the token cleared each test starts logged out; tests that need a user call newUser,
        // and the back-issue test relies on starting without one.
        TokenManager.getInstance().clearToken();
    }

    /** A new user of the stand-in, logged in. */
    private int newUser() throws Exception {
        int oid;
        // The id comes from nextId and the record is added inside one locked block, so the id and
        // its user record stay paired.
        synchronized (state) {
            oid = state.nextId("users");
            JsonObject user = new JsonObject();
            user.addProperty("oid", oid);
            // The username is 13900000000 plus the id, e.g. id 7 gives "13900000007", so each new
            // user gets a distinct eleven-digit name.
            user.addProperty("username", String.valueOf(13900000000L + oid));
            user.addProperty("nickName", "读者" + oid);
            user.addProperty("integral", 0);
            state.add("users", user);
        }
        // Logs the new user in before returning, so screens opened afterwards load that user's
        // data.
        loginAs(oid);
        return oid;
    }

    /**
     * Adds an order record with state 1 and returns the same JsonObject; j16 later sets state on
     * that object under the lock and expects the screens to see the change.
     */
    private JsonObject order(int userId, String kind, int contentId, String start, String end) {
        JsonObject order = new JsonObject();
        synchronized (state) {
            order.addProperty("oid", state.nextId("orders"));
            order.addProperty("userId", userId);
            order.addProperty("kind", kind);
            order.addProperty("contentId", contentId);
            // State 1 is what the tests treat as unpaid; j16 sets 2 so the bookshelf and the
            // purchased flag count the order.
            order.addProperty("state", 1);
            order.addProperty("startTime", start);
            order.addProperty("endTime", end);
            state.add("orders", order);
        }
        return order;
    }

    /**
     * Gathers every order whose userId matches, in the order state.list yields them, and returns
     * an empty list when the user has none.
     */
    private List<JsonObject> ordersOf(int userId) {
        List<JsonObject> orders = new ArrayList<>();
        synchronized (state) {
            for (JsonObject order : state.list("orders")) {
                if (order.get("userId").getAsInt() == userId) {
                    orders.add(order);
                }
            }
        }
        return orders;
    }

    /**
     * True only when a collection of type 2 links this user to this issue id; j14 uses it to
     * confirm that the collect and uncollect taps reached the backend.
     */
    private boolean collected(int userId, int periodId) {
        synchronized (state) {
            for (JsonObject item : state.list("collections")) {
                if (item.get("userId").getAsInt() == userId && item.get("type").getAsInt() == 2
                        && item.get("contentId").getAsInt() == periodId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first fragment of that type that the support manager lists, and fails the test
     * with an AssertionError naming the class when there is none.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The titles a grid shows, in order. */
    private static List<String> titles(View root) {
        // Only children the RecyclerView has laid out are read, so the list holds the rows on
        // screen in display order and is empty when the grid shows nothing.
        RecyclerView grid = root.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static void tapRow(View root, int position) {
        RecyclerView grid = root.findViewById(R.id.recyclerView);
        // The position is a child index; getChildAt gives null for an index out of range, e.g. -1
        // from indexOf on a missing title, so the click throws and the test fails.
        grid.getChildAt(position).performClick();
        // Gives the click's work time to finish before the caller looks for the screen it started.
        settle(800);
    }

    /** The hub, as the home page's "更多" opens it, on the electronic tab: taps the issue with that title. */
    private Intent openIssue(String type, String title) {
        // The hub is closed when this returns, so callers build the detail screen from the
        // returned intent themselves.
        try (ActivityController<MagazineActivity> hub = Robolectric.buildActivity(MagazineActivity.class).setup()) {
            settle(1200);
            View tab = fragment(hub.get(), ElectronicJFragment.class).getView();
            TabLayout tabs = tab.findViewById(R.id.tl_coupon);
            // Selects the tab whose label equals type; if no label matches, the tab shown first
            // stays selected.
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (tabs.getTabAt(i).getText().toString().equals(type)) {
                    tabs.getTabAt(i).select();
                }
            }
            settle(800);
            // indexOf gives -1 for an unknown title, which makes tapRow fail rather than open the
            // wrong issue.
            tapRow(tab, titles(tab).indexOf(title));
            return Screens.next(hub.get(), ElectronicDetailActivity.class);
        }
    }

    @Test
    public void hubWithoutItsIssueTypesTakesSortAndSearchTaps() throws Exception {
        // Inside Screens.unreachable the hub loads no issue types, and the sort and search taps
        // must run without throwing, leaving the connection-failure toast as the latest one.
        Screens.unreachable(() -> {
            try (ActivityController<MagazineActivity> hub = Robolectric.buildActivity(MagazineActivity.class).setup()) {
                settle(1200);
                View tab = fragment(hub.get(), ElectronicJFragment.class).getView();
                tab.findViewById(R.id.tv_time).performClick();
                tab.findViewById(R.id.iv_search).performClick();
                assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void j13HubListsIssuesByTypeSortAndKeywordAndOpensOne() {
        try (ActivityController<MagazineActivity> hub = Robolectric.buildActivity(MagazineActivity.class).setup()) {
            settle(1200);
            View tab = fragment(hub.get(), ElectronicJFragment.class).getView();
            TabLayout tabs = tab.findViewById(R.id.tl_coupon);
            // The seeded data gives exactly two type tabs; the first is the one openIssue is asked
            // for by label.
            assertEquals(2, tabs.getTabCount());
            assertEquals("旅行", tabs.getTabAt(0).getText().toString());
            // The default order of the first type's three issues; tv_time below must reverse it
            // exactly.
            assertEquals(Arrays.asList("海岛之夏", "西北大环线", "江南水乡"), titles(tab));
            assertTrue(texts(hub.get()).contains("2024年第5期"));

            tab.findViewById(R.id.tv_time).performClick();
            settle(800);
            assertEquals(Arrays.asList("江南水乡", "西北大环线", "海岛之夏"), titles(tab));

            ((EditText) tab.findViewById(R.id.et_kw)).setText("敦煌");
            tab.findViewById(R.id.iv_search).performClick();
            settle(800);
            assertEquals(Arrays.asList("西北大环线"), titles(tab));

            ((EditText) tab.findViewById(R.id.et_kw)).setText("没有这样的期刊");
            tab.findViewById(R.id.iv_search).performClick();
            settle(800);
            assertEquals(0, titles(tab).size());
            assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_nocontent).getVisibility());

            // Switching to the second type lists its two issues, even though the keyword before
            // matched nothing.
            tabs.getTabAt(1).select();
            settle(800);
            assertEquals(Arrays.asList("城市早餐", "阳台花园"), titles(tab));

            // The second row of that tab carries oid 5 and an image path ending in its seeded file
            // into the detail intent.
            tapRow(tab, 1);
            Intent detail = Screens.next(hub.get(), ElectronicDetailActivity.class);
            assertEquals(5, detail.getIntExtra("oid", 0));
            assertTrue(detail.getStringExtra("img").endsWith("files/seed/period-5.png"));
        }
    }

    @Test
    public void j14ReadAnIssueCardsCollectUncollectAndCatalog() throws Exception {
        // The user is created first, so the detail screen loads with a logged-in user and the
        // collect taps can be stored.
        int user = newUser();
        Intent intent = openIssue("旅行", "江南水乡");
        try (ActivityController<ElectronicDetailActivity> c = Robolectric.buildActivity(ElectronicDetailActivity.class, intent).setup()) {
            ElectronicDetailActivity detail = c.get();
            assertTrue(texts(detail).containsAll(Arrays.asList("烟雨里的小桥流水", "水乡的春天从一场雨开始")));
            CardSlidePanel panel = detail.findViewById(R.id.image_slide_panel);
            // The panel's last child is the card drawn on top; tapping its content opens
            // Webview3Act with that card's article oid as a string, "501".
            panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.card_item_content).performClick();
            Intent article = Screens.next(detail, Webview3Act.class);
            assertEquals("501", article.getStringExtra("oid"));

            // iv_collect and iv_collect2 swap visibility: collecting shows iv_collect2 and adds a
            // type 2 collection for issue 1, and tapping iv_collect2 undoes both.
            detail.findViewById(R.id.iv_collect).performClick();
            settle(800);
            assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_collect2).getVisibility());
            assertTrue(collected(user, 1));
            detail.findViewById(R.id.iv_collect2).performClick();
            settle(800);
            assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_collect).getVisibility());
            assertFalse(collected(user, 1));

            detail.findViewById(R.id.tv_checkcatalog).performClick();
            Intent catalogIntent = Screens.next(detail, CatalogActivity.class);
            try (ActivityController<CatalogActivity> cc = Robolectric.buildActivity(CatalogActivity.class, catalogIntent).setup()) {
                settle(1000);
                List<String> shown = texts(cc.get());
                assertTrue(shown.toString(), shown.containsAll(Arrays.asList("卷首语", "目的地", "乌镇夜游指南", "周庄一日")));
                RecyclerView sections = cc.get().findViewById(R.id.recyclerView);
                // The catalog nests one RecyclerView per section; the second section's second row
                // opens article "503".
                RecyclerView second = sections.getChildAt(1).findViewById(R.id.recyclerView);
                second.getChildAt(1).performClick();
                assertEquals("503", Screens.next(cc.get(), Webview3Act.class).getStringExtra("oid"));
            }
        }
    }

    @Test
    public void j14BuyABackIssueLogsInThenMakesAnUnpaidOrderAndOpensPay() throws Exception {
        Intent intent = openIssue("旅行", "西北大环线");
        try (ActivityController<ElectronicDetailActivity> c = Robolectric.buildActivity(ElectronicDetailActivity.class, intent).setup()) {
            ElectronicDetailActivity detail = c.get();
            // With no user logged in, the pay button in the price dialog sends the user to
            // LoginActivity with tag "1" instead of making an order.
            detail.findViewById(R.id.tv_redpay).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView price = dialog.findViewById(R.id.tv_price);
            assertEquals("¥ 6.0 /期", price.getText().toString());
            dialog.findViewById(R.id.bt_pay).performClick();
            assertEquals("1", Screens.next(detail, LoginActivity.class).getStringExtra("tag"));

            // the login screen logs in, then tells the detail, which reloads this user's flags
            int user = newUser();
            // Seeds a collection of issue 2 for the new user, so the visible iv_collect2 after the
            // event shows that the detail fetched this user's flags again.
            synchronized (state) {
                JsonObject collection = new JsonObject();
                collection.addProperty("oid", state.nextId("collections"));
                collection.addProperty("userId", user);
                collection.addProperty("type", 2);
                collection.addProperty("contentId", 2);
                state.add("collections", collection);
            }
            // Posting this event on the default EventBus plays the login screen's part after
            // newUser has logged in.
            EventBus.getDefault().post(new EventMessage(EventType.MAZAZINE, null));
            settle(800);
            assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_collect2).getVisibility());

            // Now logged in, the same taps make exactly one unpaid order of kind "period" for
            // issue 2 and open PayActivity with its price, orderNo, oid and param, finishing the
            // detail.
            detail.findViewById(R.id.tv_redpay).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_pay).performClick();
            settle(800);
            Intent pay = Screens.next(detail, PayActivity.class);
            List<JsonObject> orders = ordersOf(user);
            assertEquals(1, orders.size());
            JsonObject order = orders.get(0);
            assertEquals("period", order.get("kind").getAsString());
            assertEquals(2, order.get("contentId").getAsInt());
            assertEquals(1, order.get("state").getAsInt());
            assertEquals(6.0, pay.getDoubleExtra("price", 0), 0.001);
            assertEquals(order.get("orderNo").getAsString(), pay.getStringExtra("orderNo"));
            assertEquals(order.get("oid").getAsInt(), pay.getIntExtra("oid", 0));
            assertEquals("MagazineSubscribe", pay.getStringExtra("ExtraCommonParam"));
            assertTrue(detail.isFinishing());
            synchronized (state) {
                boolean told = false;
                for (JsonObject message : state.list("messages")) {
                    // The flag is OR-ed over all messages, so any one type 1 message to this user
                    // that contains the orderNo makes the check pass.
                    told |= message.get("userId").getAsInt() == user && message.get("type").getAsInt() == 1
                            && message.get("content").getAsString().contains(order.get("orderNo").getAsString());
                }
                assertTrue(told);
            }
        }
    }

    private static SubscribeFragment subscribeTab(MagazineActivity hub) {
        ((RadioButton) hub.findViewById(R.id.rb_su)).performClick();
        settle(1000);
        return fragment(hub, SubscribeFragment.class);
    }

    @Test
    public void j15SubscribeForThreeMonthsConfirmsDatesAndPriceThenOpensPay() throws Exception {
        int user = newUser();
        try (ActivityController<MagazineActivity> hub = Robolectric.buildActivity(MagazineActivity.class).setup()) {
            settle(800);
            View tab = subscribeTab(hub.get()).getView();
            tab.findViewById(R.id.bt_subscribe).performClick();
            // Before any row is chosen, subscribe only shows a toast asking the user to pick an
            // entry and starts nothing.
            assertEquals("请选择订阅条目!", ShadowToast.getTextOfLatestToast());

            // Row 0 starts at one month and two ll_add taps make it three; ¥29.70 matches 9.90 a
            // month times three.
            tapRow(tab, 0);
            tab.findViewById(R.id.ll_add).performClick();
            tab.findViewById(R.id.ll_add).performClick();
            assertEquals("3", ((TextView) tab.findViewById(R.id.tv_count)).getText().toString());
            assertEquals("¥29.70", ((TextView) tab.findViewById(R.id.tv_price)).getText().toString());
            tab.findViewById(R.id.bt_subscribe).performClick();
            Intent confirm = Screens.next(hub.get(), ConfirmSubscribeActivity.class);

            try (ActivityController<ConfirmSubscribeActivity> c = Robolectric.buildActivity(ConfirmSubscribeActivity.class, confirm).setup()) {
                settle(1000);
                // The expected range runs from this month to two months later, i.e. three months
                // inclusive, with Calendar carrying across a year end.
                SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
                Calendar calendar = Calendar.getInstance();
                String start = month.format(calendar.getTime());
                calendar.add(Calendar.MONTH, 2);
                String end = month.format(calendar.getTime());
                List<String> shown = texts(c.get());
                assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                        "¥29.70", start + "~" + end + "期", "订阅期限(单位: 3 月)", "每月一期，带你走遍山川湖海")));

                c.get().findViewById(R.id.bt_subscribe).performClick();
                settle(800);
                Intent pay = Screens.next(c.get(), PayActivity.class);
                // The order was created with the month count as amount, the same total, state 1
                // and the start and end months shown on the confirm screen.
                JsonObject order = ordersOf(user).get(0);
                assertEquals("subscribe", order.get("kind").getAsString());
                assertEquals(1, order.get("contentId").getAsInt());
                assertEquals(3, order.get("amount").getAsInt());
                assertEquals(29.7, order.get("totalPrice").getAsDouble(), 0.001);
                assertEquals(1, order.get("state").getAsInt());
                assertEquals(start, order.get("startTime").getAsString());
                assertEquals(end, order.get("endTime").getAsString());
                assertEquals(29.7, pay.getDoubleExtra("price", 0), 0.001);
                assertEquals(order.get("orderNo").getAsString(), pay.getStringExtra("orderNo"));
            }
        }
    }

    @Test
    public void monthCountStaysBetweenOneAndNinetyNine() {
        try (ActivityController<MagazineActivity> hub = Robolectric.buildActivity(MagazineActivity.class).setup()) {
            settle(800);
            View tab = subscribeTab(hub.get()).getView();
            TextView count = tab.findViewById(R.id.tv_count);
            View reduce = tab.findViewById(R.id.ll_reduce);
            View add = tab.findViewById(R.id.ll_add);

            // At the minimum of 1, reduce only toasts and leaves the count unchanged.
            reduce.performClick();
            assertEquals("不能再少了", ShadowToast.getTextOfLatestToast());
            assertEquals("1", count.getText().toString());

            // The count is set straight to 99, the maximum, so add refuses with its own toast.
            count.setText("99");
            add.performClick();
            assertEquals("不能再多了", ShadowToast.getTextOfLatestToast());
            assertEquals("99", count.getText().toString());

            // Emptying the field counts as going below the minimum: the same toast appears, the
            // count resets to 1, and the two buttons show the backgrounds checked below.
            count.setText("");
            assertEquals("不能再少了", ShadowToast.getTextOfLatestToast());
            assertEquals("1", count.getText().toString());
            assertEquals(R.mipmap.img_reduce_bg2, shadowOf(reduce.getBackground()).getCreatedFromResId());
            assertEquals(R.mipmap.img_reduce_bg1, shadowOf(add.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void j16BookshelfAndPurchasedFlagCountOnlyPaidOrders() throws Exception {
        int user = newUser();
        // Both orders start unpaid, so issue 3 still shows its buy button and the bookshelf,
        // opened with tag "2", shows only iv_nocontent.
        JsonObject issue = order(user, "period", 3, "", "");
        JsonObject subscription = order(user, "subscribe", 2, "2024-05", "2024-06");
        assertEquals(View.VISIBLE, buyButton(openIssue("旅行", "海岛之夏")));
        Intent bookshelf = new Intent(RuntimeEnvironment.getApplication(), MagazineActivity.class).putExtra("tag", "2");
        try (ActivityController<MagazineActivity> hub = Robolectric.buildActivity(MagazineActivity.class, bookshelf).setup()) {
            settle(1000);
            View shelf = fragment(hub.get(), BookshelfFragment.class).getView();
            assertEquals(View.VISIBLE, shelf.findViewById(R.id.iv_nocontent).getVisibility());
        }

        // Marks both orders paid under the lock; the next hub build must list the bought issue and
        // the subscribed one in this order.
        synchronized (state) {
            issue.addProperty("state", 2);
            subscription.addProperty("state", 2);
        }
        try (ActivityController<MagazineActivity> hub = Robolectric.buildActivity(MagazineActivity.class, bookshelf).setup()) {
            settle(1000);
            View shelf = fragment(hub.get(), BookshelfFragment.class).getView();
            assertEquals(Arrays.asList("海岛之夏", "阳台花园"), titles(shelf));
            tapRow(shelf, 0);
            Intent detail = Screens.next(hub.get(), ElectronicDetailActivity.class);
            assertEquals(3, detail.getIntExtra("oid", 0));
            // Once the issue order is paid, its detail hides the buy button.
            assertEquals(View.GONE, buyButton(detail));
        }
    }

    /** Whether an issue's detail shows its buy button. */
    private static int buyButton(Intent detail) {
        // Reads tv_redpay's visibility straight after setup with no settle, then closes the screen
        // before returning the View constant.
        try (ActivityController<ElectronicDetailActivity> c = Robolectric.buildActivity(ElectronicDetailActivity.class, detail).setup()) {
            return c.get().findViewById(R.id.tv_redpay).getVisibility();
        }
    }

    @Test
    public void j18ArTabShowsTheArViewAndKeepsTheTabThatWasShown() {
        // This controller is not in a try block; Screens.leave ends it once the AR intent has been
        // captured.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle(500);
        RadioButton me = main.get().findViewById(R.id.rb_me);
        // Selects the me tab first, so the check after the AR tap shows that the earlier tab stays
        // checked while ArActivity starts.
        me.performClick();
        ((RadioButton) main.get().findViewById(R.id.rb_ar)).performClick();
        Intent ar = Screens.next(main.get(), ArActivity.class);
        assertTrue(me.isChecked());
        assertFalse(((RadioButton) main.get().findViewById(R.id.rb_ar)).isChecked());
        Screens.leave(main);

        try (ActivityController<ArActivity> c = Robolectric.buildActivity(ArActivity.class, ar).setup()) {
            // The AR screen shows its arValue JSON as text; back then finishes it.
            assertTrue(texts(c.get()).contains("AR arValue={\"ar_type\":\"7\",\"ar_key\":\"\",\"ar_path\":\"\"}"));
            c.get().onBackPressed();
            assertTrue(c.get().isFinishing());
        }
    }
}
