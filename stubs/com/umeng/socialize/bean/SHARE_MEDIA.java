// Plain stand-in for Umeng share and sign-in (com.umeng.socialize), a service that is not rebuilt here: only the members this app calls.
package com.umeng.socialize.bean;

/** The platforms the app offers for sharing and sign-in. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
