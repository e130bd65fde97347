/*
 * Checks that a request made through a screen's action creator comes back to that same screen's
 * updateView as a single event, whether the backend answers or cannot be reached. BillingScreen
 * records each event it receives. Each test builds screens with Robolectric and calls load, then
 * await pumps the main looper until enough events arrive or ten seconds pass.
 */
package com.tortelin.yoyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.tortelin.yoyo.bean.BaningBean;
import com.tortelin.yoyo.ui.main.WebAction;
import com.tortelin.yoyo.ui.main.WebStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** The framework's rules, through WebAction.getBilling and WebStore against the backend stand-in. */
@RunWith(YoyoTestRunner.class)
public class FluxFrameworkTest {

    /** A screen of the test's own, with the store and action of the app's web screens. */
    public static class BillingScreen extends BaseFluxActivity<WebStore, WebAction> {
        /**
         * Each event that reaches updateView is appended here after the base class has handled it;
         * the tests count and inspect this list.
         */
        final List<Store.StoreChangeEvent> events = new ArrayList<>();

        @Override
        public int getLayoutId() {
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
            // Turns on the base class's flux handling, which is how events reach updateView.
            return true;
        }

        @Override
        protected void updateView(Store.StoreChangeEvent event) {
            super.updateView(event);
            events.add(event);
        }

        void load() {
            // The reply arrives later, as an event tagged getbilling.
            actionsCreator().getBilling(this);
        }
    }

    /**
     * Read before each test; the expected billboard URLs are built on it.
     */
    private String baseUrl;

    @Before
    public void startBackend() throws Exception {
        baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        BackendServer.start(baseUrl);
    }

    private static void await(BillingScreen screen, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (screen.events.size() < count && System.currentTimeMillis() < deadline) {
            // Runs queued main-thread work, so that replies posted from the network thread reach
            // updateView while the loop waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After the count is reached, a short pause and a final idle let any surplus event arrive.
        // So waiting for 1 and receiving 2 fails the exact-count asserts.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replyReachesUpdateViewUnderItsTagWithTypedData() throws Exception {
        BillingScreen screen = Robolectric.buildActivity(BillingScreen.class).setup().get();
        screen.load();
        await(screen, 1);

        assertEquals(1, screen.events.size());
        Store.StoreChangeEvent event = screen.events.get(0);
        assertEquals("getbilling", event.tag);
        assertEquals(200, event.code);
        assertNotNull(event.msg);
        BaningBean billboard = (BaningBean) event.data;
        assertEquals(baseUrl + "h5/activity/autumn.html", billboard.getUrl());
        assertEquals(baseUrl + "files/seed/billboard-autumn.png", billboard.getImg());
    }

    @Test
    public void failedCallReachesUpdateViewWithCodeAndMessage() throws Exception {
        // During the body the base URL points at a closed loopback port, and it is restored
        // afterwards, so the request fails.
        Screens.unreachable(() -> {
            BillingScreen screen = Robolectric.buildActivity(BillingScreen.class).setup().get();
            screen.load();
            await(screen, 1);

            assertEquals(1, screen.events.size());
            Store.StoreChangeEvent event = screen.events.get(0);
            assertEquals("getbilling", event.tag);
            // Any code other than 200, together with a non-empty message, counts as a reported
            // failure.
            assertNotEquals(200, event.code);
            assertTrue(event.msg.length() > 0);
        });
    }

    @Test
    public void eachScreenGetsOnlyItsOwnResults() throws Exception {
        BillingScreen first = Robolectric.buildActivity(BillingScreen.class).setup().get();
        BillingScreen second = Robolectric.buildActivity(BillingScreen.class).setup().get();
        // Two loads on first and one on second: counts of 2 and 1 show that each reply went only
        // to the screen that asked for it.
        first.load();
        first.load();
        second.load();
        await(first, 2);
        await(second, 1);

        assertEquals(2, first.events.size());
        assertEquals(1, second.events.size());
    }
}
