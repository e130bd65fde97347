/*
 * Runs the pay screen against a backend started before each test. Orders are seeded unpaid through
 * order(), the screen is opened with the extras the order list passes, and each test checks the
 * shown order, the countdown from payDeadline, the provider rows, the failure toasts and the
 * result screen. Each test ends by reading the order back to check its state. PayOrderScreen calls
 * goToPay directly and decrypts what its store reports, to check the pay order for each provider
 * and the answer once another user exists. Clock time moves only through Screens.settle and
 * Screens.pass.
 */
package com.tortelin.yoyo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.activity.Backend;
import com.tortelin.yoyo.bean.GoToPayBean;
import com.tortelin.yoyo.ui.fragment.home.HomeAction;
import com.tortelin.yoyo.ui.fragment.home.HomeStore;
import com.tortelin.yoyo.ui.pay.PayActivity;
import com.tortelin.yoyo.ui.pay.PaySuccessActivity;
import com.tortelin.yoyo.util.AESUtils;
import com.tortelin.yoyo.util.RegUtils;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J21 the pay screen: its order, countdown and provider choice; the encrypted pay order; the result. */
@RunWith(YoyoTestRunner.class)
public class PayTest {

    /** A screen of the test's own with the pay screen's store and action: what unifiedorder answers. */
    public static class PayOrderScreen extends BaseFluxActivity<HomeStore, HomeAction> {
        /**
         * Holds the last event the store delivered to updateView: null until the first answer, and
         * replaced by each later one, so callers settle after each pay call before reading it.
         */
        Store.StoreChangeEvent answer;

        @Override
        public int getLayoutId() {
            // A platform layout is enough because nothing on this screen is looked at; only its
            // store and action are used.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        @Override
        public void setListener() {
        }

        @Override
        protected boolean flux() {
            return true;
        }

        @Override
        protected void updateView(Store.StoreChangeEvent event) {
            answer = event;
        }

        void pay(Map<String, Object> param) {
            // The answer does not come back from this call; it arrives later through updateView
            // into answer.
            actionsCreator().goToPay(this, param);
        }
    }

    @Before
    public void start() throws Exception {
        // Runs before each test, so every user and order created below lives in a started backend.
        Screens.startBackend();
    }

    /** An unpaid order of the user, due this many seconds from now. */
    private static int order(int user, String orderNo, long secondsLeft) throws Exception {
        // The order is written as a JSON literal with state 1, a total of 168, and payDeadline in
        // epoch milliseconds: now plus secondsLeft times 1000. For example, 3600 puts the deadline
        // an hour ahead and -5 puts it five seconds in the past. It returns the id that
        // Backend.add assigns.
        return Backend.add("orders", "{orderNo:'" + orderNo + "',userId:" + user + ",kind:'activity',contentId:10002,"
                + "title:'莫干山徒步两日游',previewUrl:'files/seed/activity-hike.png',amount:1,singlePrice:168,totalPrice:168,state:1,"
                + "createTime:'2026-01-01 10:00:00',startTime:'',endTime:'',payDeadline:" + (new Date().getTime() + secondsLeft * 1000) + "}");
    }

    /** The pay screen as the order list and detail open it (tag "1": the countdown from the order). */
    private static ActivityController<PayActivity> pay(String orderNo, int oid) {
        // price 168.0 matches the seeded order's totalPrice, so the screen's amount text can be
        // checked as "¥168.0".
        Intent intent = new Intent().setClassName("com.tortelin.yoyo", PayActivity.class.getName()).putExtra("price", 168.0)
                .putExtra("orderNo", orderNo).putExtra("oid", oid).putExtra("tag", "1").putExtra("ExtraCommonParam", "MagazineSubscribe");
        // setup() takes the activity through create, start and resume, so its views exist and are
        // filled by the time it is returned.
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    private static String countdown(PayActivity screen) {
        // tv_minute is the view the countdown writes its remaining-time text into.
        return ((TextView) screen.findViewById(R.id.tv_minute)).getText().toString();
    }

    @Test
    public void alipayAnswersUnpaidAndTheResultShowsFailure() throws Exception {
        int user = Backend.newUser(0);
        String orderNo = "HDT" + user;
        // 2 * 3600 + 185 = 7385 seconds, which is 2 h 3 min 5 s. The opening delay can only lower
        // the minute, which is why the pattern below allows 0 to 3.
        int oid = order(user, orderNo, 2 * 3600 + 185);
        Intent result;
        try (ActivityController<PayActivity> controller = pay(orderNo, oid)) {
            PayActivity screen = controller.get();
            Screens.settle(1000);
            assertTrue(Screens.texts(screen).contains(orderNo));
            assertTrue(Screens.texts(screen).contains("¥168.0"));
            // seconds from the order's payDeadline (less the real time the screen took to open)
            String left = countdown(screen);
            assertTrue(left, left.matches("剩余：2小时[0-3]分\\d+秒"));
            Screens.pass(3600_000);
            // After exactly 3600000 ms pass, only the hour digit may change. This holds only if
            // the countdown follows the clock rather than counting its own ticks.
            assertEquals(left.replace("2小时", "1小时"), countdown(screen));

            // The check_ali box is checked when the screen opens, so the click pays with that
            // provider without a row being tapped.
            assertTrue(((CheckBox) screen.findViewById(R.id.check_ali)).isChecked());
            screen.findViewById(R.id.bt_pay).performClick();
            Screens.settle(1500);
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            // Read while the controller is still open; the result screen is then built from this
            // exact intent, so its extras decide what it shows.
            result = shadowOf(screen).getNextStartedActivity();
        }
        try (ActivityController<PaySuccessActivity> controller = Robolectric.buildActivity(PaySuccessActivity.class, result).setup()) {
            assertTrue(Screens.texts(controller.get()).contains("支付失败！"));
        }
        // A failed payment leaves the order in state 1, as it was seeded.
        assertEquals(1, Backend.get("orders", oid).get("state").getAsInt());
    }

    @Test
    public void rowsSelectTheirProviderAndWeChatAnswersUnpaid() throws Exception {
        int user = Backend.newUser(0);
        int oid = order(user, "HDT" + user, 3600);
        try (ActivityController<PayActivity> controller = pay("HDT" + user, oid)) {
            PayActivity screen = controller.get();
            CheckBox wx = screen.findViewById(R.id.check_wx);
            CheckBox ali = screen.findViewById(R.id.check_ali);
            // The wx row is tapped twice to show that a second tap keeps it checked instead of
            // toggling it off. After each tap, only the tapped row's box may be checked.
            for (int row : new int[]{R.id.rl_wx, R.id.rl_wx, R.id.rl_ali, R.id.rl_wx}) {
                screen.findViewById(row).performClick();
                assertEquals(row == R.id.rl_wx, wx.isChecked());
                assertEquals(row == R.id.rl_ali, ali.isChecked());
            }
            Screens.settle(1000);
            screen.findViewById(R.id.bt_pay).performClick();
            Screens.settle(1500);
            assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
            // With that toast, the screen stops: no result screen is started.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        assertEquals(1, Backend.get("orders", oid).get("state").getAsInt());
    }

    @Test
    public void orderPastItsDeadlineEndsTheCountdownAsFailed() throws Exception {
        int user = Backend.newUser(0);
        // -5 puts the deadline five seconds in the past before the screen opens, so the countdown
        // ends at once.
        int oid = order(user, "HDT" + user, -5);
        try (ActivityController<PayActivity> controller = pay("HDT" + user, oid)) {
            Screens.settle(1000);
            assertEquals("支付失败,订单已超时", ShadowToast.getTextOfLatestToast());
            // The result screen is started with type "0", the value this screen uses for a failed
            // payment.
            assertEquals("0", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("type"));
        }
        // A timed-out order moves from state 1 to 0.
        assertEquals(0, Backend.get("orders", oid).get("state").getAsInt());
    }

    @Test
    public void payOrderDecodesForTheUsersUnpaidOrderOnly() throws Exception {
        int owner = Backend.newUser(0);
        String orderNo = "HDT" + owner;
        int oid = order(owner, orderNo, 3600);
        try (ActivityController<PayOrderScreen> controller = Robolectric.buildActivity(PayOrderScreen.class).setup()) {
            PayOrderScreen screen = controller.get();
            Map<String, Object> param = new HashMap<>();
            param.put("OutTradeNo", orderNo);
            param.put("ExtraCommonParam", "ActivityRegistration");
            param.put("Payment", "alipay");
            screen.pay(param);
            Screens.settle(1000);
            // The store's data is an encrypted string. AESUtils.decode turns it into JSON, which
            // RegUtils maps onto GoToPayBean.
            GoToPayBean alipay = RegUtils.jsonToBean(AESUtils.decode((String) screen.answer.data), GoToPayBean.class);
            // The order string is URL-encoded, so it is decoded before the JSON fields inside it
            // are searched.
            String order = URLDecoder.decode(alipay.getOrderString(), "UTF-8");
            assertTrue(order, order.contains("\"out_trade_no\":\"" + orderNo + "\""));
            // The amount is formatted with two decimals, so the seeded 168 appears as "168.00",
            // and the subject is the order's title.
            assertTrue(order, order.contains("\"total_amount\":\"168.00\"") && order.contains("\"subject\":\"莫干山徒步两日游\""));

            // Only Payment changes; OutTradeNo and ExtraCommonParam stay in the same map for the
            // second request.
            param.put("Payment", "wechat");
            screen.pay(param);
            Screens.settle(1000);
            GoToPayBean wechat = RegUtils.jsonToBean(AESUtils.decode((String) screen.answer.data), GoToPayBean.class);
            assertEquals("Sign=WXPay", wechat.getPackageValue());
            assertFalse(wechat.getPrepayid().isEmpty() || wechat.getSign().isEmpty());

            // Once another user exists, the same request must come back with the not-found message
            // in msg rather than a pay order.
            Backend.newUser(0);
            screen.pay(param);
            Screens.settle(1000);
            assertEquals("订单不存在", screen.answer.msg);
        }
        // Building pay orders leaves the order unpaid, still in state 1.
        assertEquals(1, Backend.get("orders", oid).get("state").getAsInt());
    }
}
