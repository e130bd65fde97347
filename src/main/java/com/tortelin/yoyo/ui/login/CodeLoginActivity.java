/*
 * Phone-entry screen for SMS-code login. The login button checks that the trimmed number is
 * non-empty and at least Contents.PHONE_NUM_LENGTH characters long. It then requests a code with
 * path 1002 and remembers the number. When the "getauthcode" result succeeds, the screen hides the
 * keyboard, opens CodeActivity with codeTag 1002, passes on the phone and tag, and finishes
 * itself. Links lead to registration, password reset and password login. The password login screen
 * replaces this one.
 */
package com.tortelin.yoyo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.api.Contents;
import com.tortelin.yoyo.util.RegUtils;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class CodeLoginActivity extends BaseFluxActivity<UserStore, UserAction> {

    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_forgetpwd)
    TextView mTvForgetPwd;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_login)
    TextView mTvLogin;

    private ImmersionBar immersionBar;
    /**
     * Passed through unchanged to CodeActivity and to the password login screen.
     */
    private String tag;
    /**
     * Set only when a code request is actually sent, so the success handler forwards the number
     * that was requested.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_codelogin;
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

        tag = getIntent().getStringExtra("tag");

    }

    @Override
    public void setListener() {

        mTvRegister.setOnClickListener(v -> {
            startActivity(new Intent(CodeLoginActivity.this, RegisterActivity.class));
        });
        mTvForgetPwd.setOnClickListener(v -> {

            startActivity(new Intent(CodeLoginActivity.this, ForgetPwdActivity.class));

        });
        mBtLogin.setOnClickListener(v -> {
            // 获取验证码
            String phone = mEtPhone.getText().toString().trim();
            // The empty check runs first, so blank input gets its own message before the length
            // check. The length check sets a minimum only and has no upper bound or digit check.
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号不能为空");
            } else {
                if (phone.length() < Contents.PHONE_NUM_LENGTH) {
                    showToast("请输入正确手机号");
                } else {
                    //开始获取验证码
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobileTel", phone);
                    // Path 1002 matches the codeTag that CodeActivity treats as code login.
                    map.put("path", 1002);
                    this.phone = phone;
                    actionsCreator().getAuthCode(CodeLoginActivity.this, map);
                }
            }
        });
        mTvLogin.setOnClickListener(view -> {
            startActivity(new Intent(CodeLoginActivity.this, LoginActivity.class).putExtra("tag", tag));
            // The screen is finished so the two login screens do not stack. The tag extra is
            // carried over to the password login screen.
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

        // The tag is matched by substring.
        if (change.tag.contains("getauthcode")) {
            // 获取验证码
            if (change.code == 200) {
                showToast("短信发送成功!");
                RegUtils.hideKeyboard(CodeLoginActivity.this);
                // 跳转到短信验证页面

                Intent intent = new Intent(CodeLoginActivity.this, CodeActivity.class);
                // The phone that the code was requested for, not the field as it is now.
                intent.putExtra("phone", phone);
                intent.putExtra("codeTag", 1002);
                intent.putExtra("tag", tag);
                startActivity(intent);
                // Finishing here means going back from CodeActivity does not return to this
                // screen.
                finish();
            } else {
                showToast(change.msg);
            }
        }


    }
}
