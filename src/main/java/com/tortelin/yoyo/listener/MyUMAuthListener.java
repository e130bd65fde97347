package com.tortelin.yoyo.listener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Receives the user's identity from a third-party sign-in (UMShareAPI.getPlatformInfo) and hands
 * name, openid, platform type and avatar to the {@link AuthCallBack}.
 */
public class MyUMAuthListener implements UMAuthListener {

    // Same numbers as the "type" LoginActivity sends to thirdLogin.
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_WB = 3;

    private final Context mContext;
    private AuthCallBack authCallBack;
    private int type;

    public MyUMAuthListener(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setAuthCallBack(AuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    /**
     * The platform of the next sign-in: TYPE_WEIXIN, TYPE_QQ or TYPE_WB.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    /**
     * WeChat and QQ identify the user by "openid", Weibo by "uid"; either key is tried if the
     * other is missing.
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (data == null) {
            showToast("授权失败");
            return;
        }
        String openid = type == TYPE_WB ? data.get("uid") : data.get("openid");
        if (TextUtils.isEmpty(openid)) {
            openid = type == TYPE_WB ? data.get("openid") : data.get("uid");
        }
        if (TextUtils.isEmpty(openid)) {
            showToast("授权失败");
            return;
        }
        if (authCallBack != null) {
            authCallBack.callBack(data.get("name"), openid, type, data.get("iconurl"));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        showToast("授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        showToast("取消授权");
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public interface AuthCallBack {
        void callBack(String userName, String openid, int type, String headUrl);
    }
}
