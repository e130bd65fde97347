/*
 * Phone-entry screen for resetting a password. The button checks the length of the trimmed number,
 * requests a code with path 1003, and remembers the number. When the "getauthcode" result
 * succeeds, it hides the keyboard and opens CodeActivity with codeTag 1003, which leads on to
 * SettingPwdActivity. Unlike the code login screen, this screen stays open under CodeActivity.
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
import com.tortelin.yoyo.api.Contents;
import com.tortelin.yoyo.util.RegUtils;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseFluxActivity<UserStore, UserAction> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.bt_getcode)
    Button mBtGetcode;
    private ImmersionBar immersionBar;
    /**
     * Set only when a request is sent, and read by updateView to forward the number.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar()
                .statusBarDarkFont(false, 0.4f)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        mBtGetcode.setOnClickListener(v -> {

            // 获取短信
            String phone = mEtPhone.getText().toString().trim();

            // Input shorter than Contents.PHONE_NUM_LENGTH is rejected here, and the handler
            // returns before any request is built.
            if (phone.length() < Contents.PHONE_NUM_LENGTH) {
                showToast("请输入正确手机号");
                return;
            }
            if (TextUtils.isEmpty(phone)) {

                showToast("请输入手机号");

            } else {
                //开始获取验证码
                Map<String, Object> map = new HashMap<>();
                map.put("mobileTel", phone);
                // CodeActivity sends this same value back as "path" when it verifies the code.
                map.put("path", 1003);
                this.phone = phone;
                actionsCreator().getAuthCode(ForgetPwdActivity.this, map);
            }
        });

        mIvBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    protected void updateView(Store.StoreChangeEvent change) {
        super.updateView(change);
        if (change.tag.contains("getauthcode")) {
            // 获取验证码
            if (change.code == 200) {
                showToast("短信发送成功!");
                RegUtils.hideKeyboard(ForgetPwdActivity.this);
                Intent intent = new Intent(ForgetPwdActivity.this, CodeActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("codeTag", 1003);
                // This screen is not finished, so going back from CodeActivity returns here.
                startActivity(intent);
            } else {
                showToast(change.msg);
            }
        }
    }
}
