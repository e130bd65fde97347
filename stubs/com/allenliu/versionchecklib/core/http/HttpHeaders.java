// Stand-in for AllenVersionChecker 2.x (com.allenliu.versionchecklib): only the members this app calls.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

/** Header names and values sent with the version request. */
public class HttpHeaders extends LinkedHashMap<String, String> {
}
