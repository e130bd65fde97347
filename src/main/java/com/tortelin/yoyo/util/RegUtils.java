/*
 * Small helpers: hiding the soft keyboard, Gson parsing that returns null instead of throwing, and
 * reformatting server time strings. The three time helpers share format. It tries PATTERNS
 * strictly in order, prints the first match in the requested pattern, and passes the text through
 * unchanged when nothing matches.
 */
package com.tortelin.yoyo.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RegUtils {

    // Formats the server sends times in, longest first (e.g. createTime "2019-05-06 12:30:00").
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Without the input method service there is nothing to hide.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view so a window token is still available when no view holds
            // focus.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // null for null or malformed JSON.
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            // A new Gson for each call. Any JsonParseException, including syntax errors, becomes
            // null.
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    // Month label of a time, e.g. "2019-05-06 12:30:00" -> "05月".
    public static String transformationMoth(String time) {
        return format(time, "MM月");
    }

    // Year of a time, e.g. "2019-05-06 12:30:00" -> "2019".
    public static String transformationYear(String time) {
        return format(time, "yyyy");
    }

    // Time shown in the message list, e.g. "2019-05-06 12:30:00" -> "2019-05-06 12:30".
    public static String transformationTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    // Unparseable text is returned as it is, null as "".
    private static String format(String time, String pattern) {
        // Empty text also returns "".
        if (time == null || time.isEmpty()) {
            return "";
        }
        // Trimmed only for parsing. On failure the original untrimmed text is returned.
        Date date = parse(time.trim());
        if (date == null) {
            return time;
        }
        // A new SimpleDateFormat is built per call because instances are not thread-safe.
        // Locale.CHINA keeps the output the same on every device locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing, so "2019-13-40" fails instead of rolling over into the next year.
            format.setLenient(false);
            try {
                // parse ignores trailing text. That is why the longest pattern comes first:
                // "yyyy-MM-dd" would accept "2019-05-06 12:30:00" and drop the time.
                return format.parse(time);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        // No pattern matched, so format returns the input unchanged.
        return null;
    }
}
