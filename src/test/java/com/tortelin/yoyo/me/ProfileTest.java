package com.tortelin.yoyo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.me.AccountActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23: the profile (AccountActivity) from the me page, its edits and their save. */
@RunWith(YoyoTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editsAreSavedAndTheMePageShowsThem() throws Exception {
        JsonObject user = Me.newUser("旧名字", 0);
        Screens.loginAs(Me.id(user));
        try (Me.Main main = new Me.Main()) {
            View page = main.mePage();
            page.findViewById(R.id.rl_person).performClick();
            Intent intent = shadowOf(main.activity).getNextStartedActivity();
            try (ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class, intent).setup()) {
                AccountActivity account = controller.get();
                Screens.settle(500);
                assertEquals("旧名字", text(account, R.id.et_nickname));
                assertEquals("女", text(account, R.id.tv_sex));
                assertEquals("云南省大理白族自治州", text(account, R.id.tv_address));

                // avatar: the system's picker answers a picture, which is uploaded
                account.findViewById(R.id.rl_head).performClick();
                Me.tapInDialog("从相册选择");
                File picture = new File(account.getCacheDir(), "me-avatar.png");
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
                }
                Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
                shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                Screens.settle(500);
                assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

                ((EditText) account.findViewById(R.id.et_nickname)).setText("新名字");
                account.findViewById(R.id.rl_sex).performClick();
                Me.tapInDialog("男");
                account.findViewById(R.id.rl_area).performClick();
                NumberPicker provinces = firstPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
                provinces.setValue(4);
                Me.tapInDialog("完成");
                assertEquals("四川省 成都市", text(account, R.id.tv_address));

                account.findViewById(R.id.bt_save).performClick();
                Screens.settle(800);
                assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            }
            JsonObject saved = Me.find("users", Me.id(user));
            assertEquals("新名字", saved.get("nickName").getAsString());
            assertEquals(1, saved.get("sex").getAsInt());
            assertEquals("四川省", saved.get("province").getAsString());
            assertEquals("成都市", saved.get("city").getAsString());
            assertTrue(saved.get("headImgUrl").getAsString(), saved.get("headImgUrl").getAsString().endsWith("me-avatar.png"));
            assertEquals("新名字", ((TextView) page.findViewById(R.id.tv_login_name)).getText().toString());
        }
    }

    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void savingOnlyANewNicknameKeepsTheOtherFields() throws Exception {
        JsonObject user = Me.newUser("原来的", 0);
        Screens.loginAs(Me.id(user));
        try (ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup()) {
            AccountActivity account = controller.get();
            Screens.settle(500);
            ((EditText) account.findViewById(R.id.et_nickname)).setText("只改昵称");
            account.findViewById(R.id.bt_save).performClick();
            Screens.settle(500);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        }
        JsonObject saved = Me.find("users", Me.id(user));
        assertEquals("只改昵称", saved.get("nickName").getAsString());
        assertEquals(2, saved.get("sex").getAsInt());
        assertEquals("云南省", saved.get("province").getAsString());
        assertEquals("大理白族自治州", saved.get("city").getAsString());
        assertTrue(saved.get("headImgUrl").getAsString().endsWith("files/seed/avatar-me.png"));
    }
}
