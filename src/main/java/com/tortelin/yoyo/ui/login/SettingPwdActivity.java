/*
 * Takes a new password twice and sends it, together with the phone and SMS code from the launching
 * intent. codeTag picks the request: userRegister for 1001, updatePwd for 1003. updateView reacts
 * to the matching result by opening LoginActivity and closing this screen.
 */
package com.tortelin.yoyo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.util.MD5Utils;
import com.tortelin.yoyo.util.RegUtils;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class SettingPwdActivity extends BaseFluxActivity<UserStore, UserAction> {
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_confirmpwd)
    EditText mEtConfirmPwd;
    @BindView(R.id.bt_confirm)
    Button mBtConfirm;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private ImmersionBar immersionBar;
    /**
     * Both come from the intent and are sent back unchanged alongside the password.
     */
    private String phone, smsCode;
    private int codeTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settingpwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.4f)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        smsCode = intent.getStringExtra("smsCode");
        // Defaults to 0 when the extra is absent, which matches neither branch in the confirm
        // handler, so no request is sent.
        codeTag = intent.getIntExtra("codeTag", 0);
    }

    @Override
    public void setListener() {
        mBtConfirm.setOnClickListener(v -> {
            String pwd = mEtPwd.getText().toString().trim();
            String confirmPwd = mEtConfirmPwd.getText().toString().trim();
            // Length is counted after trimming and must be 6 to 14: "abc12" (5 characters) shows
            // the format toast, while "abc123" (6) continues.
            if (pwd.length() >= 6 && pwd.length() <= 14) {
                if (TextUtils.isEmpty(pwd)) {
                    showToast("密码为空!");
                    return;
                }
                if (TextUtils.isEmpty(confirmPwd)) {
                    showToast("确认密码为空!");
                    return;
                }
                // Both values are compared after trimming, so "abc123 " and "abc123" match.
                if (!pwd.equals(confirmPwd)) {
                    showToast("确认密码和密码不一致!");
                    return;
                }
                // Any codeTag other than 1001 or 1003 sends no request and shows no message.
                if (codeTag == 1001) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobileTel", phone);
                    map.put("smsCode", smsCode);
                    // Uses the same MD5Utils.md5Password call as LoginActivity, so a later login
                    // with this password sends the same value.
                    map.put("password", MD5Utils.md5Password(pwd));
                    actionsCreator().userRegister(this, map);

                } else if (codeTag == 1003) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobileTel", phone);
                    map.put("smsCode", smsCode);
                    map.put("password", MD5Utils.md5Password(pwd));
                    actionsCreator().updatePwd(this, map);

                }

            } else {
                showToast("密码格式错误!");
            }

        });
        mIvBack.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        super.updateView(changeEvent);
        // In either flow, success hides the keyboard, opens LoginActivity and finishes this
        // screen. Failure shows the event's message and keeps the screen open.
        if (changeEvent.tag.contains("userregister")) {
            if (changeEvent.code == 200) {
                RegUtils.hideKeyboard(this);
                startActivity(new Intent(this, LoginActivity.class));
                showToast("注册成功请登录!");
                finish();
            } else {
                showToast(changeEvent.msg);
            }
        }
        if (changeEvent.tag.contains("updatepwd")) {
            if (changeEvent.code == 200) {
                RegUtils.hideKeyboard(this);
                startActivity(new Intent(this, LoginActivity.class));
                showToast("修改成功请登录!");
                finish();
            } else {
                showToast(changeEvent.msg);
            }
        }
    }
}
