/*
 * Runs the account screens end to end against the test backend: password login, SMS-code login,
 * registration, password reset and third-party login. Each test starts logged out, because setUp
 * clears the shared TokenManager. Screens are chained by building the next activity from the
 * intent the previous one started, as the app would launch it. Helpers type into fields, read the
 * SMS code that the backend records, create fresh phones and users through direct HTTP posts, and
 * read the kept user model as JSON.
 */
package com.tortelin.yoyo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennoto.ret.http.retrofit.TokenManager;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.login.CodeActivity;
import com.tortelin.yoyo.ui.login.CodeLoginActivity;
import com.tortelin.yoyo.ui.login.ForgetPwdActivity;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.login.RegisterActivity;
import com.tortelin.yoyo.ui.login.SettingPwdActivity;
import com.tortelin.yoyo.ui.main.MainActivity;
import com.tortelin.yoyo.util.MD5Utils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** J2–J6: password login, SMS-code login, register, forgotten password, third-party login, from the screens. */
@RunWith(YoyoTestRunner.class)
public class AccountJobsTest {

    /**
     * Source of random phone numbers for newPhone. Collisions with existing users are retried
     * there.
     */
    private static final Random RANDOM = new Random();

    /**
     * Handle on the backend at the app's base URL. smsCode and newPhone read the SMS codes and
     * users from its state.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        backend = BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        // TokenManager is a singleton that outlives each test, so its token is cleared to start
        // every test logged out.
        TokenManager.getInstance().clearToken();
    }

    /** Receives the app's EventBus messages. */
    public static class Events {
        /**
         * Records the type of each message received, in arrival order, for later contains checks.
         */
        final List<EventType> types = new ArrayList<>();

        @Subscribe
        public void on(EventMessage<?> message) {
            types.add(message.getType());
        }
    }

    @Test
    public void passwordLoginChecksInputAndSendsNothing() {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            // Checks come in order: empty phone, then empty password, then the phone's format. A
            // 10-digit phone gives the format error, and each toast is shown at once, before any
            // request.
            assertEquals("手机号不能为空", tap(login.get(), "", "1234567"));
            assertEquals("请输入密码", tap(login.get(), "13800000001", ""));
            assertEquals("请输入正确手机号", tap(login.get(), "1380000000", "1234567"));
            Screens.settle(500);
            // After settling, the latest toast is still the format error. No token is set and the
            // screen stays open, since invalid input sends nothing.
            assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
            assertNull(TokenManager.getInstance().getToken());
            assertFalse(login.get().isFinishing());
        }
    }

    @Test
    public void passwordLoginFromCallerGoesBackLoggedIn() throws Exception {
        String phone = newUser("abc12345");
        Events events = new Events();
        EventBus.getDefault().register(events);
        // With tag "1" the login screen was opened by another screen, so a successful login only
        // finishes it and starts no activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("tag", "1");
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup()) {
            tap(login.get(), phone, "abc12345");
            Screens.settle(1500);

            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertTrue(login.get().isFinishing());
            assertNull(shadowOf(login.get()).getNextStartedActivity());
            assertEquals(phone, userJson().getString("username"));
            assertNotNull(TokenManager.getInstance().getToken());
            // A successful login posts both MAZAZINE and UPDATEME on the bus.
            assertTrue(events.types.contains(EventType.MAZAZINE) && events.types.contains(EventType.UPDATEME));
        } finally {
            // Unregistered in finally, so the default bus does not keep this subscriber after a
            // failed assertion.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void codeLoginWithTheSentCode() throws Exception {
        String phone = newUser("abc12345");
        Intent code;
        try (ActivityController<CodeLoginActivity> screen = Robolectric.buildActivity(CodeLoginActivity.class).setup()) {
            type(screen.get(), R.id.et_phone, phone);
            // On this screen the login button sends the SMS, finishes the screen and opens
            // CodeActivity with codeTag 1002.
            screen.get().findViewById(R.id.bt_login).performClick();
            Screens.settle(1500);
            assertEquals("短信发送成功!", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.get().isFinishing());
            code = Screens.next(screen.get(), CodeActivity.class);
            assertEquals(1002, code.getIntExtra("codeTag", 0));
        }
        try (ActivityController<CodeActivity> screen = Robolectric.buildActivity(CodeActivity.class, code).setup()) {
            // Typing the full code into the code view submits it, with no button to press.
            type(screen.get(), R.id.verificationcodeview, smsCode(phone, 1002));
            Screens.settle(1500);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            Screens.next(screen.get(), MainActivity.class);
            assertNotNull(TokenManager.getInstance().getToken());
        }
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        String phone = newUser("abc12345");
        // Requests a 1002 code directly, then opens CodeActivity the way the code-login screen
        // would.
        post("api/authcode/getAuthCode", "{\"mobileTel\":\"" + phone + "\",\"path\":1002}");
        // The wrong code is the real one plus one, wrapped to six digits: 123456 becomes 123457
        // and 999999 becomes 000000.
        String wrong = String.format("%06d", (Integer.parseInt(smsCode(phone, 1002)) + 1) % 1000000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class)
                .putExtra("phone", phone).putExtra("codeTag", 1002);
        try (ActivityController<CodeActivity> screen = Robolectric.buildActivity(CodeActivity.class, intent).setup()) {
            type(screen.get(), R.id.verificationcodeview, wrong);
            Screens.settle(1500);
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, screen.get().findViewById(R.id.tv_errormsg).getVisibility());
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
            assertNull(TokenManager.getInstance().getToken());
        }
    }

    @Test
    public void registerThenLogInWithThePassword() throws Exception {
        String phone = newPhone();
        Intent code;
        try (ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup()) {
            type(screen.get(), R.id.et_phone, phone);
            // On the register screen the get-code button opens CodeActivity with codeTag 1001.
            screen.get().findViewById(R.id.bt_getcode).performClick();
            Screens.settle(1500);
            assertEquals("短信发送成功!", ShadowToast.getTextOfLatestToast());
            code = Screens.next(screen.get(), CodeActivity.class);
            assertEquals(1001, code.getIntExtra("codeTag", 0));
        }
        Intent login = setPassword(code, phone, 1001, "yoyo2024");
        assertEquals("注册成功请登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, logIn(login, phone, "yoyo2024").getString("username"));
    }

    @Test
    public void registeredPhoneIsRefused() {
        try (ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup()) {
            // This phone is already registered in the seed, so the request is refused and no
            // screen opens.
            type(screen.get(), R.id.et_phone, "13800000001");
            screen.get().findViewById(R.id.bt_getcode).performClick();
            Screens.settle(1500);
            assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
        }
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        String phone = newUser("old12345");
        Intent code;
        try (ActivityController<ForgetPwdActivity> screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup()) {
            type(screen.get(), R.id.et_phone, phone);
            screen.get().findViewById(R.id.bt_getcode).performClick();
            Screens.settle(1500);
            code = Screens.next(screen.get(), CodeActivity.class);
            assertEquals(1003, code.getIntExtra("codeTag", 0));
        }
        Intent login = setPassword(code, phone, 1003, "new12345");
        assertEquals("修改成功请登录!", ShadowToast.getTextOfLatestToast());
        try (ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, login).setup()) {
            // After the reset the old password must be refused and the screen stays open.
            tap(screen.get(), phone, "old12345");
            Screens.settle(1500);
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.get().isFinishing());
        }
        assertEquals(phone, logIn(login, phone, "new12345").getString("username"));
    }

    /** The Umeng stand-in's WeChat identity, unbound until this test binds it (the seed binds only QQ's). */
    @Test
    public void thirdPartyLoginBindsAPhoneThenLogsInDirectly() throws Exception {
        String phone = newPhone();
        Intent register;
        try (ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup()) {
            // The ll_wx button starts third-party login. An identity bound to no phone is sent to
            // RegisterActivity with index "1009".
            screen.get().findViewById(R.id.ll_wx).performClick();
            Screens.settle(1500);
            register = Screens.next(screen.get(), RegisterActivity.class);
            assertEquals("1009", register.getStringExtra("index"));
        }
        Intent code;
        try (ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, register).setup()) {
            // Opened for binding, the register screen hides its third-party section and asks for
            // codeTag 1009.
            assertEquals(View.GONE, screen.get().findViewById(R.id.ll_sanfang).getVisibility());
            type(screen.get(), R.id.et_phone, phone);
            screen.get().findViewById(R.id.bt_getcode).performClick();
            Screens.settle(1500);
            code = Screens.next(screen.get(), CodeActivity.class);
            assertEquals(1009, code.getIntExtra("codeTag", 0));
        }
        try (ActivityController<CodeActivity> screen = Robolectric.buildActivity(CodeActivity.class, code).setup()) {
            type(screen.get(), R.id.verificationcodeview, smsCode(phone, 1009));
            Screens.settle(1500);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            Screens.next(screen.get(), MainActivity.class);
        }
        JSONObject bound = userJson();
        assertEquals(phone, bound.getString("username"));
        // The bound user keeps the phone as username and takes its nickname from the third-party
        // identity.
        assertEquals("standin-weixin", bound.getString("nickName"));

        // Clearing the token logs out. A second ll_wx login of the now bound identity then goes
        // straight to MainActivity.
        TokenManager.getInstance().clearToken();
        try (ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup()) {
            screen.get().findViewById(R.id.ll_wx).performClick();
            Screens.settle(1500);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            Screens.next(screen.get(), MainActivity.class);
        }
        // The second login must land on the same user with a newly issued token.
        assertEquals(bound.getInt("userId"), userJson().getInt("userId"));
        assertNotEquals(bound.getString("token"), TokenManager.getInstance().getToken());
    }

    /** Types the phone and password into the login screen, taps 登录 and answers the toast it gives at once. */
    private static String tap(Activity login, String phone, String password) {
        // The helpers run on the UI thread, so the toast read after the click is the one shown
        // synchronously by the click handler.
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.bt_login).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The screen that the activity started, which must be of this class. */
    /** Types the sent code, then the password twice; answers the login screen it opens. */
    private Intent setPassword(Intent code, String phone, int codeTag, String password) throws Exception {
        // Enters the code for this tag, follows CodeActivity to SettingPwdActivity, sets the
        // password twice and confirms. The screen must finish and open LoginActivity, whose intent
        // is returned.
        Intent setting;
        try (ActivityController<CodeActivity> screen = Robolectric.buildActivity(CodeActivity.class, code).setup()) {
            type(screen.get(), R.id.verificationcodeview, smsCode(phone, codeTag));
            Screens.settle(1500);
            setting = Screens.next(screen.get(), SettingPwdActivity.class);
        }
        try (ActivityController<SettingPwdActivity> screen = Robolectric.buildActivity(SettingPwdActivity.class, setting).setup()) {
            type(screen.get(), R.id.et_pwd, password);
            type(screen.get(), R.id.et_confirmpwd, password);
            screen.get().findViewById(R.id.bt_confirm).performClick();
            Screens.settle(1500);
            assertTrue(screen.get().isFinishing());
            return Screens.next(screen.get(), LoginActivity.class);
        }
    }

    /** Logs in on the login screen of the intent; answers the kept user model. */
    private static JSONObject logIn(Intent intent, String phone, String password) throws Exception {
        try (ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, intent).setup()) {
            tap(screen.get(), phone, password);
            Screens.settle(1500);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            Screens.next(screen.get(), MainActivity.class);
            return userJson();
        }
    }

    /** The user model that TokenManager keeps, as JSON. */
    private static JSONObject userJson() throws Exception {
        // The model is turned to JSON with Gson, so fields are read by their serialized names.
        return new JSONObject(new com.google.gson.Gson().toJson(TokenManager.getInstance().getUserInfoModel()));
    }

    /** The code that the stand-in sent (printed) for the phone and path. */
    private String smsCode(String phone, int path) throws Exception {
        // Returns the code of the first recorded SMS whose phone and path both match, and throws
        // when none does.
        List<?> codes = backend.state().list("smsCodes");
        for (Object sms : codes) {
            JSONObject json = new JSONObject(sms.toString());
            if (json.getString("phone").equals(phone) && json.getInt("path") == path) {
                return json.getString("code");
            }
        }
        throw new AssertionError("no SMS code for " + phone);
    }

    /** A phone that no user of the stand-in has. */
    private String newPhone() {
        String users = backend.state().list("users").toString();
        String phone;
        do {
            // Builds 139 followed by eight zero-padded digits, so 42 gives 13900000042. It retries
            // while that number appears anywhere in the users' text.
            phone = String.format("139%08d", RANDOM.nextInt(100000000));
        } while (users.contains(phone));
        return phone;
    }

    /** A new user with this password, registered with the stand-in as the app would. */
    private String newUser(String password) throws Exception {
        String phone = newPhone();
        // Registers as the app does: request a 1001 code, then post it with the password hashed by
        // MD5Utils.
        post("api/authcode/getAuthCode", "{\"mobileTel\":\"" + phone + "\",\"path\":1001}");
        post("api/v1/user/account/register", "{\"mobileTel\":\"" + phone + "\",\"smsCode\":\"" + smsCode(phone, 1001)
                + "\",\"password\":\"" + MD5Utils.md5Password(password) + "\"}");
        return phone;
    }

    private static void post(String path, String json) throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.base_url) + path);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole body, since the \A delimiter yields it as one token. The reply must
        // carry JSON code 200, and the reply text becomes the assertion message on failure.
        String reply = new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertEquals(reply, 200, new JSONObject(reply).getInt("code"));
    }
}
