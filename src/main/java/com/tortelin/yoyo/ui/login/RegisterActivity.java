/*
 * Takes a phone number, requests an SMS code, and on success opens CodeActivity with the number
 * and a code path. Opened without an "index" extra, it uses path 1001 and shows the third-party
 * rows. Opened with one, as LoginActivity does after a third-party login, it uses 1009, hides
 * those rows and passes the "user" JSON on. The number is copied into a field when the request is
 * sent, because updateView, which receives the result, needs it.
 */
package com.tortelin.yoyo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class RegisterActivity extends BaseFluxActivity<UserStore, UserAction> {


    @BindView(R.id.bt_getcode)
    Button mBtGetcode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_sanfang)
    LinearLayout llSanFang;
    @BindView(R.id.ll_san)
    LinearLayout llSan;
    private ImmersionBar immersionBar;
    private String user, index, phone;
    /**
     * Sent as "path" in the request and forwarded to CodeActivity as "codeTag"; only 1001 or 1009
     * is ever assigned here.
     */
    private int codeTag = 1001;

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
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        index = intent.getStringExtra("index");
        user = intent.getStringExtra("user");
        // Any non-empty index selects 1009; the value itself is not checked.
        if (TextUtils.isEmpty(index)) {
            codeTag = 1001;
            llSanFang.setVisibility(View.VISIBLE);
            llSan.setVisibility(View.VISIBLE);
        } else {
            codeTag = 1009;
            llSanFang.setVisibility(View.GONE);
            llSan.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        mTvLogin.setOnClickListener(v -> {
            finish();
        });
        mBtGetcode.setOnClickListener(v -> {
            // This local phone shadows the field. The field is assigned just before the request,
            // so the result handler uses the number that was actually sent.
            String phone = mEtPhone.getText().toString().trim();
            if (phone.length() < Contents.PHONE_NUM_LENGTH) {
                showToast("请输入正确手机号");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号不能为空");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("mobileTel", phone);
            map.put("path", codeTag);
            this.phone = phone;
            actionsCreator().getAuthCode(this, map);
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
        // A non-200 code shows the event's message and leaves the screen as it is.
        if (changeEvent.tag.contains("getauthcode")) {
            if (changeEvent.code == 200) {
                showToast("短信发送成功!");
                RegUtils.hideKeyboard(this);
                Intent intent = new Intent(this, CodeActivity.class);
                intent.putExtra("phone", phone);
                // The user JSON is added only for path 1009, where it came from the intent. This
                // screen stays open beneath CodeActivity.
                if (codeTag == 1009) {
                    intent.putExtra("user", user);
                }
                intent.putExtra("codeTag", codeTag);
                startActivity(intent);
            } else {
                showToast(changeEvent.msg);
            }
        }
    }
}
