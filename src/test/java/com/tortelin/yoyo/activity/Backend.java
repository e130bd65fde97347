package com.tortelin.yoyo.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortelin.yoyo.R;

import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.State;

/**
 * Test data in the backend stand-in's state. The stand-in's Gson lives outside the test sandbox, so
 * items cross as JSON text.
 */
public final class Backend {

    private Backend() {
    }

    private static State state() throws Exception {
        return BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url)).state();
    }

    /** Adds the item (JSON) to the collection with the next oid; answers the oid. */
    public static int add(String collection, String json) throws Exception {
        State state = state();
        ClassLoader loader = State.class.getClassLoader();
        Class<?> type = loader.loadClass("com.google.gson.JsonObject");
        Object parser = loader.loadClass("com.google.gson.JsonParser").newInstance();
        Object item = parser.getClass().getMethod("parse", String.class).invoke(parser, json);
        item = item.getClass().getMethod("getAsJsonObject").invoke(item);
        int oid = state.nextId(collection);
        type.getMethod("addProperty", String.class, Number.class).invoke(item, "oid", oid);
        State.class.getMethod("add", String.class, type).invoke(state, collection, item);
        return oid;
    }

    /** A copy of the item of the collection with that oid. */
    public static JsonObject get(String collection, int oid) throws Exception {
        Object item = State.class.getMethod("find", String.class, int.class).invoke(state(), collection, oid);
        return new JsonParser().parse(String.valueOf(item)).getAsJsonObject();
    }

    /** A new user with these points, logged in. */
    public static int newUser(int integral) throws Exception {
        int oid = state().nextId("users");
        add("users", "{username:'137" + String.format("%08d", oid) + "',password:'',nickName:'报名者" + oid
                + "',headImgUrl:'',sex:0,province:'',city:'',integral:" + integral + ",lastLoginTime:0}");
        com.tortelin.yoyo.Screens.loginAs(oid);
        return oid;
    }
}
