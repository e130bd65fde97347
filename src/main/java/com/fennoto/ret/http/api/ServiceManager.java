/*
 * Holds one shared Retrofit, built lazily from the base URL. Every service comes from it. init
 * must run before the first create, because Retrofit rejects a null base URL.
 */
package com.fennoto.ret.http.api;

import android.text.TextUtils;

import com.fennoto.ret.http.retrofit.TokenManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the API services: one Retrofit on the configured base URL, sending the login token with each call.
 */
public class ServiceManager {

    private static String baseUrl;
    private static Retrofit retrofit;

    /** The base URL, ending in "/"; set once at start from the app's settings. */
    public static synchronized void init(String url) {
        // Only a changed URL drops the cached Retrofit. Services created earlier keep the old URL.
        if (!url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = null;
        }
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // The token is read on each call, so logging in or out takes effect on the
                        // next request without rebuilding Retrofit.
                        String token = TokenManager.getInstance().getToken();
                        Request request = chain.request();
                        // A null or empty token sends the request with no token header.
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
