/*
 * Drives the launch path under Robolectric: the first splash, the billboard splash with its
 * countdown and tap targets, and MainActivity's bottom tabs. Screens.pass and settle move the
 * clock, and each test checks which activity the screen starts and whether it finishes.
 * assertShown checks that, of the four tab fragments, only the expected one is visible. The main
 * screen's tests also cover exiting with back pressed twice and keeping one home page across a
 * recreate.
 */
package com.tortelin.yoyo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.activity.ActivityFragment;
import com.tortelin.yoyo.ui.fragment.ar.ArActivity;
import com.tortelin.yoyo.ui.fragment.broadcast.BroadcastFragment;
import com.tortelin.yoyo.ui.fragment.home.Home2Fragment;
import com.tortelin.yoyo.ui.fragment.me.MeFragment;
import com.tortelin.yoyo.ui.main.MainActivity;
import com.tortelin.yoyo.ui.main.Splash2Activity;
import com.tortelin.yoyo.ui.main.SplashActivity;
import com.tortelin.yoyo.ui.main.WebviewAct;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * J1: launch, the splash, the billboard splash with its countdown, the main screen and its tabs, back
 * twice to exit.
 */
@RunWith(YoyoTestRunner.class)
public class StartJobTest {

    @Before
    public void startBackend() throws Exception {
        // Started before every test, so the billboard and the main screen have a backend to load
        // from.
        Screens.startBackend();
    }

    @Test
    public void launchRunsThroughBothSplashesToTheMainScreen() {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Nothing has started by 2900 ms, but after 200 ms more (3100 in all) Splash2Activity
            // has started, so the splash hands off between those two times.
            Screens.pass(2900);
            assertTrue(shadowOf(splash.get()).getNextStartedActivity() == null);
            Screens.pass(200);
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(Splash2Activity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.get().isFinishing());

            try (ActivityController<Splash2Activity> billboard = Robolectric.buildActivity(Splash2Activity.class, next).setup()) {
                // After 1500 ms the countdown reads "2" with its image loaded, 1000 ms later "1",
                // and 1100 ms after that main starts and the billboard finishes.
                Screens.settle(1500);
                assertTrue(Screens.texts(billboard.get()).contains("2"));
                assertNotNull(((ImageView) billboard.get().findViewById(R.id.iv_img)).getDrawable());
                Screens.pass(1000);
                assertTrue(Screens.texts(billboard.get()).contains("1"));
                Screens.pass(1100);
                Intent main = shadowOf(billboard.get()).getNextStartedActivity();
                assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
                assertTrue(billboard.get().isFinishing());
            }
        }
    }

    @Test
    public void billboardTapOpensItsPageOverTheMainScreen() {
        try (ActivityController<Splash2Activity> billboard = Robolectric.buildActivity(Splash2Activity.class).setup()) {
            Screens.settle(1500);
            billboard.get().findViewById(R.id.iv_img).performClick();
            // the page opens over the main screen
            Intent page = shadowOf(billboard.get()).getNextStartedActivity();
            Intent main = shadowOf(billboard.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(WebviewAct.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").endsWith("h5/activity/autumn.html"));
            assertTrue(billboard.get().isFinishing());
            // Nothing else starts in the next 3000 ms, so the tap also stopped the countdown from
            // starting main a second time.
            Screens.pass(3000);
            assertEquals(null, shadowOf(billboard.get()).getNextStartedActivity());
        }
    }

    @Test
    public void skipOpensTheMainScreenAtOnce() {
        try (ActivityController<Splash2Activity> billboard = Robolectric.buildActivity(Splash2Activity.class).setup()) {
            // Tapping ll_content starts main at once without waiting for the countdown.
            billboard.get().findViewById(R.id.ll_content).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(billboard.get()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(billboard.get().isFinishing());
        }
    }

    @Test
    public void bottomTabsShowTheirPagesAndBackTwiceExits() {
        // Kept outside try-with-resources; Screens.leave ends the controller at the end of the
        // test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Screens.settle(1000);
        RadioGroup tabs = main.findViewById(R.id.rg_selector);
        assertShown(main, Home2Fragment.class);

        // Children 1, 3 and 4 switch to the broadcast, activity and me pages; child 2 starts
        // ArActivity instead and leaves rb_me checked with MeFragment still shown.
        tabs.getChildAt(1).performClick();
        assertShown(main, BroadcastFragment.class);
        tabs.getChildAt(3).performClick();
        assertShown(main, ActivityFragment.class);
        tabs.getChildAt(4).performClick();
        assertShown(main, MeFragment.class);

        tabs.getChildAt(2).performClick();
        assertEquals(ArActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.rb_me, tabs.getCheckedRadioButtonId());
        assertShown(main, MeFragment.class);

        tabs.getChildAt(0).performClick();
        assertShown(main, Home2Fragment.class);

        // The first back only shows the exit toast; the second, sent straight after, finishes the
        // activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出APP!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        Screens.leave(screen);
    }

    /**
     * The four fragment classes the bottom tabs switch between; AR opens an activity, so it has no
     * entry here.
     */
    private static final List<Class<?>> TABS = Arrays.asList(
            Home2Fragment.class, BroadcastFragment.class, ActivityFragment.class, MeFragment.class);

    /**
     * After 200 ms, each fragment whose exact class is in TABS must be visible exactly when it is
     * the page named; other fragments and subclasses are ignored.
     */
    private static void assertShown(MainActivity main, Class<? extends Fragment> page) {
        Screens.settle(200);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (TABS.contains(fragment.getClass())) {
                assertEquals(fragment.getClass() == page, fragment.isVisible());
            }
        }
    }

    @Test
    public void aConfigurationChangeRecreatesTheMainScreenWithItsPages() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle(1000);
        // After recreate the home page is shown and exactly one Home2Fragment exists, so
        // recreation does not add a second copy beside the restored one.
        screen.recreate();
        assertShown(screen.get(), Home2Fragment.class);
        int homes = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            homes += fragment instanceof Home2Fragment ? 1 : 0;
        }
        assertEquals(1, homes);
        Screens.leave(screen);
    }
}
