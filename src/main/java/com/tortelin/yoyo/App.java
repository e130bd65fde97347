package com.tortelin.yoyo;

import android.app.Application;

import com.fennoto.ret.http.api.ServiceManager;
import com.fennoto.ret.http.retrofit.TokenManager;

/**
 * Start: the kept login, and the backend's base URL from the settings.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TokenManager.getInstance().init(this);
        ServiceManager.init(getString(R.string.base_url));
    }
}
