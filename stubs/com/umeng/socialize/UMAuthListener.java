// Plain stand-in for Umeng share and sign-in (com.umeng.socialize), a service that is not rebuilt here: only the members this app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Told how a sign-in (UMShareAPI.getPlatformInfo) went. onComplete's map holds the user's
 * identity: "uid", "openid", "unionid", "name", "screen_name", "iconurl", "profile_image_url",
 * "gender", "accessToken", "access_token".
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
