/*
 * A single instance holds the login in memory and mirrors writes to private SharedPreferences.
 * init loads the saved token and the user JSON. The token setters run init when preferences are
 * not loaded yet, while setUserInfoModel and clearToken change only memory until then.
 */
package com.fennoto.ret.http.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennoto.ret.http.bean.UserInfoModel;
import com.google.gson.Gson;

/**
 * The login: token and user model, kept in SharedPreferences so that a restart keeps them.
 */
public class TokenManager {

    private static final String PREFS = "token_manager";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_WELCOME = "welcome";

    /**
     * Eager single instance.
     */
    private static final TokenManager INSTANCE = new TokenManager();

    private SharedPreferences prefs;
    private String token;
    private UserInfoModel userInfoModel;

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    /** Loads the kept login; called once at start. */
    public synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Null when no token was saved.
        token = prefs.getString(KEY_TOKEN, null);
        String user = prefs.getString(KEY_USER, null);
        // The user model is saved as Gson JSON; a missing entry gives null.
        userInfoModel = user == null ? null : new Gson().fromJson(user, UserInfoModel.class);
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized void setToken(String token, Context context) {
        if (prefs == null) {
            // Lazily loads preferences, which also replaces the in-memory user model with the
            // saved one.
            init(context);
        }
        this.token = token;
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public synchronized UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public synchronized void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
        if (prefs != null) {
            // Saving null as the value removes the key.
            prefs.edit().putString(KEY_USER, userInfoModel == null ? null : new Gson().toJson(userInfoModel)).apply();
        }
    }

    public synchronized void setWelcome(String welcome, Context context) {
        if (prefs == null) {
            init(context);
        }
        // Stored only; nothing here reads the welcome value back.
        prefs.edit().putString(KEY_WELCOME, welcome).apply();
    }

    /** Logs out: forgets the token and the user model. */
    public synchronized void clearToken() {
        token = null;
        userInfoModel = null;
        if (prefs != null) {
            // The welcome entry is kept across logout.
            prefs.edit().remove(KEY_TOKEN).remove(KEY_USER).apply();
        }
    }
}
