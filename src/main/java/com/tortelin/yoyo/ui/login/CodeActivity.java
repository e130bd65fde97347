/*
 * Screen where the user enters an SMS code. The flow is chosen by the integer extra codeTag. Codes
 * 1001 and 1003 verify the code and then open SettingPwdActivity. Code 1002 logs in with the code.
 * Code 1009 binds the phone to a third-party account described by the JSON extra "user". When the
 * verification view reports a finished code, setListener sends the request that matches the flow.
 * updateView then dispatches on a substring of the response tag. A successful login or bind stores
 * the token, posts the MAZAZINE and UPDATEME events, sets the welcome flag to "1", opens
 * MainActivity and finishes.
 */
package com.tortelin.yoyo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.CodeLoginBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.main.MainActivity;
import com.tortelin.yoyo.util.RegUtils;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.fennoto.ret.http.bean.ThreeBean;
import com.fennoto.ret.http.bean.UserInfoModel;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.jyn.vcview.VerificationCodeView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CodeActivity extends BaseFluxActivity<UserStore, UserAction> {

    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private String phone, user;
    /**
     * Read with a default of 0 when the extra is missing. A value of 0 matches no branch, so
     * finishing the code then sends nothing.
     */
    private Integer codeTag;
    private ImmersionBar immersionBar;
    /**
     * The last code entered for verification or login. The success handler forwards it to
     * SettingPwdActivity as smsCode.
     */
    private String code;
    @BindView(R.id.tv_errormsg)
    TextView mTvErrorMsg;
    /**
     * Parsed only when the "user" extra is non-empty. Only the 1009 branch reads it.
     */
    private ThreeBean threeBean;
    private String tag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_code;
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

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // The comment below lists the codes 1009, 1002 and 1003. The handlers also accept 1001.
        codeTag = intent.getIntExtra("codeTag", 0);
        tag = intent.getStringExtra("tag");
        user = intent.getStringExtra("user");

        // int codeTag
        // 1009 绑定手机号 第三方绑定
        // 1002 登陆页面 验证码登陆
        // 1003 忘记密码 发送验证码

        if (!TextUtils.isEmpty(user)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass gives Gson the runtime type to build from the JSON
            // string.
            Type type = new TypeToken<ThreeBean>() {
            }.getType();
            threeBean = gson.fromJson(user, type);
        }


    }

    @Override
    public void setListener() {

        // Runs each time the verification view reports a complete code, so entering the code again
        // sends the request again.
        verificationCodeView.setOnCodeFinishListener(code -> {

            if (codeTag == 1001 || codeTag == 1003) {
                //验证短信验证码
                Map<String, Object> map = new HashMap<>();
                map.put("mobileTel", phone);
                // "path" echoes the flow tag the code was requested with: 1001 from
                // RegisterActivity, 1003 from ForgetPwdActivity.
                map.put("path", codeTag);
                map.put("code", code);
                this.code = code;
                actionsCreator().toCheckSmsCode(CodeActivity.this, map);
            } else if (codeTag == 1002) {
                // 验证码登陆
                Map<String, Object> map = new HashMap<>();
                map.put("username", phone);
                map.put("smsCode", code);
                this.code = code;
                actionsCreator().userCodeLogin(CodeActivity.this, map);
            } else if (codeTag == 1009) {
                // 绑定手机号
                Map<String, Object> map = new HashMap<>();
                map.put("phone", phone);
                // The bind request copies its openid, avatar, nickname and open type from the
                // parsed third-party bean.
                map.put("openid", threeBean.getOpenid());
                map.put("code", code);
                map.put("headUrl", threeBean.getHeadUrl());
                map.put("nickname", threeBean.getNickname());
                map.put("openType", threeBean.getOpenType());
                actionsCreator().toBindPhone(CodeActivity.this, map);
            }
        });
        mIvBack.setOnClickListener(v -> finish());
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    protected void updateView(Store.StoreChangeEvent change) {
        super.updateView(change);

        // Tags are matched with contains rather than equals. The three checks are separate ifs, so
        // one event could match more than one block.
        if (change.tag.contains("check_sms")) {
            // 验证
            if (change.code == 200) {
                mTvErrorMsg.setVisibility(View.GONE);
                // Only the verification flows go on to set a password. This screen is not
                // finished, so going back returns to it.
                if (codeTag == 1001 || codeTag == 1003) {
                    // 设置密码
                    Intent intent = new Intent(CodeActivity.this, SettingPwdActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("smsCode", code);
                    intent.putExtra("codeTag", codeTag);
                    startActivity(intent);
                }
            } else {
                showToast(change.msg);
                // The error label appears on any failure and is hidden again by the next success.
                mTvErrorMsg.setVisibility(View.VISIBLE);

            }
        }
        if (change.tag.contains("usercodelogin")) {
            // 验证码登陆
            if (change.code == 200) {
                mTvErrorMsg.setVisibility(View.GONE);
                // 隐藏键盘
                RegUtils.hideKeyboard(this);

                CodeLoginBean codeLoginBean = (CodeLoginBean) change.data;
                // 保存token
                TokenManager.getInstance().setToken(codeLoginBean.getToken(), CodeActivity.this);
                EventBus.getDefault().post(new EventMessage<>(EventType.MAZAZINE,null));
                EventBus.getDefault().post(new EventMessage<>(EventType.UPDATEME, null));
                startActivity(new Intent(CodeActivity.this, MainActivity.class));
                TokenManager.getInstance().setWelcome("1", CodeActivity.this);
                showToast("登录成功");
                finish();

            } else {
                showToast(change.msg);
                mTvErrorMsg.setVisibility(View.VISIBLE);
            }


        }
        if (change.tag.contains("tobindphone")) {
            // 绑定手机号
            if (change.code == 200) {

                // The bind response carries the full user model, which is stored along with its
                // token. Code login stores only the token.
                UserInfoModel userInfoModel = (UserInfoModel) change.data;
                TokenManager.getInstance().setUserInfoModel(userInfoModel);
                TokenManager.getInstance().setToken(userInfoModel.getToken(), CodeActivity.this);
                EventBus.getDefault().post(new EventMessage<>(EventType.MAZAZINE,null));
                EventBus.getDefault().post(new EventMessage<>(EventType.UPDATEME, null));
                TokenManager.getInstance().setWelcome("1", CodeActivity.this);
                showToast("登录成功");

                startActivity(new Intent(CodeActivity.this, MainActivity.class));
                finish();


            } else {
                showToast(change.msg);
                mTvErrorMsg.setVisibility(View.VISIBLE);
            }


        }

    }

}
