package com.tortelin.yoyo.web;

import com.umeng.socialize.media.UMWeb;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps the link of each page shared through the Umeng share stand-in. */
@Implements(UMWeb.class)
public class ShadowUMWeb {

    static final List<String> links = new CopyOnWriteArrayList<>();

    @Implementation
    protected void __constructor__(String url) {
        links.add(url);
    }
}
