/*
 * One eager instance reads the installed package's version code from PackageManager.
 */
package com.fennoto.update.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version code.
 */
public class APKVersionCodeUtils {

    private static final APKVersionCodeUtils INSTANCE = new APKVersionCodeUtils();

    public static APKVersionCodeUtils getInstance() {
        return INSTANCE;
    }

    public int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives 0 instead of an exception.
            return 0;
        }
    }
}
