// Stand-in for AllenVersionChecker 2.x (com.allenliu.versionchecklib): only the members this app calls.
package com.allenliu.versionchecklib.v2.builder;

import android.os.Bundle;

/** What the update dialog shows, plus the APK address and free-form extras. */
public class UIData {

    private final Bundle versionBundle = new Bundle();
    private String title;
    private String content;
    private String downloadUrl;

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** Extras the app keeps with the update (read back in its dialog). */
    public Bundle getVersionBundle() {
        return versionBundle;
    }
}
