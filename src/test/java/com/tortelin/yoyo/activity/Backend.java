package com.tortelin.yoyo.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortelin.yoyo.Screens;

/**
 * Test data in the backend stand-in's state.
 */
public final class Backend {

    private Backend() {
    }

    /** Adds the item (JSON) to the collection with the next oid; answers the oid. */
    public static int add(String collection, String json) throws Exception {
        return Screens.add(collection, new JsonParser().parse(json).getAsJsonObject());
    }

    /** A copy of the item of the collection with that oid. */
    public static JsonObject get(String collection, int oid) throws Exception {
        return Screens.state().find(collection, oid).deepCopy();
    }

    /** A new user with these points, logged in. */
    public static int newUser(int integral) throws Exception {
        int oid = Screens.state().nextId("users");
        add("users", "{username:'137" + String.format("%08d", oid) + "',password:'',nickName:'报名者" + oid
                + "',headImgUrl:'',sex:0,province:'',city:'',integral:" + integral + ",lastLoginTime:0}");
        com.tortelin.yoyo.Screens.loginAs(oid);
        return oid;
    }
}
