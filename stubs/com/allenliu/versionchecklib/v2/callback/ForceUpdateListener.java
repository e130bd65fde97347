// Stand-in for AllenVersionChecker 2.x (com.allenliu.versionchecklib): only the members this app calls.
package com.allenliu.versionchecklib.v2.callback;

/** Told when the user leaves the update dialog without updating. */
public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
