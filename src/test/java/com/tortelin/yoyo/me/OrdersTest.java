/*
 * Tests MyOrderAcitivty and its three tab fragments. Each tab is a RecyclerView (R.id.rv) whose
 * parent is a SmartRefreshLayout. Orders are seeded with Me.order before the screen opens: state 1
 * is shown as 待支付, 0 as 交易关闭 and 2 as 已完成. tab, rows and tap find a fragment's list and act on it,
 * and pullUp drags past the footer to load the next page. The paging tests show pages of 10.
 */
package com.tortelin.yoyo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fennoto.ret.http.retrofit.TokenManager;
import com.google.gson.JsonObject;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.me.Allfragment;
import com.tortelin.yoyo.ui.fragment.me.FinishFragment;
import com.tortelin.yoyo.ui.fragment.me.MyOrderAcitivty;
import com.tortelin.yoyo.ui.fragment.me.OrderDetailActivity;
import com.tortelin.yoyo.ui.fragment.me.UnpaidFragment;
import com.tortelin.yoyo.ui.pay.PayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J24: the user's orders in three tabs, paging, cancel and delete, pay and detail. */
@RunWith(YoyoTestRunner.class)
public class OrdersTest {

    /**
     * Set anew in setUp and used as the owner of every order a test creates.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        user = Me.newUser("订阅者", 0);
        Screens.loginAs(Me.id(user));
    }

    /**
     * Returns the list of the first attached fragment of this class; if none is attached it fails,
     * naming the class.
     */
    private static RecyclerView tab(MyOrderAcitivty screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError(tab.getSimpleName());
    }

    private static String rows(MyOrderAcitivty screen, Class<? extends Fragment> tab) {
        // Each row joins the title and the state text with a space.
        return Me.rows(tab(screen, tab), R.id.tv_title, R.id.tv_state).toString();
    }

    private static void tap(MyOrderAcitivty screen, Class<? extends Fragment> tab, int position, int button) {
        // Me.row lays the list out first, so the view holder at this position exists.
        Me.row(tab(screen, tab), position).findViewById(button).performClick();
    }

    /** Scrolls the list to its end and pulls up past the footer, as a finger does. */
    private static void pullUp(RecyclerView list) {
        // The list must be at its last item before the refresh layout treats an upward drag as a
        // load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.pass(100);
        // The refresh layout is the list's parent, so touches are sent there.
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Twelve events 10 ms apart: DOWN at y 300, ten MOVEs each 50 px higher, then UP at y
        // −250, a drag of 550 px upward.
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, action, 100, 300 - step * 50, 0));
        }
        // The first wait lets the release animation run; settle then waits for the page request to
        // be answered.
        Screens.pass(500);
        Screens.settle(800);
    }

    @Test
    public void tabsListTheOrdersByStateAndOpenPayAndDetail() throws Exception {
        // Created in the order paid, closed, unpaid; the All tab lists them newest first.
        Me.order(user, 2, "已付的一期");
        Me.order(user, 0, "关闭的一期");
        JsonObject unpaid = Me.order(user, 1, "待付的一期");
        try (Me.Main main = new Me.Main()) {
            main.mePage().findViewById(R.id.rl_order).performClick();
            try (ActivityController<MyOrderAcitivty> controller = Me.open(MyOrderAcitivty.class, Screens.next(main.activity, MyOrderAcitivty.class))) {
                MyOrderAcitivty screen = controller.get();
                assertEquals("[待付的一期 待支付, 关闭的一期 交易关闭, 已付的一期 已完成]", rows(screen, Allfragment.class));
                assertEquals("[待付的一期 待支付]", rows(screen, UnpaidFragment.class));
                assertEquals("[已付的一期 已完成]", rows(screen, FinishFragment.class));

                // The pay button of the only unpaid row starts PayActivity for that order.
                tap(screen, UnpaidFragment.class, 0, R.id.tv_payorder);
                Intent pay = Screens.next(screen, PayActivity.class);
                // The price extra is 8.0, the price that Me.order gives every order.
                assertEquals(unpaid.get("orderNo").getAsString() + " " + Me.id(unpaid) + " 8.0",
                        pay.getStringExtra("orderNo") + " " + pay.getIntExtra("oid", 0) + " " + pay.getDoubleExtra("price", 0));
                // Row 0 of the All tab is the unpaid order, since it was created last.
                tap(screen, Allfragment.class, 0, R.id.tv_checkorder);
                assertEquals(Me.id(unpaid), Screens.next(screen, OrderDetailActivity.class).getIntExtra("id", 0));
            }
        }
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPage() throws Exception {
        // Twelve paid orders give a first page of 10; the pull-up brings in the last 2.
        for (int i = 1; i <= 12; i++) {
            Me.order(user, 2, "第" + i + "期");
        }
        try (ActivityController<MyOrderAcitivty> controller = Me.open(MyOrderAcitivty.class, null)) {
            RecyclerView list = tab(controller.get(), Allfragment.class);
            assertEquals(10, list.getAdapter().getItemCount());
            pullUp(list);
            assertEquals(12, list.getAdapter().getItemCount());
            // Newest first, so the last row (index 11) is 第1期, the first order created.
            assertEquals("第1期 已完成", Me.rows(list, R.id.tv_title, R.id.tv_state).get(11));
        }
    }

    @Test
    public void cancelClosesAnUnpaidOrderAndDeleteRemovesAClosedOne() throws Exception {
        JsonObject closed = Me.order(user, 0, "早已关闭的一期");
        JsonObject unpaid = Me.order(user, 1, "不想要的一期");
        try (ActivityController<MyOrderAcitivty> controller = Me.open(MyOrderAcitivty.class, null)) {
            MyOrderAcitivty screen = controller.get();
            // Row 0 of All is the unpaid order, created after the closed one.
            tap(screen, Allfragment.class, 0, R.id.tv_cancelorder);
            Me.tapInDialog("是");
            Screens.settle(800);
            assertEquals(0, Me.find("orders", Me.id(unpaid)).get("state").getAsInt());
            // Cancelling also adds a message titled 订单已取消 to the user.
            assertEquals("订单已取消", Me.mine("messages", user).get(0).get("title").getAsString());
            assertEquals("[不想要的一期 交易关闭, 早已关闭的一期 交易关闭]", rows(screen, Allfragment.class));
            assertEquals("[]", rows(screen, UnpaidFragment.class));

            // After the cancel both rows are closed; row 1 is the order that was closed from the
            // start.
            tap(screen, Allfragment.class, 1, R.id.tv_deleteorder);
            Me.tapInDialog("是");
            Screens.settle(800);
            // Deleting does not remove the record: its state becomes 3 and the All tab stops
            // listing it.
            assertEquals(3, Me.find("orders", Me.id(closed)).get("state").getAsInt());
            assertEquals("[不想要的一期 交易关闭]", rows(screen, Allfragment.class));
        }
    }

    @Test
    public void detailCountsDownWhileUnpaidAndACancelThereClosesItInTheTabs() throws Exception {
        // Me.order sets the pay deadline an hour ahead, so the detail screen shows a remaining pay
        // time.
        JsonObject unpaid = Me.order(user, 1, "详情里的一期");
        try (ActivityController<MyOrderAcitivty> orders = Me.open(MyOrderAcitivty.class, null)) {
            tap(orders.get(), UnpaidFragment.class, 0, R.id.tv_checkorder);
            Intent intent = Screens.next(orders.get(), OrderDetailActivity.class);
            try (ActivityController<OrderDetailActivity> controller = Me.open(OrderDetailActivity.class, intent)) {
                OrderDetailActivity screen = controller.get();
                String texts = Screens.texts(screen).toString();
                assertTrue(texts, texts.contains("详情里的一期") && texts.contains("待支付") && texts.contains("剩余付款时间"));
                Me.find(screen.getWindow().getDecorView(), "取消订单").performClick();
                Me.tapInDialog("是");
                Screens.settle(800);
                // After the cancel the detail shows the order as closed and offers 删除订单.
                assertTrue(Screens.texts(screen).containsAll(java.util.Arrays.asList("交易关闭", "删除订单")));
            }
            // With the detail closed, the tabs show the cancelled order: gone from Unpaid and
            // closed in All.
            assertEquals("[]", rows(orders.get(), UnpaidFragment.class));
            assertEquals("[详情里的一期 交易关闭]", rows(orders.get(), Allfragment.class));
        }
    }

    /**
     * Fixes the tab order used by counts and by the loops: All, Unpaid, Finish.
     */
    private static final List<Class<? extends Fragment>> TABS = Arrays.asList(Allfragment.class, UnpaidFragment.class, FinishFragment.class);

    /** 11 unpaid and 11 paid orders: every tab shows a first page of 10. */
    private ActivityController<MyOrderAcitivty> elevenOfEach() throws Exception {
        // Twenty-two orders in all: All has 22 and the other two tabs have 11 each.
        for (int i = 1; i <= 11; i++) {
            Me.order(user, 1, "待付" + i);
            Me.order(user, 2, "已付" + i);
        }
        return Me.open(MyOrderAcitivty.class, null);
    }

    /**
     * Item counts of the three tabs in TABS order, such as "[10, 10, 10]".
     */
    private static String counts(MyOrderAcitivty screen) {
        List<Integer> counts = new ArrayList<>();
        for (Class<? extends Fragment> tab : TABS) {
            counts.add(tab(screen, tab).getAdapter().getItemCount());
        }
        return counts.toString();
    }

    @Test
    public void aCancelAfterLoadingMoreReloadsEveryTabFromItsFirstPage() throws Exception {
        try (ActivityController<MyOrderAcitivty> controller = elevenOfEach()) {
            MyOrderAcitivty screen = controller.get();
            for (Class<? extends Fragment> tab : TABS) {
                pullUp(tab(screen, tab));
            }
            // One pull-up each: All grows to 20 of 22, and Unpaid and Finish to all 11 of theirs.
            assertEquals("[20, 11, 11]", counts(screen));
            // A cancel in the Unpaid tab after every tab has loaded a second page.
            tap(screen, UnpaidFragment.class, 0, R.id.tv_cancelorder);
            Screens.settle(800);
            // Every tab is back to a first page of 10: Unpaid has 10 left, Finish 11, and All
            // still 22.
            assertEquals("[10, 10, 10]", counts(screen));
            // The cancelled order no longer shows in the Unpaid tab.
            assertFalse(rows(screen, UnpaidFragment.class).contains("交易关闭"));
        }
    }

    @Test
    public void aRefusedLoadMoreEndsItsSpinnerAndTheSamePageComesNext() throws Exception {
        try (ActivityController<MyOrderAcitivty> controller = elevenOfEach()) {
            MyOrderAcitivty screen = controller.get();
            // Kept so the real login can be put back after the refused loads.
            String token = TokenManager.getInstance().getToken();
            // the login has lapsed: the stand-in refuses the next pages
            TokenManager.getInstance().setToken("lapsed", RuntimeEnvironment.getApplication());
            for (Class<? extends Fragment> tab : TABS) {
                pullUp(tab(screen, tab));
                // A refused page must still stop the footer's loading state.
                assertFalse(((SmartRefreshLayout) tab(screen, tab).getParent()).isLoading());
            }
            TokenManager.getInstance().setToken(token, RuntimeEnvironment.getApplication());
            for (Class<? extends Fragment> tab : TABS) {
                pullUp(tab(screen, tab));
            }
            // The same counts as a first load-more that works: the refused page was not skipped.
            assertEquals("[20, 11, 11]", counts(screen));
        }
    }
}
