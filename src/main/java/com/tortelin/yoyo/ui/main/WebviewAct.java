/*
 * Shows a general web page given by url, with the page title in the toolbar. initData reads url
 * and an optional tag, configures the WebView the same way as Webview5Act and loads the url with
 * the session token appended. setListener then routes links: those on the starting page's host get
 * the token added again, while all others load unchanged. Back, the toolbar navigation icon and
 * menu items all close the screen directly rather than going back in page history.
 */
package com.tortelin.yoyo.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebviewAct extends BaseFluxActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.wb_content)
    WebView wbContent;
    @BindView(R.id.pg_bar)
    ProgressBar pgBar;

    String murl;

    private String tag;

    public static void show(Context context, String murl) {
        context.startActivity(new Intent(context, WebviewAct.class).putExtra("url", murl));
    }

    /**
     * Same as the one-argument form, plus a "tag" extra that initData stores.
     */
    public static void show(Context context, String murl, String tag) {
        context.startActivity(new Intent(context, WebviewAct.class).putExtra("url", murl).putExtra("tag", tag));
    }

    @Override
    public void initData(Bundle bundle) {
        murl = getIntent().getStringExtra("url");
        tag = getIntent().getStringExtra("tag");
        WebSettings webSettings = wbContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Of the repeated settings above, the value set last wins: LOAD_NO_CACHE, SINGLE_COLUMN
        // layout, and zoom supported with built-in controls.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Replaced by the chrome client installed in setListener, which also puts the page title
        // into the toolbar.
        wbContent.setWebChromeClient(new WebChromeClient());
        loadUrl(murl);

        toolbar.setNavigationIcon(R.mipmap.arrow_white_left);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        // This second call replaces the icon set just above, so img_life_back is the one shown.
        // The click listener is unaffected and still closes the screen.
        toolbar.setNavigationIcon(R.mipmap.img_life_back);
        // Any menu item closes the screen; returning false leaves the click marked as unhandled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                finish();
                return false;
            }
        });
    }

    public void loadUrl(String murl) {
        String urlString = "";
        if (murl.contains("?")) {
            urlString = murl + "&token=" + TokenManager.getInstance().getToken();
        } else {
            urlString = murl + "?" + "token=" + TokenManager.getInstance().getToken();
        }
        wbContent.loadUrl(urlString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests the current page, with the token it was loaded with, on every resume.
        wbContent.reload();
    }

    @Override
    public void setListener() {
        wbContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Titles are set only when non-null, so a page without a title leaves the previous
                // text in place.
                if (title != null)
                    toolbarTitle.setText(title);
            }
        });
        wbContent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (isSameHost(url)) {
                    loadUrl(url);
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any certificate error instead of proceeding.
                sslErrorHandler.cancel();
            }
        });
    }

    /**
     * Compares hosts ignoring case. It returns false when murl or url is null, or when either has
     * no host, as with a mailto: link, so such URLs take the unchanged-load path.
     */
    private boolean isSameHost(String url) {
        String host = murl == null ? null : Uri.parse(murl).getHost();
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    public void onDestroy() {
        if (wbContent != null) {
            wbContent.stopLoading();
            wbContent.destroy();
        }
        super.onDestroy();
    }

    /**
     * 设置返回键动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always closes the screen, whatever page the WebView is on, and returns
                // false.
                finish();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }
}
