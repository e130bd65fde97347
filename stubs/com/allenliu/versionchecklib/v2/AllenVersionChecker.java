// Stand-in for AllenVersionChecker 2.x (com.allenliu.versionchecklib): only the members this app calls.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private AllenVersionChecker() {
    }

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /** Starts describing a version request. */
    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }
}
