/*
 * Lets a user sign in with a phone number and password, or through WeChat, QQ or Weibo
 * authorization, and then acts on the server's answer. Each click builds a request map and hands
 * it to the UserAction creator. Results come back as store change events in updateView, which
 * saves the user and token in TokenManager, posts EventBus events, and then either closes this
 * screen or opens MainActivity. For third-party sign-in, callBack keeps the profile in fields so
 * that a response with return code 201 can pass it on to RegisterActivity.
 */
package com.tortelin.yoyo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.api.Contents;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.listener.MyUMAuthListener;
import com.tortelin.yoyo.ui.main.MainActivity;
import com.tortelin.yoyo.util.MD5Utils;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.fennoto.ret.http.bean.ThreeBean;
import com.fennoto.ret.http.bean.ThreeBean2;
import com.fennoto.ret.http.bean.UserInfoModel;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AuthCallBack so that the MyUMAuthListener created in initData reports the third-party
 * profile back through callBack.
 */
public class LoginActivity extends BaseFluxActivity<UserStore, UserAction>
        implements MyUMAuthListener.AuthCallBack {
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.bt_codelogin)
    TextView mBtnCodelogin;
    @BindView(R.id.tv_forgetpwd)
    TextView mTvForgetPwd;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.ll_wx)
    LinearLayout mLlWx;
    @BindView(R.id.ll_wb)
    LinearLayout mLlWb;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private ImmersionBar immersionBar;
    private MyUMAuthListener umAuthListener;
    /**
     * Profile saved by callBack; it is read again only when the thirdlogin response carries return
     * code 201.
     */
    private String thirdName, openId, imgurl;
    private int thirdType;
    /**
     * Value of the launching intent's "tag" extra; when it equals "1", a successful login just
     * finishes this screen. When the extra is absent it is null, and the comparison below then
     * takes the MainActivity path.
     */
    private String tag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // One listener serves all three platforms; each login method sets its type before starting
        // the request.
        umAuthListener = new MyUMAuthListener(this);
        umAuthListener.setAuthCallBack(this);
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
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
    public void setListener() {
        mIvBack.setOnClickListener(v -> {
            finish();
        });
        mTvRegister.setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
        });
        mBtLogin.setOnClickListener(v -> {
            userLogin();
        });
        mBtnCodelogin.setOnClickListener(v -> {
            startActivity(new Intent(this, CodeLoginActivity.class));
        });
        mTvForgetPwd.setOnClickListener(v -> {
            startActivity(new Intent(this, ForgetPwdActivity.class));
        });
        mLlQq.setOnClickListener(v -> {
            loginByQq();
        });
        mLlWx.setOnClickListener(v -> {
            loginByWx();
        });
        mLlWb.setOnClickListener(v -> {
            loginByWb();
        });

    }


    /**
     * Platform code sent as "type" to thirdLogin and later stored as openType: 1 for WeChat, 2 for
     * QQ and 3 for Weibo, as the login methods below set it. It stays 1 until one of them runs.
     */
    private int typeLogin = 1;

    /**
     * typeLogin is set before getPlatformInfo because callBack reads it when the authorization
     * result arrives.
     */
    private void loginByWb() {
        typeLogin = 3;
        umAuthListener.setType(MyUMAuthListener.TYPE_WB);
        // A new config that asks for authorization when fetching user info is installed before the
        // request.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
    }

    private void loginByWx() {
        typeLogin = 1;
        umAuthListener.setType(MyUMAuthListener.TYPE_WEIXIN);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    private void loginByQq() {
        typeLogin = 2;
        umAuthListener.setType(MyUMAuthListener.TYPE_QQ);
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);

    }

    /**
     * Only openId and typeLogin go to the server. Note that the server code comes from typeLogin,
     * not from the type argument, which is stored separately in thirdType.
     */
    @Override
    public void callBack(String userName, String openid, int type, String headUrl) {
        thirdName = userName;
        openId = openid;
        thirdType = type;
        imgurl = headUrl;

        Map<String, Object> map = new HashMap<>();
        map.put("openId", openid);
        map.put("type", typeLogin);
        actionsCreator().thirdLogin(this, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, which relies on it to deliver the
        // platform's authorization answer to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in order (empty phone, empty password, phone shorter than
     * Contents.PHONE_NUM_LENGTH), and the first failure shows a toast and stops. Both fields are
     * trimmed first, so input of only spaces counts as empty.
     */
    public void userLogin() {
        String phone = mEtPhone.getText().toString().trim();
        String password = mEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        if (phone.length() < Contents.PHONE_NUM_LENGTH) {
            showToast("请输入正确手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("username", phone);
        // The password is not sent as typed but through MD5Utils.md5Password; SettingPwdActivity
        // applies the same call when it sets a password, so the values match.
        map.put("password", MD5Utils.md5Password(password));
        actionsCreator().userLogin(this, map);
    }


    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        super.updateView(changeEvent);
        if (changeEvent.tag.contains("userLogin")) {
            if (changeEvent.code == 200) {

                // On code 200 the data must be a UserInfoModel. The model and token are saved in
                // TokenManager before the events are posted.
                UserInfoModel model = (UserInfoModel) changeEvent.data;
                TokenManager.getInstance().setUserInfoModel(model);
                TokenManager.getInstance().setToken(model.getToken(), this);
                EventBus.getDefault().post(new EventMessage(EventType.MAZAZINE, null));
                EventBus.getDefault().post(new EventMessage(EventType.UPDATEME, null));
                TokenManager.getInstance().setWelcome("1", this);
                showToast("登录成功");
                if ("1".equals(tag)) {
                    finish();
                } else {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
                // Registers the user id as the push alias. Tags are null and the result callback
                // ignores its arguments.
                JPushInterface.setAliasAndTags(getApplicationContext(), String.valueOf(model.getUserId()), null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                    }
                });
            } else {
                Toast.makeText(LoginActivity.this, changeEvent.msg, Toast.LENGTH_SHORT).show();
            }
        }
        if (changeEvent.tag.contains("thirdlogin")) {
            if (changeEvent.code == 200) {
                // A 200 code is not enough here, so returnCode decides: empty logs the user in,
                // "201" forwards the saved profile to registration, and any other value does
                // nothing.
                ThreeBean2 model = (ThreeBean2) changeEvent.data;
                String returnCode = model.getReturnCode();
                if (TextUtils.isEmpty(returnCode)) {
                    // ThreeBean2 holds strings, so the numeric fields are parsed; for example an
                    // integral of "12" becomes 12. Each parse throws NumberFormatException on a
                    // null or non-numeric string.
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.setHeadImgUrl(model.getHeadImgUrl());
                    userInfoModel.setIntegral(Integer.parseInt(model.getIntegral()));
                    userInfoModel.setLastLoginTime(Long.parseLong(model.getLastLoginTime()));
                    userInfoModel.setNickName(model.getNickName());
                    userInfoModel.setToken(model.getToken());
                    userInfoModel.setUserId(Integer.parseInt(model.getUserId()));
                    userInfoModel.setUsername(model.getUsername());


                    TokenManager.getInstance().setUserInfoModel(userInfoModel);
                    TokenManager.getInstance().setToken(userInfoModel.getToken(), this);
                    EventBus.getDefault().post(new EventMessage(EventType.MAZAZINE, null));
                    EventBus.getDefault().post(new EventMessage(EventType.UPDATEME, null));
                    TokenManager.getInstance().setWelcome("1", this);
                    showToast("登录成功");
                    if ("1".equals(tag)) {
                        finish();
                    } else {
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                } else if (returnCode.equals("201")) {
                    // Builds the registration payload from the fields saved in callBack, with
                    // typeLogin as openType, and sends it as JSON with index "1009". Any non-empty
                    // index makes RegisterActivity hide its third-party rows and use code path
                    // 1009. This screen stays open underneath.
                    ThreeBean bean = new ThreeBean();
                    bean.setHeadUrl(imgurl);
                    bean.setNickname(thirdName);
                    bean.setOpenid(openId);
                    bean.setOpenType(String.valueOf(typeLogin));
                    Gson gson = new Gson();
                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class).putExtra("index", "1009").
                            putExtra("user", gson.toJson(bean)));
                }
            } else {
                Toast.makeText(LoginActivity.this, changeEvent.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected boolean flux() {
        return true;
    }
}
