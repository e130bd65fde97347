package com.tortelin.yoyo.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;

import java.util.ArrayList;
import java.util.List;



/** The web screens' tests: their own users in the backend stand-in, its state, and the page's links. */
final class Pages {

    private Pages() {
    }

    /** A new user of the stand-in, logged in as a password login leaves it. */
    static int newUser() throws Exception {
        int oid = Screens.state().nextId("users");
        Screens.add("users", new JsonParser().parse("{\"username\":\"139" + String.format("%08d", oid)
                + "\",\"password\":\"\",\"nickName\":\"读者" + oid
                + "\",\"headImgUrl\":\"\",\"sex\":0,\"province\":\"\",\"city\":\"\",\"integral\":0,\"lastLoginTime\":0}").getAsJsonObject());
        Screens.loginAs(oid);
        return oid;
    }

    /** The items of a collection of the stand-in whose key has this value. */
    static List<JsonObject> rows(String name, String key, int value) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : Screens.state().list(name)) {
            if (row.get(key).getAsInt() == value) {
                rows.add(row);
            }
        }
        return rows;
    }

    static int likeNum(String name, int oid) throws Exception {
        return rows(name, "oid", oid).get(0).get("likeNum").getAsInt();
    }

    /** The screen's page (the system WebView inside X5's). */
    static android.webkit.WebView page(Activity activity) {
        return (android.webkit.WebView) ((WebView) activity.findViewById(R.id.wb_content)).getView();
    }

    /** The page follows a link: the WebView hands it to the screen's WebViewClient. */
    static void follow(Activity activity, String url) {
        android.webkit.WebView page = page(activity);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        Screens.settle(800);
    }
}
