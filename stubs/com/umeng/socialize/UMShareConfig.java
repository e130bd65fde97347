// Plain stand-in for Umeng share and sign-in (com.umeng.socialize), a service that is not rebuilt here: only the members this app calls.
package com.umeng.socialize;

/** Sign-in settings; the stand-in sign-in has nothing to authorise, so they are only kept. */
public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }
}
