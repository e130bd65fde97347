/*
 * Drives the me tab of MainActivity and the profile screen AccountActivity against the backend
 * that setUp starts. Users are seeded with Me.newUser and logged in through Screens.loginAs before
 * Me.Main is built, so the page opens in that login state. Each Main is held in try-with-resources
 * so Screens.leave runs even when an assertion fails. Checks read the page's texts, the latest
 * toast, the next started intent and the user record saved in Screens.state().
 */
package com.tortelin.yoyo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fennoto.ret.http.retrofit.TokenManager;
import com.google.gson.JsonObject;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.me.AccountActivity;
import com.tortelin.yoyo.ui.fragment.me.MySettingActivity;
import com.tortelin.yoyo.ui.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22 the me page (bottom tab 5), J23 the profile. */
@RunWith(YoyoTestRunner.class)
public class MePageTest {

    @Before
    public void setUp() throws Exception {
        // Must come before any Me.newUser or Screens.loginAs call in a test, because those write
        // into the state that Screens.state() returns.
        Screens.startBackend();
    }

    /**
     * Reads from a View (the MeFragment page), whereas Me.text reads from an Activity.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutEachGatedEntryAsksForLogin() throws Exception {
        try (Me.Main main = new Me.Main()) {
            View page = main.mePage();
            assertTrue(page.findViewById(R.id.tv_login_register).isShown());
            assertEquals(View.GONE, page.findViewById(R.id.bt_exit).getVisibility());
            // Eight gated entries are tried in turn while no one is logged in.
            for (int id : new int[]{R.id.rl_person, R.id.ll_mybookshelf, R.id.ll_acitivty, R.id.rl_collcet, R.id.rl_help,
                    R.id.rl_prevel, R.id.rl_order, R.id.iv_message}) {
                // Reset first so the toast asserted below comes from this click and not from the
                // previous entry.
                ShadowToast.reset();
                page.findViewById(id).performClick();
                assertEquals("请先去登录!", ShadowToast.getTextOfLatestToast());
                // A gated entry only toasts, so no activity may have been started.
                assertNull(shadowOf(main.activity).getNextStartedActivity());
            }
            // Login/register and settings are not gated: each starts its screen even when logged
            // out.
            page.findViewById(R.id.tv_login_register).performClick();
            Screens.next(main.activity, LoginActivity.class);
            page.findViewById(R.id.rl_setting).performClick();
            Screens.next(main.activity, MySettingActivity.class);
        }
    }

    @Test
    public void loggedOutTheCacheSizeShowsAndAClearThatLeavesFilesStillEnds() throws Exception {
        try (Me.Main main = new Me.Main()) {
            // Written before mePage so the size the page reads when it opens includes these 300
            // KiB.
            File file = new File(main.activity.getCacheDir(), "me.bin");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[300 * 1024]);
            }
            View page = main.mePage();
            // the file and the little that the app has cached by then
            assertTrue(text(page, R.id.tv_cachecount).startsWith("3"));
            page.findViewById(R.id.rl_cache).performClick();
            Me.tapInDialog("确定");
            // The clear is confirmed and begins waiting before the file is written again below.
            Screens.settle(500);
            // written again while the clear waits, as a running library does
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[100 * 1024]);
            }
            Screens.settle(2600);
            // About 100 KiB is left after the clear, so the count starts with "1". The closed
            // dialog shows the clear still ended although files remained.
            assertTrue(text(page, R.id.tv_cachecount).startsWith("1"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void loggedInShowsProfileAndPointsSharesClearsTheCacheAndLogsOut() throws Exception {
        // The user has 66 points and is logged in before Main is built.
        Screens.loginAs(Me.id(Me.newUser("山间小路", 66)));
        try (Me.Main main = new Me.Main()) {
            try (FileOutputStream out = new FileOutputStream(new File(main.activity.getCacheDir(), "me.bin"))) {
                out.write(new byte[300 * 1024]);
            }
            View page = main.mePage();
            // With 300 * 1024 bytes cached the page shows "300.0KB", so its unit is 1024 bytes
            // with one decimal place.
            assertEquals("山间小路 积分：66 300.0KB", text(page, R.id.tv_login_name) + " " + text(page, R.id.tv_integarltext)
                    + " " + text(page, R.id.tv_cachecount));
            // the share stand-in's board picks a platform and answers done, not failed
            page.findViewById(R.id.rl_friend).performClick();
            Screens.settle(200);
            assertNotEquals("分享失败啦", ShadowToast.getTextOfLatestToast());

            page.findViewById(R.id.rl_cache).performClick();
            Me.tapInDialog("确定");
            Screens.settle(2600);
            // The toast and the new count go into one string, so a failure shows both values.
            assertEquals("清理完成 0.0KB", ShadowToast.getTextOfLatestToast() + " " + text(page, R.id.tv_cachecount));

            page.findViewById(R.id.bt_exit).performClick();
            Me.tapInDialog("确定");
            // Confirming the logout clears the stored token and returns the page to its logged-out
            // look.
            assertNull(TokenManager.getInstance().getToken());
            assertTrue(page.findViewById(R.id.tv_login_register).isShown());
            assertEquals(View.GONE, page.findViewById(R.id.bt_exit).getVisibility());
        }
    }

    @Test
    public void profileEditsAreSavedAndTheMePageShowsThem() throws Exception {
        // Me.newUser stores sex 2, shown below as 女, and an area that the screen shows with no
        // space between province and city.
        JsonObject user = Me.newUser("旧名字", 0);
        Screens.loginAs(Me.id(user));
        try (Me.Main main = new Me.Main()) {
            View page = main.mePage();
            page.findViewById(R.id.rl_person).performClick();
            try (ActivityController<AccountActivity> controller = Me.open(AccountActivity.class, Screens.next(main.activity, AccountActivity.class))) {
                AccountActivity screen = controller.get();
                assertEquals("旧名字 女 云南省大理白族自治州", fields(screen));
                // the system's picker answers a picture, which is uploaded
                screen.findViewById(R.id.rl_head).performClick();
                Me.tapInDialog("从相册选择");
                File picture = new File(screen.getCacheDir(), "me-avatar.png");
                new FileOutputStream(picture).close();
                // Answers the pick request the screen started with RESULT_OK and the file's Uri.
                shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                        Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                Screens.settle(500);
                assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

                ((EditText) screen.findViewById(R.id.et_nickname)).setText("新名字");
                screen.findViewById(R.id.rl_sex).performClick();
                Me.tapInDialog("男");
                screen.findViewById(R.id.rl_area).performClick();
                ((NumberPicker) Me.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class)).setValue(4);
                Me.tapInDialog("完成");
                // Once the area is picked it shows with a space between province and city.
                assertEquals("新名字 男 四川省 成都市", fields(screen));
                screen.findViewById(R.id.bt_save).performClick();
                Screens.settle(800);
                assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            }
            // Tapping 男 is saved as sex 1. saved() appends the raw JsonElement, so the number has
            // no quotes.
            assertEquals("新名字 1 四川省 成都市", saved(user));
            assertTrue(Me.find("users", Me.id(user)).get("headImgUrl").getAsString().endsWith("me-avatar.png"));
            // The page that was open before AccountActivity shows the new name after that screen
            // closes.
            assertEquals("新名字", text(page, R.id.tv_login_name));
        }
    }

    private static String fields(AccountActivity screen) {
        return Me.text(screen, R.id.et_nickname) + " " + Me.text(screen, R.id.tv_sex) + " " + Me.text(screen, R.id.tv_address);
    }

    private static String saved(JsonObject user) throws Exception {
        JsonObject saved = Me.find("users", Me.id(user));
        return saved.get("nickName").getAsString() + " " + saved.get("sex") + " " + saved.get("province").getAsString()
                + " " + saved.get("city").getAsString();
    }

    @Test
    public void savingOnlyANewNicknameKeepsTheOtherFields() throws Exception {
        JsonObject user = Me.newUser("原来的", 0);
        Screens.loginAs(Me.id(user));
        // Opens the profile screen directly with a null intent, without going through the me page.
        try (ActivityController<AccountActivity> controller = Me.open(AccountActivity.class, null)) {
            ((EditText) controller.get().findViewById(R.id.et_nickname)).setText("只改昵称");
            controller.get().findViewById(R.id.bt_save).performClick();
            Screens.settle(500);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        }
        // Only the nickname changed: sex 2, the area and the seed avatar stay as Me.newUser stored
        // them.
        assertEquals("只改昵称 2 云南省 大理白族自治州", saved(user));
        assertTrue(Me.find("users", Me.id(user)).get("headImgUrl").getAsString().endsWith("avatar-me.png"));
    }
}
