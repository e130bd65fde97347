// Plain stand-in for JPush (cn.jpush.android.api), a push service that is not rebuilt here: only the members this app calls.
// Nothing is registered with any push server: the alias is only kept in memory so the app's code runs.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** The last alias accepted; nothing reads it back. */
    private static volatile String alias;

    private JPushInterface() {
    }

    /** Accepts the alias and tags and reports success (code 0) on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        final Set<String> kept = tags == null
                ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, kept);
                }
            });
        }
    }
}
