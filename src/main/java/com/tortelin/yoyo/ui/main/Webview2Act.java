/*
 * An activity that shows one article or travel-note page inside a Tencent X5 WebView and wraps it
 * with a fading title bar and like, collect, share, report and shield controls. The show() factory
 * packs the Intent extras, and initData reads them back, starts a status request, configures the
 * WebView and loads the start URL with the login token appended. Button taps and intercepted page
 * links send requests through actionsCreator(). Replies come back to updateView, which picks its
 * branch by the event tag and then updates the icons and the like count stored in zanCollectBean.
 * The oid, createId and createName fields are set once in initData and then reused by every
 * request and by the share link.
 */
package com.tortelin.yoyo.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.TravelsDetailBean;
import com.tortelin.yoyo.bean.ZanCollectBean;
import com.tortelin.yoyo.ui.dialog.ReportDialog;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.travels.EditTravelActivity;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

public class Webview2Act extends BaseFluxActivity<WebStore, WebAction> {

    @BindView(R.id.wb_content)
    WebView wbContent;
    @BindView(R.id.pg_bar)
    ProgressBar pgBar;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_shape)
    ImageView mIvShape;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.iv_zan2)
    ImageView mIvZan2;
    @BindView(R.id.iv_collect2)
    ImageView mIvCollect2;
    @BindView(R.id.iv_zan)
    ImageView mIvZan;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    /**
     * Start URL as passed in, without the token. The back key compares the WebView's current URL
     * against it to decide between leaving the screen and returning to the start page.
     */
    String murl;
    /**
     * Content id sent with every like, collect, detail, report and status request and appended to
     * the share link. It is null if the launching Intent carried no "oid" extra.
     */
    String oid;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.line_view)
    View mLineView;
    private TravelsDetailBean travelsDetailBean;
    /**
     * True selects the edit button and the travel-detail request in initData. False shows the like
     * counter and requests like/collect status instead.
     */
    private boolean isTravel;
    private int createId;//发资讯的教练ID
    private String createName;//发资讯的教练名
    /**
     * Starts as an empty bean so the like handlers in updateView can read and adjust the count
     * before the status reply arrives. A successful "getzancollectmsg" reply replaces it.
     */
    private ZanCollectBean zanCollectBean = new ZanCollectBean();
    private String title;//分享标题
    private String memo;//分享的内容
    private String imgUrl;//分享的图片
    /**
     * Kept as a field so the scroll listener can switch the status-bar font between light and dark
     * on the same instance.
     */
    private ImmersionBar immersionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with a transparent status bar and light font, which matches the transparent title
        // bar shown before any scrolling.
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar()
                .statusBarDarkFont(false, 0.4f)
                .init();
    }

    /**
     * Every extra written here is read back in initData under the same key. createId travels under
     * "id" and the creator name under "name", so renaming a key on one side only loses that value
     * silently.
     */
    public static void show(Context context, String url, String oid, boolean isTravel, int createId, String name, String title, String memo, String img) {
        context.startActivity(new Intent(context, Webview2Act.class)
                .putExtra("url", url)
                .putExtra("oid", oid)
                .putExtra("isTravel", isTravel)
                .putExtra("id", createId)
                .putExtra("title", title)
                .putExtra("memo", memo)
                .putExtra("imgUrl", img)
                .putExtra("name", name));
    }


    /**
     * Title-bar height in pixels, read from its layout params in initData. The scroll listener
     * uses it as the distance over which the bar fades in.
     */
    int height = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // This is the declared layout height, not a measured one. A wrap or match constant is
        // negative, so every non-negative scrollY would then take the fully-opaque branch of the
        // scroll listener.
        height = mRlTitle.getLayoutParams().height;
        murl = getIntent().getStringExtra("url");
        oid = getIntent().getStringExtra("oid");
        isTravel = getIntent().getBooleanExtra("isTravel", false);
        createId = getIntent().getIntExtra("id", 0);
        createName = getIntent().getStringExtra("name");
        title = getIntent().getStringExtra("title");
        memo = getIntent().getStringExtra("memo");
        imgUrl = getIntent().getStringExtra("imgUrl");
        // The page-stat label picks one of two prefixes by whether createId is zero. onStop
        // repeats the same choice so the end event matches this start event.
        if (createId == 0) {
            StatService.onPageStart(this, "资讯-" + title);
        } else {
            StatService.onPageStart(this, "游记-" + title);
        }

        // Only one of the two status requests is ever sent. A travel page therefore never receives
        // the like/collect reply, and its icons keep their layout defaults.
        if (isTravel) {
            mTvEdit.setVisibility(View.VISIBLE);
            mTvCount.setVisibility(View.GONE);
            Map<String, Object> mMap = new HashMap<>();
            mMap.put("oid", oid);
            actionsCreator().getTravelDetail(this, mMap);
        } else {
            mTvEdit.setVisibility(View.GONE);
            mTvCount.setVisibility(View.VISIBLE);
            Map<String, Object> mMap = new HashMap<>();
            mMap.put("oid", oid);
            // The status request sends an empty "type" alongside the oid.
            mMap.put("type", "");
            actionsCreator().getZanCollectMsg(this, mMap);
        }
        // Several settings below are set more than once, and the last call wins. Zoom ends up
        // enabled with built-in controls, the layout algorithm ends as SINGLE_COLUMN and the cache
        // mode ends as LOAD_NO_CACHE.
        WebSettings settings = wbContent.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        //是否允许缩放（出现缩放工具）
        settings.setSupportZoom(false);
        /* 设置支持viewport */

        settings.setUseWideViewPort(true);
        /* 自适应屏幕 */
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
//           是否将图片资源进行加载
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);




        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This cache mode is overridden by the LOAD_NO_CACHE call further down, so pages are
        // always fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The mixed-content setting exists only from Lollipop on. With NEVER_ALLOW, an https page
        // will not load http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // This plain chrome client is replaced by the one installed in setListener.
        wbContent.setWebChromeClient(new WebChromeClient());
        // The load must come after the settings above, because the first request already uses
        // JavaScript, DOM storage and the cache mode set here.
        loadUrl(murl);


    }

    @Override
    protected boolean flux() {
        return true;
    }

    /**
     * Appends the current login token as a query parameter, choosing '&' or '?' by whether the URL
     * already has a query. For example, "a.html?oid=3" with token T becomes
     * "a.html?oid=3&token=T", and "a.html" becomes "a.html?token=T". The token is read at call
     * time, so an empty token still yields "token=" with no value.
     */
    public void loadUrl(String url) {
        String urlWithToken = "";
        if (url.contains("?")) {
            urlWithToken = url + "&token=" + TokenManager.getInstance().getToken();
        } else {
            urlWithToken = url + "?token=" + TokenManager.getInstance().getToken();
        }

        wbContent.loadUrl(urlWithToken);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page each time the activity resumes, including on return from the login,
        // edit and share screens this activity starts, so the page reflects any new state.
        wbContent.reload();
    }


    /**
     * setOnScrollChangeListener on a View needs API 23, which is why setListener as a whole is
     * marked for Marshmallow.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setListener() {

        // Both overrides only call super, so progress and page title are not shown anywhere; pgBar
        // is never updated by this code.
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Certain exact URLs act as signals from the page rather than real navigation.
                // Returning true keeps the WebView from loading them, and any other URL returns
                // false and loads normally. This first one means the content is gone, so the
                // screen shows a message and closes.
                if (url.equals("http://www.travel-portal.example/h5/travel/Empty.html")) {
                    showToast("文章已被删除或者已下架");
                    finish();
                    return true;
                }
                //屏蔽
                if (url.equals("http://www.travel-portal.example/h5/travel/Outside.html?shielding")) {
                    Map<String, Object> mMap = new HashMap<>();
                    mMap.put("createId", createId);
                    actionsCreator().goShielding(Webview2Act.this, mMap);
                    return true;
                }
                //举报
                if (url.equals("http://www.travel-portal.example/h5/travel/Outside.html?report")) {
                    ReportDialog reportDialog = new ReportDialog(Webview2Act.this);
                    reportDialog.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportDialog.dismiss();
                        }
                    });

                    reportDialog.setOnSubmitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> mMap = new HashMap<>();
                            mMap.put("description", reportDialog.getContent());
                            mMap.put("username", createName);
                            mMap.put("informationId", oid);
                            actionsCreator().goReport(Webview2Act.this, mMap);
                            showToast("提交");
                        }
                    });
                    reportDialog.show();
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem stays blank
                // instead of loading.
                handler.cancel();
            }

        });
        // Fades the title bar from transparent to opaque white over the first `height` pixels of
        // scroll. At a given scroll, alpha is 255 times scrollY divided by height. Above alpha 200
        // the icons switch to their dark set, a divider line appears and the status-bar font turns
        // dark.
        wbContent.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            int alpha = 0;
            int count = 0;
            float scale = 0f;

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Worked example with a height of 150: scrollY 75 gives a scale of 0.5 and an
                // alpha of 127, which keeps the white icons. scrollY 135 gives 0.9 and 229, which
                // switches to the dark icons. At scrollY 0 with a height of 0, the float division
                // gives NaN, and the cast turns that into an alpha of 0.
                if (scrollY <= height) {
                    scale = (float) scrollY / height;
//color value is  要设置的alpha + rgb 的值
                    alpha = (int) (255 * scale);
                    // The icons and status-bar font are reloaded on every scroll event inside the
                    // fade range, not only when the alpha crosses 200.
                    if (alpha > 200) {
                        Glide.with(Webview2Act.this).load(R.mipmap.img_life_back).into(mIvBack);
                        Glide.with(Webview2Act.this).load(R.mipmap.img_black_collect).into(mIvCollect);
                        Glide.with(Webview2Act.this).load(R.mipmap.img_black_shape).into(mIvShape);
                        Glide.with(Webview2Act.this).load(R.mipmap.img_black_zan).into(mIvZan);

                        mLineView.setVisibility(View.VISIBLE);
                        immersionBar.transparentStatusBar()
                                .statusBarDarkFont(true, 0.4f)
                                .init();
                    } else {
                        Glide.with(Webview2Act.this).load(R.mipmap.img_back_white).into(mIvBack);
                        Glide.with(Webview2Act.this).load(R.mipmap.img_white_collect).into(mIvCollect);
                        Glide.with(Webview2Act.this).load(R.mipmap.img_white_share).into(mIvShape);
                        Glide.with(Webview2Act.this).load(R.mipmap.img_white_zan).into(mIvZan);
                        mLineView.setVisibility(View.GONE);
                        immersionBar.transparentStatusBar()
                                .statusBarDarkFont(false, 0.4f)
                                .init();
                    }
                    mRlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                } else {
                    // Past the fade range, alpha is pinned to 255 once, and this guard skips the
                    // repeated icon loads on later scroll events. Scrolling back into range
                    // recomputes alpha and clears the guard.
                    if (alpha < 255) {
                        alpha = 255;
                        Glide.with(Webview2Act.this).load(R.mipmap.img_life_back).into(mIvBack);
                        Glide.with(Webview2Act.this).load(R.mipmap.img_black_collect).into(mIvCollect);
                        Glide.with(Webview2Act.this).load(R.mipmap.img_black_shape).into(mIvShape);
                        Glide.with(Webview2Act.this).load(R.mipmap.img_black_zan).into(mIvZan);

                        mLineView.setVisibility(View.VISIBLE);
                        immersionBar.transparentStatusBar()
                                .statusBarDarkFont(true, 0.4f)
                                .init();
                        mRlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    }
                }
            }
        });

        mIvBack.setOnClickListener(view -> finish());
        mIvZan.setOnClickListener(view -> {
            // Like, unlike, collect, uncollect and share all send a user without a token to the
            // login screen instead of making the request.
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
            } else {
                StatService.onEvent(this, "infoZan", "资讯点赞");
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("oid", oid);
                actionsCreator().goToZan(Webview2Act.this, mMap);

            }

        });

        // The second like icon is shown only while the item is liked, so tapping it sends the
        // cancel request. updateView swaps the two icons back on success.
        mIvZan2.setOnClickListener(view -> {

            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
            } else {
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("oid", oid);
                actionsCreator().goToCancelZan(Webview2Act.this, mMap);

            }

        });
        mIvCollect.setOnClickListener(view -> {

            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
            } else {
                StatService.onEvent(this, "infoLike", "资讯收藏");
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("oid", oid);
                actionsCreator().goToCollcet(Webview2Act.this, mMap);

            }

        });
        mIvCollect2.setOnClickListener(view -> {

            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
            } else {
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("oid", oid);
                actionsCreator().goToCancelCollcet(Webview2Act.this, mMap);

            }

        });

        // Sharing first loads the cover image as a bitmap and opens the share board from the Glide
        // listener, whether the load succeeds or fails. A failed load passes null, which makes the
        // board use the default thumbnail.
        mIvShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                    startLogin();
                } else {
                    //资讯id
                    final String shareUrl;
                    // The share page depends on whether a creator name was passed: an empty or
                    // null name selects the first page, and otherwise the second. Both pages take
                    // the same oid.
                    if (TextUtils.isEmpty(createName)) {
                        shareUrl = "http://www.travel-portal.example/h5/travel/foodShare.html?oid=" + oid;
                    } else {
                        shareUrl = "http://www.travel-portal.example/h5/travel/auditShare.html?oid=" + oid;
                    }
                    // Both callbacks return false, so Glide goes on delivering to the target that
                    // submit() created. The listener only opens the share board and does not
                    // consume the result.
                    Glide.with(Webview2Act.this).asBitmap().load(imgUrl).listener(new RequestListener<Bitmap>() {
                        // Glide retries a failed load, so the board opens for the first answer only.
                        private boolean shown;

                        private void showOnce(Bitmap resource) {
                            if (!shown) {
                                shown = true;
                                openShareBoard(shareUrl, title, memo, resource, R.mipmap.img_default3);
                            }
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            showOnce(null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            showOnce(resource);

                            return false;
                        }

                    }).submit();


                }


            }
        });

        // The detail bean is null until a successful "gettraveldetail" reply arrives, so tapping
        // edit earlier sends a null extra.
        mTvEdit.setOnClickListener(view -> {
            Intent intent = new Intent(Webview2Act.this, EditTravelActivity.class);
            intent.putExtra("bean", travelsDetailBean);
            startActivity(intent);
        });
    }

    /**
     * The "tag" extra with value "1" is passed to the login screen. When the user comes back,
     * onResume reloads the page.
     */
    private void startLogin() {
        Intent intent = new Intent(Webview2Act.this, LoginActivity.class);
        intent.putExtra("tag", "1");
        startActivity(intent);
    }


    /**
     * Builds one web share item with a title, a description and a thumbnail, then opens a board
     * limited to four platforms. Choosing a platform starts a second, platform-specific
     * ShareAction that carries the same item and listener.
     */
    private void openShareBoard(String url, String title, String description, Bitmap bitmap, int resId) {
        UMWeb web = new UMWeb(url);

        web.setTitle(title);

        web.setDescription(description);
        // With no bitmap, the thumbnail comes from the given drawable resource. A real bitmap is
        // set to scale-compress instead.
        if (bitmap == null) {
            web.setThumb(new UMImage(this, resId));
        } else {
            UMImage umImage = new UMImage(Webview2Act.this, bitmap);
            umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
            web.setThumb(umImage);
        }
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Reports the share to the server as soon as sharing starts, whatever the outcome,
                // with the user id or 0 when no user model is stored. updateView has a "getShare"
                // branch but takes no action on the reply.
                actionsCreator().getShare(Webview2Act.this, TokenManager.getInstance().getUserInfoModel() == null ? 0 : TokenManager.getInstance().getUserInfoModel().getUserId());

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                showToast("分享失败啦");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
        new ShareAction(Webview2Act.this)
                .setDisplayList(

                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.SINA

                )
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        StatService.onEvent(Webview2Act.this, "infoShare", "资讯转发");
                        // Each branch repeats the same share call for the chosen platform, and a
                        // platform outside these four does nothing.
                        if (share_media == SHARE_MEDIA.QQ) {
                            new ShareAction(Webview2Act.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                        } else if (share_media == SHARE_MEDIA.WEIXIN) {
                            new ShareAction(Webview2Act.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            new ShareAction(Webview2Act.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                        } else if (share_media == SHARE_MEDIA.SINA) {
                            // The check compares the exact release string, so only devices
                            // reporting "8.0.0" get the toast instead of the Weibo share.
                            if (Build.VERSION.RELEASE.equals("8.0.0")) {
                                showToast("该系统无法正常使用微博分享！");
                            } else {
                                new ShareAction(Webview2Act.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();

                            }
                        }
                    }
                })

                .open();
    }


    @Override
    public void onDestroy() {
        // Stops and destroys the WebView before the base class tears down the activity, which
        // frees its renderer once the screen is gone.
        if (wbContent != null) {
            wbContent.stopLoading();
            wbContent.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        // Each branch checks whether the reply tag contains a given key, so more than one branch
        // could run for one event if the tags overlapped. A code of 200 counts as success, and any
        // other code shows the server message.
        super.updateView(event);
        if (event.tag.contains("gotozan")) {
            if (event.code == 200) {
                mIvZan.setVisibility(View.GONE);
                mIvZan2.setVisibility(View.VISIBLE);
                // After a successful like, the displayed count is the old count plus one, capped
                // at "99+". For example, 99 becomes 100 and shows "99+", and 4 becomes 5 and shows
                // "5". The stored count is then raised to match.
                if (zanCollectBean.getLikeNum() + 1 > 0) {
                    mTvCount.setTextColor(Color.parseColor("#ffe93d3d"));
                    int likeNum = zanCollectBean.getLikeNum() + 1;
                    if (likeNum > 99) {
                        mTvCount.setText("99+");
                    } else {
                        if (likeNum == 0) {
                            mTvCount.setText("");
                        } else {
                            mTvCount.setText(likeNum + "");
                        }
                    }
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
        if (event.tag.contains("goreport")) {
            if (event.code == 200) {
                showToast("举报成功");
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.contains("goshielding")) {
            if (event.code == 200) {
                showToast("屏蔽");
            } else {
                showToast(event.msg);
            }
        }
        // After a successful unlike, a new count above zero is shown in white, while a new count
        // of zero or less clears the text. For example, 1 becomes 0 and shows nothing. The stored
        // count is then lowered by one.
        if (event.tag.contains("gotocancelzan")) {
            if (event.code == 200) {
                mIvZan.setVisibility(View.VISIBLE);
                mIvZan2.setVisibility(View.GONE);
                if (zanCollectBean.getLikeNum() - 1 > 0) {
                    mTvCount.setTextColor(Color.parseColor("#ffffff"));
                    int likeNum = zanCollectBean.getLikeNum() - 1;
                    if (likeNum > 99) {
                        mTvCount.setText("99+");
                    } else {
                        if (likeNum == 0) {
                            mTvCount.setText("");
                        } else {
                            mTvCount.setText(likeNum + "");
                        }
                    }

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
        if (event.tag.equals("getShare")) {


        }

        // The status reply replaces the bean and sets both icon pairs and the count color from its
        // flags. A like count of zero leaves the counter text as it was, because the text is set
        // only for counts above zero.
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
                if (zanCollectBean.getLikeNum() > 0) {
                    int likeNum = zanCollectBean.getLikeNum();
                    if (likeNum > 99) {
                        mTvCount.setText("99+");
                    } else {
                        if (likeNum == 0) {
                            mTvCount.setText("");
                        } else {
                            mTvCount.setText(likeNum + "");
                        }
                    }
                }
            } else {
                showToast(event.msg);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // The back key leaves the screen when the WebView has no URL or is still on the start
            // page, which is matched by substring because the loaded URL is murl plus the token.
            // On any other page it reloads the start URL with a fresh token instead of going back
            // through history.
            if (wbContent.getUrl() == null || wbContent.getUrl().contains(murl)) {
                wbContent.stopLoading();
                finish();
            } else {
                loadUrl(murl);
            }

            // Both branches have already handled the back key, so it is not passed on to the base
            // class.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share API, which needs it to complete shares that
        // return through another app's activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeats the label choice from initData so the page-end event pairs with the page-start
        // event. This only holds if title and createId have not changed between the two.
        if (createId == 0) {
            StatService.onPageEnd(this, "资讯-" + title);
        } else {
            StatService.onPageEnd(this, "游记-" + title);
        }
    }
}
