// Plain stand-in for Umeng share and sign-in (com.umeng.socialize), a service that is not rebuilt here: only the members this app calls.
// Sign-in does not reach any platform: it answers a stand-in identity derived from the platform name.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    /** The action code passed to onComplete for a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /**
     * Answers on the main thread with onStart, then onComplete with the stand-in identity of the
     * platform: uid/openid/unionid "standin-openid-&lt;platform&gt;", name "standin-&lt;platform&gt;",
     * an empty icon URL ("iconurl", "profile_image_url") and gender "0".
     */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null || platform == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, standInIdentity(platform));
            }
        });
    }

    /** No platform activity is started here, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> standInIdentity(SHARE_MEDIA platform) {
        String name = platform.name().toLowerCase(Locale.ROOT);
        String openId = "standin-openid-" + name;
        Map<String, String> map = new HashMap<>();
        map.put("uid", openId);
        map.put("openid", openId);
        map.put("unionid", openId);
        map.put("name", "standin-" + name);
        map.put("screen_name", "standin-" + name);
        map.put("iconurl", "");
        map.put("profile_image_url", "");
        map.put("gender", "0");
        map.put("accessToken", "standin-token-" + name);
        map.put("access_token", "standin-token-" + name);
        return map;
    }
}
