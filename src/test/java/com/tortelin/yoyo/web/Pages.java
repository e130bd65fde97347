package com.tortelin.yoyo.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.State;

/** The web screens' tests: their own users in the backend stand-in, its state, and the page's links. */
final class Pages {

    private Pages() {
    }

    static State state() throws Exception {
        return BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url)).state();
    }

    /** A new user of the stand-in, logged in as a password login leaves it. */
    static int newUser() throws Exception {
        State state = state();
        int oid;
        synchronized (state) {
            oid = state.nextId("users");
            // the stand-in runs outside the sandbox, with its own Gson classes: hand it the item as its own JsonObject
            ClassLoader loader = State.class.getClassLoader();
            Class<?> parser = loader.loadClass("com.google.gson.JsonParser");
            Object element = parser.getMethod("parse", String.class).invoke(parser.newInstance(),
                    "{\"oid\":" + oid + ",\"username\":\"139" + String.format("%08d", oid) + "\",\"password\":\"\",\"nickName\":\"读者"
                            + oid + "\",\"headImgUrl\":\"\",\"sex\":0,\"province\":\"\",\"city\":\"\",\"integral\":0,\"lastLoginTime\":0}");
            Object user = element.getClass().getMethod("getAsJsonObject").invoke(element);
            State.class.getMethod("add", String.class, loader.loadClass("com.google.gson.JsonObject")).invoke(state, "users", user);
        }
        Screens.loginAs(oid);
        return oid;
    }

    /** The items of a collection of the stand-in whose key has this value. */
    static List<JsonObject> rows(String name, String key, int value) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : new JsonParser().parse(state().list(name).toString()).getAsJsonArray()) {
            if (row.getAsJsonObject().get(key).getAsInt() == value) {
                rows.add(row.getAsJsonObject());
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
