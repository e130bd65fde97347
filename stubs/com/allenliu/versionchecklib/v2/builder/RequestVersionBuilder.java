// Stand-in for AllenVersionChecker 2.x (com.allenliu.versionchecklib): only the members this app calls.
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

/** The version request: URL and headers (sent as GET). */
public class RequestVersionBuilder {

    private String requestUrl;
    private HttpHeaders httpHeaders = new HttpHeaders();

    public RequestVersionBuilder setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public RequestVersionBuilder setHttpHeaders(HttpHeaders httpHeaders) {
        this.httpHeaders = httpHeaders == null ? new HttpHeaders() : httpHeaders;
        return this;
    }

    /** Ties the request to its listener; DownloadBuilder.executeMission sends it. */
    public DownloadBuilder request(RequestVersionListener listener) {
        return new DownloadBuilder(requestUrl, httpHeaders, listener);
    }
}
