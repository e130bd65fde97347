/*
 * Shows a web page for one item identified by oid, under a title bar whose background fades from
 * transparent to white as the page scrolls, with zan, collect, mIvShape and edit controls around
 * it. The launching intent carries url, oid and isTravel. initData reads them and picks a mode:
 * without isTravel it asks the action creator for the zan/collect state, and with it for the
 * travel detail. It then configures the WebView and loads the URL with the session token appended.
 * Results return through updateView, matched on substrings of event.tag, which swaps the paired
 * icons and keeps the like count in zanCollectBean.
 */
package com.tortelin.yoyo.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.TravelsDetailBean;
import com.tortelin.yoyo.bean.ZanCollectBean;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.travels.EditTravelActivity;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class Webview5Act extends BaseFluxActivity<WebStore, WebAction> {

    @BindView(R.id.wb_content)
    WebView wbContent;
    @BindView(R.id.pg_bar)
    ProgressBar pgBar;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_shape)
    ImageView mIvShape;
    @BindView(R.id.iv_zan)
    ImageView mIvZan;
    @BindView(R.id.iv_zan2)
    ImageView mIvZan2;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_collect2)
    ImageView mIvCollect2;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    String murl;
    String oid;
    private boolean isTravel;
    /**
     * Starts as an empty bean rather than null, so the like-count arithmetic in updateView has a
     * value to work from. A successful getzancollectmsg event replaces it, and that request is
     * sent only in non-travel mode.
     */
    private ZanCollectBean zanCollectBean = new ZanCollectBean();
    /**
     * Stays null until a gettraveldetail event succeeds, and that request is sent only in travel
     * mode.
     */
    private TravelsDetailBean travelsDetailBean;

    /**
     * Kept as a field because the scroll listener re-inits it to switch the status bar font
     * between dark and light.
     */
    private ImmersionBar immersionBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        // Starts with a transparent status bar and light font, which matches the fully transparent
        // title bar at scroll position 0.
        immersionBar.transparentStatusBar().statusBarDarkFont(false,0.4f).init();
    }

    /**
     * The extra keys "url", "oid" and "isTravel" must match the ones initData reads back.
     */
    public static void show(Context context, String url, String oid, boolean isTravel) {
        context.startActivity(new Intent(context, Webview5Act.class)
                .putExtra("url", url).putExtra("oid", oid).putExtra("isTravel", isTravel));
    }

    /**
     * Title bar height in pixels. The scroll listener uses it as the distance over which the title
     * background fades in.
     */
    int height = 0;
    @Override
    public void initData(Bundle bundle) {
        // Reads the declared layout height instead of a measured one. A wrap_content or
        // match_parent declaration would give Android's negative constant here.
        height = mRlTitle.getLayoutParams().height;

        murl = getIntent().getStringExtra("url");
        oid = getIntent().getStringExtra("oid");
        isTravel = getIntent().getBooleanExtra("isTravel", false);

        // Non-travel mode shows the like count and asks for the current zan/collect state, with an
        // empty "type" entry. Travel mode instead shows the edit button, hides the count and
        // mIvShape, and fetches the detail that the edit button later passes on.
        if (!isTravel) {
            mTvEdit.setVisibility(View.GONE);
            mTvCount.setVisibility(View.VISIBLE);

            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            map.put("type", "");
            actionsCreator().getZanCollectMsg(this, map);
        } else {
            mTvEdit.setVisibility(View.VISIBLE);
            mTvCount.setVisibility(View.GONE);
            mIvShape.setVisibility(View.GONE);

            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            actionsCreator().getTravelDetail(this, map);
        }

        // Several settings below are set more than once. The value set last wins: JavaScript on,
        // zoom supported with built-in controls, SINGLE_COLUMN layout, LOAD_NO_CACHE and high
        // render priority.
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
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The mixed-content setting exists only from Lollipop on, so it is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Plain chrome client; setListener installs its own client and replaces whichever is set
        // first.
        wbContent.setWebChromeClient(new WebChromeClient());
        loadUrl(murl);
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
        // Re-requests the current page on every resume, including after returning from
        // LoginActivity or EditTravelActivity. It reloads the URL as it was loaded, so the token
        // in it is the one read at load time.
        wbContent.reload();
    }

    @Override
    public void setListener() {
        // Both overrides only call super, so pgBar is never updated from load progress.
        wbContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });
        wbContent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Compares the whole URL exactly. When navigation reaches this empty-page address,
                // the screen shows a toast and closes, and returning true stops the WebView from
                // loading it. Any other URL returns false and loads normally inside the WebView,
                // without a token being added.
                if (url.equals("http://www.travel-app.example/h5/travel/Empty.html")) {
                    showToast("文章已被删除或者已下架");
                    finish();
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any certificate error instead of proceeding.
                sslErrorHandler.cancel();
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // These fields live in the listener, so alpha carries over between scroll callbacks.
            // The early return further down depends on that.
            int alpha = 0;
            float scale = 0f;
            int count = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Inside the title height, alpha is scrollY / height × 255. For example, with
                // height 150 and scrollY 120, scale is 0.8 and alpha is 204, which is over 200, so
                // dark icons, the divider and the dark status font are used. At scrollY 60, alpha
                // is 102 and the white set is used. The Glide loads run on every scroll event in
                // this range.
                if (scrollY <= height) {
                    scale = (float) scrollY / height;
                    alpha = (int) (scale * 255);
                    if (alpha > 200) {
                        Glide.with(Webview5Act.this)
                                .load(R.mipmap.img_life_back)
                                .into(mIvBack);
                        Glide.with(Webview5Act.this)
                                .load(R.mipmap.img_black_collect)
                                .into(mIvCollect);
                        Glide.with(Webview5Act.this)
                                .load(R.mipmap.img_black_shape)
                                .into(mIvShape);
                        Glide.with(Webview5Act.this)
                                .load(R.mipmap.img_black_zan)
                                .into(mIvZan);
                        mLineView.setVisibility(View.VISIBLE);
                        immersionBar.transparentStatusBar().statusBarDarkFont(true,0.4f).init();
                    } else {
                        Glide.with(Webview5Act.this)
                                .load(R.mipmap.img_back_white)
                                .into(mIvBack);
                        Glide.with(Webview5Act.this)
                                .load(R.mipmap.img_white_collect)
                                .into(mIvCollect);
                        Glide.with(Webview5Act.this)
                                .load(R.mipmap.img_white_share)
                                .into(mIvShape);
                        Glide.with(Webview5Act.this)
                                .load(R.mipmap.img_white_zan)
                                .into(mIvZan);
                        mLineView.setVisibility(View.GONE);
                        immersionBar.transparentStatusBar().statusBarDarkFont(false,0.4f).init();
                    }
                    mRlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                } else {
                    // Past the title height the bar is set fully opaque only once. Later events
                    // return early while alpha stays 255, and scrolling back within the height
                    // recomputes alpha.
                    if (alpha >= 255) {
                        return;
                    }
                    alpha = 255;
                    Glide.with(Webview5Act.this)
                            .load(R.mipmap.img_life_back)
                            .into(mIvBack);
                    Glide.with(Webview5Act.this)
                            .load(R.mipmap.img_black_collect)
                            .into(mIvCollect);
                    Glide.with(Webview5Act.this)
                            .load(R.mipmap.img_black_shape)
                            .into(mIvShape);
                    Glide.with(Webview5Act.this)
                            .load(R.mipmap.img_black_zan)
                            .into(mIvZan);
                    mLineView.setVisibility(View.VISIBLE);
                    immersionBar.transparentStatusBar().statusBarDarkFont(true,0.4f).init();
                    mRlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                }
            }
        });

        // Only closes the screen; it does not go back in page history.
        mIvBack.setOnClickListener(view -> {
            finish();
        });

        mIvZan.setOnClickListener(view -> {
            // An empty or null token opens login instead of sending the request. The same check
            // guards all four zan/collect buttons.
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            // Success arrives in updateView as a "gotozan" event, which swaps mIvZan for mIvZan2
            // and adds one to the count.
            actionsCreator().goToZan(this, map);
        });

        mIvZan2.setOnClickListener(view -> {
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            // mIvZan2 is the visible icon after a like, so clicking it cancels the like.
            actionsCreator().goToCancelZan(this, map);
        });

        mIvCollect.setOnClickListener(view -> {
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            // The method name is spelled "goToCollcet", and the matching event tag in updateView
            // is "gotocollcet".
            actionsCreator().goToCollcet(this, map);
        });

        mIvCollect2.setOnClickListener(view -> {
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            actionsCreator().goToCancelCollcet(this, map);
        });

        mTvEdit.setOnClickListener(view -> {
            Intent intent = new Intent(Webview5Act.this, EditTravelActivity.class);
            // Passes travelsDetailBean as the "bean" extra. It is still null if the detail request
            // has not succeeded yet.
            intent.putExtra("bean", travelsDetailBean);
            startActivity(intent);
        });
    }

    /**
     * Opens login on top of this screen without closing it; when the user comes back, onResume
     * reloads the page.
     */
    private void startLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("tag", "1");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Stops and destroys the WebView before super.onDestroy.
        if (wbContent != null) {
            wbContent.stopLoading();
            wbContent.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // Each key is tested with contains in its own if, not in an else chain. A tag containing
        // more than one key therefore runs every matching block.
        if (event.tag.contains("gotozan")) {
            if (event.code == 200) {
                mIvZan.setVisibility(View.GONE);
                mIvZan2.setVisibility(View.VISIBLE);
                // After a successful like, the count becomes the old value plus one. For example,
                // a likeNum of 4 shows "+5" in the highlight colour and stores 5.
                if (zanCollectBean.getLikeNum() + 1 > 0) {
                    mTvCount.setTextColor(Color.parseColor("#ffe93d3d"));
                    mTvCount.setText("+" + (zanCollectBean.getLikeNum() + 1));
                }
                zanCollectBean.setLikeNum(zanCollectBean.getLikeNum() + 1);
            } else {
                showToast(event.msg);
            }
        }

        if (event.tag.contains("gettraveldetail")) {
            if (event.code == 200) {
                travelsDetailBean = (TravelsDetailBean) event.data;
            } else {
                showToast(event.msg);
            }
        }

        if (event.tag.contains("gotocancelzan")) {
            if (event.code == 200) {
                mIvZan.setVisibility(View.VISIBLE);
                mIvZan2.setVisibility(View.GONE);
                // After cancelling, the count becomes the old value minus one. A likeNum of 3
                // shows "+2" in white, while 1 goes to 0 and clears the text. The stored value is
                // decremented even if it falls below zero.
                if (zanCollectBean.getLikeNum() - 1 > 0) {
                    mTvCount.setTextColor(Color.parseColor("#ffffff"));
                    mTvCount.setText("+" + (zanCollectBean.getLikeNum() - 1));
                } else {
                    mTvCount.setText("");
                }
                zanCollectBean.setLikeNum(zanCollectBean.getLikeNum() - 1);
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.contains("gotocollcet")) {
            if (event.code == 200) {
                mIvCollect.setVisibility(View.GONE);
                mIvCollect2.setVisibility(View.VISIBLE);
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.contains("gotocancelcollcet")) {
            if (event.code == 200) {
                mIvCollect.setVisibility(View.VISIBLE);
                mIvCollect2.setVisibility(View.GONE);
            } else {
                showToast(event.msg);
            }
        }
        // Sets both icon pairs from the fetched flags. The count text is written only when likeNum
        // is above 0; otherwise it keeps whatever the layout set.
        if (event.tag.contains("getzancollectmsg")) {
            if (event.code == 200) {
                zanCollectBean = (ZanCollectBean) event.data;
                if (zanCollectBean.isIsLike()) {
                    mTvCount.setTextColor(Color.parseColor("#ffe93d3d"));
                    mIvZan.setVisibility(View.GONE);
                    mIvZan2.setVisibility(View.VISIBLE);
                } else {
                    mTvCount.setTextColor(Color.parseColor("#ffffff"));
                    mIvZan.setVisibility(View.VISIBLE);
                    mIvZan2.setVisibility(View.GONE);
                }
                if (zanCollectBean.isIsCollect()) {
                    mIvCollect.setVisibility(View.GONE);
                    mIvCollect2.setVisibility(View.VISIBLE);
                } else {
                    mIvCollect.setVisibility(View.VISIBLE);
                    mIvCollect2.setVisibility(View.GONE);
                }
                if (zanCollectBean.getLikeNum() > 0)
                    mTvCount.setText("+" + zanCollectBean.getLikeNum());
            } else {
                showToast(event.msg);
            }
        }
    }

    /**
     * 设置返回键动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The loaded URL is murl plus the token parameter, so it contains murl while the
                // start page is shown, and Back closes the screen. On any other page, Back reloads
                // the start page through loadUrl rather than stepping back in history. The method
                // returns false in both cases.
                if (wbContent.getUrl() == null || wbContent.getUrl().contains(murl)) {
                    wbContent.stopLoading();
                    finish();
                } else {
                    loadUrl(murl);
                }
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview5;
    }


}
