package com.tortelin.yoyo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache directories (internal cache and, when mounted, external
 * cache).
 */
public class CacheDataManager {

    /**
     * Total size as text with one decimal, e.g. "0.0KB", "356.4KB", "1.2MB". Anything under 1KB
     * still reads "0.xKB", so an emptied cache starts with "0".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside the cache directories; the directories themselves stay, because
     * running libraries (Glide, WebView) keep writing to them.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteDir(child);
        }
    }

    private static boolean deleteDir(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return format(kiloByte) + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return format(megaByte) + "MB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1024) {
            return format(gigaByte) + "GB";
        }
        return format(gigaByte / 1024) + "TB";
    }

    private static String format(double value) {
        return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
