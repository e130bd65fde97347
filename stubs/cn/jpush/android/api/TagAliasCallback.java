// Plain stand-in for JPush (cn.jpush.android.api), a push service that is not rebuilt here: only the members this app calls.
package cn.jpush.android.api;

import java.util.Set;

/** Told the outcome of setting an alias and tags; code 0 means success. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
