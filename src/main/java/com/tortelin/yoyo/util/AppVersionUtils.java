package com.tortelin.yoyo.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AppVersionUtils {

    /**
     * The installed versionName, e.g. "1.0.3"; "" if the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
