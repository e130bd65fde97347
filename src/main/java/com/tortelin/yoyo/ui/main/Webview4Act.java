/*
 * Shows a web page in a WebView under a title bar, and lets a signed-in user like, unlike, collect
 * and uncollect the item identified by oid. The URL, the oid and the travel flag arrive as intent
 * extras from show. The page is loaded with the login token appended, and scrolling fades the
 * title bar from transparent to white. Button clicks send requests through actionsCreator. Results
 * come back as store events in updateView, which swaps the paired icons and updates the local like
 * count held in zanCollectBean.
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

/**
 * 活动web页  游记
 */
public class Webview4Act extends BaseFluxActivity<WebStore, WebAction> {
    /**
     * Both values come from the intent in initData. oid is sent as the only entry of every request
     * map.
     */
    private boolean isTravel;
    private String oid;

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

    /**
     * The scroll listener keeps this ImmersionBar instance and reuses it to switch the status bar
     * font between light and dark.
     */
    private ImmersionBar immersionBar;
    /**
     * This holds the like and collect state that updateView keeps. Until a getzancollectmsg event
     * replaces it, like counting starts from whatever a fresh ZanCollectBean holds.
     */
    private ZanCollectBean zanCollectBean = new ZanCollectBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page starts scrolled to the top with a transparent bar and white icons, so the
        // status bar font starts light to match.
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar()
            .statusBarDarkFont(false, 0.4f)
            .init();
    }

    /**
     * This is the launcher for the screen. The extra keys "url", "oid" and "isTravel" must match
     * the keys that initData reads back.
     */
    public static void show(Context context, String url, String oid, boolean isTravel) {
        context.startActivity(new Intent(context, Webview4Act.class).putExtra("url", url)
            .putExtra("oid", oid)
            .putExtra("isTravel", isTravel));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview4;
    }

    @Override
    protected boolean flux() {
        return true;
    }

    /**
     * murl holds the page URL without the token. The back key compares the current page against
     * it.
     */
    String murl;
    /**
     * This stays null until a successful gettraveldetail event arrives. The edit button passes it
     * along as it is.
     */
    private TravelsDetailBean travelsDetailBean;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title bar's layout height becomes the scroll distance over which the bar fades in.
        height = mRlTitle.getLayoutParams().height;
        murl = getIntent().getStringExtra("url");
        oid = getIntent().getStringExtra("oid");
        isTravel = getIntent().getBooleanExtra("isTravel", false);
        // Only travel pages fetch the travel detail and show the edit button, so the edit screen
        // gets a detail bean only in that case.
        if (isTravel) {
            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            actionsCreator().getTravelDetail(this, map);
            mTvEdit.setVisibility(View.VISIBLE);
        } else {
            mTvEdit.setVisibility(View.GONE);
        }
        // The count view is hidden here and nothing in this class shows it again, so the later
        // setText calls change only its text.
        mTvCount.setVisibility(View.GONE);
        // Several settings are set more than once below, and the last call wins. Zoom ends up
        // supported, cache mode ends up LOAD_NO_CACHE, and the layout algorithm ends up
        // SINGLE_COLUMN.
        WebSettings settings = wbContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // 屏幕自适应网页
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置支持缩放
        settings.setBuiltInZoomControls(true);
        // 扩大比例的缩放
        settings.setUseWideViewPort(true);
        // 不允许新窗口打开页面
        settings.setSupportMultipleWindows(false);
        // 页面适应屏幕
        settings.setLoadWithOverviewMode(true);
        // 开启应用缓存
        settings.setAppCacheEnabled(true);
        // 开启 Database 存储API权限
        settings.setDatabaseEnabled(true);
        // 开启 DOM 存储API权限
        settings.setDomStorageEnabled(true);
        // 开启获取定位权限
        settings.setGeolocationEnabled(true);
        // 设置 AppCache 缓存文件最大值
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode only exists from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW); // 5.0以上不允许https页面加载http内容
        }
        wbContent.setWebChromeClient(new WebChromeClient());
        // The field murl is passed in, and loadUrl adds the token to its own copy, so the field
        // keeps the plain URL.
        loadUrl(murl);
    }

    /**
     * Appends the current token as a query parameter and loads the result. For example, "page?a=1"
     * becomes "page?a=1&token=T", and "page" becomes "page?token=T". The token is read at call
     * time, so each load carries the latest one.
     */
    public void loadUrl(String murl) {
        if (murl.contains("?")) {
            murl += "&token=" + TokenManager.getInstance().getToken();
        } else {
            murl += "?token=" + TokenManager.getInstance().getToken();
        }
        wbContent.loadUrl(murl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground re-fetches the current URL unchanged, including after the
        // login or edit screens close.
        wbContent.reload();
    }

    @Override
    public void setListener() {
        // This client replaces the one set in initData. Both override nothing beyond calling
        // super, so the progress bar is never updated.
        wbContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort any page whose certificate check fails, so no
                // error page is proceeded to.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView follow links itself, so navigation stays inside
                // this screen and the back key logic can compare against murl.
                return false;
            }
        });

        // alpha, count and scale are fields of this listener, so their values persist between
        // scroll callbacks.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            int alpha = 0;
            int count = 0;
            float scale = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Within the title bar's height, the fade is recomputed on every scroll. Past it,
                // the else-if branch runs only once, because it sets alpha to 255.
                if (scrollY <= height) {

                    // With height 200 and scrollY 100, scale is 0.5 and alpha is 127, so the white
                    // icons stay. At scrollY 160, alpha is 204, which crosses into the dark icons.
                    scale = (float)scrollY / height;

                    alpha = (int)(scale * 255);
                    // Above 200, roughly 78% of the fade, the bar is white enough that the black
                    // icons, the divider line and the dark status bar font take over.
                    if (alpha > 200) {
                        Glide.with(Webview4Act.this).load(R.mipmap.img_life_back).into(mIvBack);
                        Glide.with(Webview4Act.this).load(R.mipmap.img_black_collect).into(mIvCollect);
                        Glide.with(Webview4Act.this).load(R.mipmap.img_black_shape).into(mIvShape);
                        Glide.with(Webview4Act.this).load(R.mipmap.img_black_zan).into(mIvZan);
                        mLineView.setVisibility(View.VISIBLE);
                        // 状态栏透明和黑色字体
                        immersionBar.transparentStatusBar().statusBarDarkFont(true, 0.4f).init();
                    } else {
                        Glide.with(Webview4Act.this).load(R.mipmap.img_back_white).into(mIvBack);
                        Glide.with(Webview4Act.this).load(R.mipmap.img_white_collect).into(mIvCollect);
                        Glide.with(Webview4Act.this).load(R.mipmap.img_white_share).into(mIvShape);
                        Glide.with(Webview4Act.this).load(R.mipmap.img_white_zan).into(mIvZan);
                        mLineView.setVisibility(View.GONE);
                        immersionBar.transparentStatusBar().statusBarDarkFont(false, 0.4f).init();
                    }
                    // The bar is always white, and only its opacity follows the scroll position.
                    mRlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                } else if (alpha < 255) {
                    alpha = 255;
                    Glide.with(Webview4Act.this).load(R.mipmap.img_life_back).into(mIvBack);
                    Glide.with(Webview4Act.this).load(R.mipmap.img_black_collect).into(mIvCollect);
                    Glide.with(Webview4Act.this).load(R.mipmap.img_black_shape).into(mIvShape);
                    Glide.with(Webview4Act.this).load(R.mipmap.img_black_zan).into(mIvZan);
                    mLineView.setVisibility(View.VISIBLE);
                    immersionBar.transparentStatusBar().statusBarDarkFont(true, 0.4f).init();
                    mRlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                }
            }

        });

        /**
         * 返回
         */
        mIvBack.setOnClickListener(v -> finish());
        /**
         * 点赞
         */
        mIvZan.setOnClickListener(v -> {
            // An empty token means nobody is signed in, so the click opens the login screen
            // instead of sending a request.
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            actionsCreator().goToZan(this, map);
        });
        // The second like icon is the liked state, so clicking it sends the unlike request.
        // updateView keeps only one icon of each pair visible.
        mIvZan2.setOnClickListener(v -> {
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            actionsCreator().goToCancelZan(this, map);
        });
        /**
         * 收藏
         */
        mIvCollect.setOnClickListener(v -> {
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            actionsCreator().goToCollcet(this, map);
        });
        mIvCollect2.setOnClickListener(v -> {
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("oid", oid);
            actionsCreator().goToCancelCollcet(this, map);
        });

        // The detail bean is null until gettraveldetail succeeds, and this button is visible only
        // when isTravel is true.
        mTvEdit.setOnClickListener(v -> {
            Intent intent = new Intent(this, EditTravelActivity.class);
            intent.putExtra("bean", travelsDetailBean);
            startActivity(intent);
        });

    }

    private void startLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The extra tag "1" is passed to LoginActivity unchanged, and its meaning is decided
        // there.
        intent.putExtra("tag", "1");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Loading is stopped and the WebView destroyed before the superclass teardown. The null
        // check skips this when the view was never bound.
        if (wbContent != null) {
            wbContent.stopLoading();
            wbContent.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        // Event tags are matched with contains in independent if blocks, so one event runs every
        // block whose text appears in its tag. A code of 200 means success, and any other code
        // shows the event's message as a toast.
        super.updateView(event);
        /**
         * 点赞
         */
        if (event.tag.contains("gotozan")) {
            // With likeNum 3, the count text becomes "+4" and 4 is stored. The local count is
            // updated without a new fetch.
            if (event.code == 200) {
                mIvZan.setVisibility(View.GONE);
                mIvZan2.setVisibility(View.VISIBLE);
                if (zanCollectBean.getLikeNum() + 1 > 0) {
                    mTvCount.setText("+" + (zanCollectBean.getLikeNum() + 1));
                }
                zanCollectBean.setLikeNum(zanCollectBean.getLikeNum() + 1);
            } else {
                showToast(event.msg);
            }
        }
        /**
         * 取消赞
         */
        if (event.tag.contains("gotocancelzan")) {
            if (event.code == 200) {
                mIvZan.setVisibility(View.VISIBLE);
                mIvZan2.setVisibility(View.GONE);
                // With likeNum 1, the new count is 0, which is not above 0, so the text is cleared
                // and 0 is stored.
                if (zanCollectBean.getLikeNum() - 1 > 0) {
                    mTvCount.setText("+" + (zanCollectBean.getLikeNum() - 1));
                } else {
                    mTvCount.setText("");
                }
                zanCollectBean.setLikeNum(zanCollectBean.getLikeNum() - 1);
            } else {
                showToast(event.msg);
            }
        }
        /**
         * 收藏
         */
        if (event.tag.contains("gotocollcet")) {
            // Collect state is shown only by which icon is visible, and no count is kept for it.
            if (event.code == 200) {
                mIvCollect.setVisibility(View.GONE);
                mIvCollect2.setVisibility(View.VISIBLE);
            } else {
                showToast(event.msg);
            }
        }
        /**
         * 取消收藏
         */
        if (event.tag.contains("gotocancelcollcet")) {
            if (event.code == 200) {
                mIvCollect.setVisibility(View.VISIBLE);
                mIvCollect2.setVisibility(View.GONE);
            } else {
                showToast(event.msg);
            }
        }

        if (event.tag.contains("gettraveldetail")) {
            if (event.code == 200) {
                // The event data is cast without a type check, so the store must send a
                // TravelsDetailBean under this tag.
                travelsDetailBean = (TravelsDetailBean)event.data;
            } else {
                showToast(event.msg);
            }
        }

        if (event.tag.contains("getzancollectmsg")) {
            if (event.code == 200) {
                // This replaces the local state completely, and both icon pairs are set from its
                // flags, so the screen matches the server.
                zanCollectBean = (ZanCollectBean)event.data;
                if (zanCollectBean.isIsLike()) {
                    mIvZan.setVisibility(View.GONE);
                    mIvZan2.setVisibility(View.VISIBLE);
                } else {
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
                // A count of 0 or less leaves the previous text in place.
                if (zanCollectBean.getLikeNum() > 0) {
                    mTvCount.setText("+" + zanCollectBean.getLikeNum());
                }
            } else {
                showToast(event.msg);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A null URL, or any URL still containing the plain murl (the token only adds a
                // suffix), closes the screen. Any other page reloads murl with a fresh token
                // instead of stepping back through history.
                if (wbContent.getUrl() == null || wbContent.getUrl().contains(murl)) {
                    wbContent.stopLoading();
                    finish();
                } else {
                    loadUrl(murl);
                }
                // For the back key, super is never reached, so the activity's default back
                // handling in onKeyDown does not run.
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * This is set from the title bar's layout height in initData. A negative layout constant there
     * would make the first scroll branch unreachable.
     */
    int height = 0;

}
