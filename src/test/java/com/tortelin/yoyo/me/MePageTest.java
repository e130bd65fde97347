package com.tortelin.yoyo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.fennoto.ret.http.retrofit.TokenManager;
import com.google.gson.JsonObject;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.me.MySettingActivity;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** J22: the me page (bottom tab 5) logged out and logged in, logout, cache, share. */
@RunWith(YoyoTestRunner.class)
public class MePageTest {

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutEachGatedEntryAsksForLogin() throws Exception {
        try (Me.Main screen = new Me.Main()) {
            MainActivity main = screen.activity;
            View page = screen.mePage();
            assertTrue(page.findViewById(R.id.tv_login_register).isShown());
            assertEquals(View.GONE, page.findViewById(R.id.bt_exit).getVisibility());

            int[] gated = {R.id.rl_person, R.id.ll_mybookshelf, R.id.ll_acitivty, R.id.rl_collcet, R.id.rl_help,
                    R.id.rl_prevel, R.id.rl_order, R.id.iv_message};
            for (int id : gated) {
                ShadowToast.reset();
                page.findViewById(id).performClick();
                assertEquals("请先去登录!", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(main).getNextStartedActivity());
            }
            page.findViewById(R.id.tv_login_register).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            page.findViewById(R.id.rl_setting).performClick();
            assertEquals(MySettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loggedInShowsProfileAndPointsThenLogsOut() throws Exception {
        JsonObject user = Me.newUser("山间小路", 66);
        Screens.loginAs(Me.id(user));
        try (Me.Main screen = new Me.Main()) {
            MainActivity main = screen.activity;
            View page = screen.mePage();
            assertEquals("山间小路", text(page, R.id.tv_login_name));
            assertEquals("积分：66", text(page, R.id.tv_integarltext));
            assertTrue(page.findViewById(R.id.bt_exit).isShown());

            // sharing the app: the share stand-in's board picks a platform and answers done
            ShadowToast.reset();
            page.findViewById(R.id.rl_friend).performClick();
            Screens.settle(200);
            assertNull(ShadowToast.getTextOfLatestToast());

            page.findViewById(R.id.bt_exit).performClick();
            Me.tapInDialog("确定");
            assertNull(TokenManager.getInstance().getToken());
            assertTrue(page.findViewById(R.id.tv_login_register).isShown());
            assertEquals(View.GONE, page.findViewById(R.id.bt_exit).getVisibility());
            page.findViewById(R.id.rl_order).performClick();
            assertEquals("请先去登录!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        Screens.loginAs(Me.id(Me.newUser("清理者", 0)));
        try (Me.Main screen = new Me.Main()) {
            MainActivity main = screen.activity;
            try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "me-test.bin"))) {
                out.write(new byte[300 * 1024]);
            }
            View page = screen.mePage();
            assertTrue(text(page, R.id.tv_cachecount), text(page, R.id.tv_cachecount).startsWith("3"));

            page.findViewById(R.id.rl_cache).performClick();
            Me.tapInDialog("确定");
            Screens.settle(2600);
            assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
            assertEquals("0.0KB", text(page, R.id.tv_cachecount));
        }
    }
}
