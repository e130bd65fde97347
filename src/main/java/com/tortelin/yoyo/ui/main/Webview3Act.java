/*
 * Shows a web page in a Tencent X5 WebView for either an activity (isTravel true) or a magazine
 * period (isTravel false), chosen by the extras that the show methods put on the launching intent.
 * initData reads those extras and starts Baidu page statistics. For an activity it also requests
 * the activity detail through the flux action creator. It then configures the WebView and loads
 * the URL with the login token appended. Store results come back through updateView, which either
 * opens PayActivity after a magazine purchase or sets the enrollment button's state. The
 * WebViewClient stops link navigation, turning buy and share marker links into a BuyDialog or a
 * Umeng share board, while scrolling fades the title bar in.
 */
package com.tortelin.yoyo.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.ActivityDetailBean;
import com.tortelin.yoyo.bean.ElectronicBean;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.tortelin.yoyo.bean.ZanCollectBean;
import com.tortelin.yoyo.ui.dialog.BuyDialog;
import com.tortelin.yoyo.ui.fragment.activity.EnrollActivity;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.pay.PayActivity;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 漫游ｚ中的web页面
 * 文章详情
 * 活动详情
 */

public class Webview3Act extends BaseFluxActivity<WebStore, WebAction> {


    @BindView(R.id.pg_bar)
    ProgressBar pgBar;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.iv_shape)
    ImageView mIvShape;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.wb_content)
    WebView wbContent;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.bt_pay)
    Button mBtPay;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_zan)
    ImageView mIvZan;
    @BindView(R.id.iv_collect2)
    ImageView mIvCollect2;
    @BindView(R.id.iv_zan2)
    ImageView mIvZan2;
    /**
     * Base page URL from the intent; loadUrl adds the token to it, and onKeyDown compares the
     * current URL against it to decide whether back leaves the screen.
     */
    String murl;
    /**
     * Id of the activity or article, sent as "activityId", "oid" or in the share URL depending on
     * which request uses it.
     */
    String oid;
    private ZanCollectBean zanCollectBean;
    private ActivityDetailBean activityDetailBean;
    /**
     * Chooses activity mode (detail request, visible pay button, "活动-" stat prefix) versus
     * magazine mode (period bean, hidden pay button, "杂志-" prefix); initData overwrites it from
     * the intent, defaulting to false.
     */
    private boolean isTravel = true;
    private String title;
    private String mTitle;
    /**
     * Set only in magazine mode and may stay null, in which case the buy and share links in
     * shouldOverrideUrlLoading do nothing.
     */
    private ElectronicDetailBean.PeriodBean periodBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview4;
    }

    @Override
    protected boolean flux() {
        return true;
    }


    /**
     * Title bar height in pixels, captured in initData; the scroll listener uses it as the
     * distance over which the bar goes from transparent to opaque.
     */
    int height = 0;
    private ImmersionBar immersionBar;


    /**
     * Ends the Baidu page timing with the same "活动-"/"杂志-" label that initData used to start it,
     * so both calls must build the name the same way.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isTravel) {
            StatService.onPageEnd(Webview3Act.this, "活动-" + mTitle);
        } else {
            StatService.onPageEnd(Webview3Act.this, "杂志-" + mTitle);
        }
    }


    /**
     * The status bar starts transparent with light text because the title bar is transparent at
     * the top of the page; the scroll listener later switches it to dark text.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar().statusBarDarkFont(false, 0.4f).init();

    }

    /**
     * Magazine entry point: the period bean travels as a Serializable extra and supplies the
     * title, buy dialog and share data.
     */
    public static void show(Context context, String url, String oid, boolean isTravel, ElectronicDetailBean.PeriodBean bean) {
        context.startActivity(new Intent(context, Webview3Act.class)
                .putExtra("url", url).putExtra("oid", oid).putExtra("isTravel", isTravel).putExtra("bean", bean));
    }

    /**
     * Activity entry point: only a plain title is passed, and the detail is fetched from the
     * server in initData.
     */
    public static void show(Context context, String url, String oid, boolean isTravel, String title) {
        context.startActivity(new Intent(context, Webview3Act.class)
                .putExtra("url", url).putExtra("oid", oid).putExtra("isTravel", isTravel).putExtra("title", title));
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // Must run after view binding; the layout height is read once and not updated if the bar
        // is resized later.
        height = mRlTitle.getLayoutParams().height;
        murl = getIntent().getStringExtra("url");
        oid = getIntent().getStringExtra("oid");
        isTravel = getIntent().getBooleanExtra("isTravel", false);
        // mTitle comes from the period bean in magazine mode, so it stays null if no bean was
        // passed, and the stat label then reads "杂志-null".
        if (!isTravel) {
            periodBean = (ElectronicDetailBean.PeriodBean) getIntent().getSerializableExtra("bean");
            if (periodBean != null) {
                mTitle = periodBean.getTitle();
            }
        } else {
            title = getIntent().getStringExtra("title");
            mTitle = title;

        }
        mIvShape.setVisibility(View.GONE);
        mTvCount.setVisibility(View.GONE);
        mTvEdit.setVisibility(View.GONE);
        if (isTravel) {
            StatService.onPageStart(Webview3Act.this, "活动-" + mTitle);
        } else {
            StatService.onPageStart(Webview3Act.this, "杂志-" + mTitle);
        }
        // Only activities fetch detail; the response arrives in updateView under the tag
        // "getactivitydetail" and decides the pay button's text and enabled state.
        if (isTravel) {
            Map<String, Object> params = new HashMap();
            params.put("activityId", oid);
            actionsCreator().getActivityDetail(this, params);
            mBtPay.setVisibility(View.VISIBLE);
        } else {
            mBtPay.setVisibility(View.GONE);
        }

        // Several settings are set more than once below, and the last call wins: the page ends
        // with zoom supported, the SINGLE_COLUMN layout and LOAD_NO_CACHE.
        WebSettings settings = wbContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);  //设置不支持缩放
        settings.setUseWideViewPort(true);  //设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true);  //设置WebView是否使用预览模式加载界面。
        settings.setDefaultTextEncodingName("utf-8");  //设置编码格式
        settings.setLoadsImagesAutomatically(true);  //自动加载图片
        settings.setAllowFileAccess(true);           //设置可以访问文件
        settings.setJavaScriptEnabled(true);         //设置支持Javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //提高渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);  //不允许https页面加载http内容
        }

        // This plain client is replaced by the one installed in setListener.
        wbContent.setWebChromeClient(new WebChromeClient());
        loadUrl(murl);
    }

    /**
     * Appends the current token as a query parameter, using "&" if the URL already has a query and
     * "?" otherwise; for example, "a.html?x=1" becomes "a.html?x=1&token=T" and "a.html" becomes
     * "a.html?token=T".
     */
    public void loadUrl(String url) {
        String urlWithToken;
        if (url.contains("?")) {
            urlWithToken = url + "&token=" + TokenManager.getInstance().getToken();
        } else {
            urlWithToken = url + "?token=" + TokenManager.getInstance().getToken();
        }
        wbContent.loadUrl(urlWithToken);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from login or payment shows the page as it now is.
        wbContent.reload();

    }


    /**
     * The M requirement comes from View.setOnScrollChangeListener, which Android added in API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setListener() {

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
            //  拦截网页中的链接，处理购买和分享链接，其余链接不加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The marker URL is matched as a substring and acts only when a period bean
                // exists; the dialog's buy button checks login before requesting a purchase.
                if (url.contains("http://www.travelmag.example/h5/travel/Outside.html?reading=oid|") && periodBean != null) {
                    BuyDialog buyDialog = new BuyDialog(Webview3Act.this, periodBean);
                    buyDialog.setOnBuyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            StatService.onEvent(Webview3Act.this, "purchase", "购买杂志");
                            // Without a token the user is sent to login with tag "1" instead of
                            // placing an order.
                            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                                Intent intent = new Intent(Webview3Act.this, LoginActivity.class);
                                intent.putExtra("tag", "1");
                                startActivity(intent);
                                return;
                            }
                            Map<String, Object> params = new HashMap();
                            params.put("periodId", periodBean.getOid());

                            // The order result returns in updateView under the tag
                            // "pastperiodpurchase".
                            actionsCreator().pastPeriodPurchase(Webview3Act.this, params);

                        }
                    });

                    buyDialog.show();
                } else if (url.contains("http://www.travelmag.example/h5/travel/Outside.html?share=periodId|") && periodBean != null) {
                    StatService.onEvent(Webview3Act.this, "articleShare", "单篇杂志文章分享");
                    openShareBoard("http://www.travelmag.example/h5/travel/articleShare.html?oid=" + oid, periodBean.getTitle(), periodBean.getIntroduction(), periodBean.getPreviewUrl(), R.mipmap.img_default3);

                }


                // Returning true in every case means the WebView itself never navigates to a
                // clicked link, whether or not it matched a marker.
                return true;
            }


            //证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }

        });

        // The fields keep their values between scroll events; alpha is reused in the else branch
        // to apply the opaque style only once.
        wbContent.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            int alpha = 0;
            int count = 0;
            float scale = 0;

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Uses the previous scroll offset. For example, with height 200 and oldScrollY
                // 160, scale is 0.8 and alpha is 204, which is above 200, so dark icons are
                // chosen.
                if (oldScrollY <= height) {

                    scale = (float) oldScrollY / height;

                    alpha = (int) (255 * scale);

                    if (alpha > 200) {
                        // 标题栏接近不透明时切换为深色图标
                        Glide.with(Webview3Act.this).load(R.mipmap.img_life_back).into(mIvBack);
                        Glide.with(Webview3Act.this).load(R.mipmap.img_black_collect).into(mIvCollect);
                        Glide.with(Webview3Act.this).load(R.mipmap.img_black_shape).into(mIvShape);
                        Glide.with(Webview3Act.this).load(R.mipmap.img_black_zan).into(mIvZan);
                        mLineView.setVisibility(View.VISIBLE);

                        immersionBar.transparentStatusBar().statusBarDarkFont(true, 0.4f).init();

                    } else {
                        Glide.with(Webview3Act.this).load(R.mipmap.img_back_white).into(mIvBack);
                        Glide.with(Webview3Act.this).load(R.mipmap.img_white_collect).into(mIvCollect);
                        Glide.with(Webview3Act.this).load(R.mipmap.img_white_share).into(mIvShape);
                        Glide.with(Webview3Act.this).load(R.mipmap.img_white_zan).into(mIvZan);
                        mLineView.setVisibility(View.GONE);

                        immersionBar.transparentStatusBar().statusBarDarkFont(false, 0.4f).init();

                    }
                    // A white background whose alpha grows from 0 at the top to 255 at oldScrollY
                    // equal to height.
                    mRlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                } else {

                    // Past the title bar height, the opaque style is applied once; later events
                    // skip it while alpha is still 255, until a scroll back into range lowers
                    // alpha again.
                    if (alpha < 255) {
                        alpha = 255;

                        Glide.with(Webview3Act.this).load(R.mipmap.img_life_back).into(mIvBack);
                        Glide.with(Webview3Act.this).load(R.mipmap.img_black_collect).into(mIvCollect);
                        Glide.with(Webview3Act.this).load(R.mipmap.img_black_shape).into(mIvShape);
                        Glide.with(Webview3Act.this).load(R.mipmap.img_black_zan).into(mIvZan);
                        mLineView.setVisibility(View.VISIBLE);
                        immersionBar.transparentStatusBar().statusBarDarkFont(true, 0.4f).init();

                        mRlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    }

                }
            }
        });

        mIvBack.setOnClickListener(view -> finish());

        // Each of the four action icons follows the same pattern: open login when there is no
        // token, otherwise send oid to its own action creator method (zan, cancel zan, collect,
        // cancel collect).
        mIvZan.setOnClickListener(v -> {
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
            } else {
                Map<String, Object> params = new HashMap();
                params.put("oid", oid);
                actionsCreator().goToZan(this, params);
            }


        });


        mIvZan2.setOnClickListener(v -> {
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
            } else {
                Map<String, Object> params = new HashMap();
                params.put("oid", oid);
                actionsCreator().goToCancelZan(this, params);
            }
        });

        mIvCollect.setOnClickListener(v -> {
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
            } else {
                Map<String, Object> params = new HashMap();
                params.put("oid", oid);
                actionsCreator().goToCollcet(this, params);
            }
        });

        mIvCollect2.setOnClickListener(v -> {
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                startLogin();
            } else {
                Map<String, Object> params = new HashMap();
                params.put("oid", oid);
                actionsCreator().goToCancelCollcet(this, params);
            }
        });

        // Opens enrollment for this activity; the button is visible only in activity mode.
        mBtPay.setOnClickListener(v -> {
            StatService.onEvent(Webview3Act.this, "activityCount", "参加活动");
            startActivity(new Intent(Webview3Act.this,EnrollActivity.class).putExtra("oid",oid));
        });
    }

    /**
     * Shares a web link through the Umeng share board; when image is empty, the local drawable
     * imgId is used as the thumbnail.
     */
    private void openShareBoard(String url, String shareTitle, String shareContent, String image, int imgId) {
        UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareContent);//描述
        if (TextUtils.isEmpty(image)) {
            web.setThumb(new UMImage(this, imgId));
        } else {

            web.setThumb(new UMImage(this, image));  //缩略图
        }

        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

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
        // The board lists four platforms, and each click starts a separate ShareAction for the
        // chosen platform with the same UMWeb and listener.
        new ShareAction(Webview3Act.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {

                        if (platform == SHARE_MEDIA.QQ) {
                            new ShareAction(Webview3Act.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                    .setCallback(shareListener)
                                    .share();
                        } else if (platform == SHARE_MEDIA.WEIXIN) {
                            new ShareAction(Webview3Act.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                    .setCallback(shareListener)
                                    .share();
                        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            new ShareAction(Webview3Act.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                    .setCallback(shareListener)
                                    .share();
                        } else if (platform == SHARE_MEDIA.SINA) {


                            // Compares against the exact release string, so only that version
                            // shows the toast and skips the share.
                            if (Build.VERSION.RELEASE.equals("8.0.0")) {
                                showToast("该系统无法正常使用微博分享！");
                            } else {
                                new ShareAction(Webview3Act.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                                        .setCallback(shareListener)
                                        .share();
                            }


                        }
                    }
                }).open();
    }

    /**
     * Parses both strings as "yyyy-MM-dd HH:mm:ss" and returns 1 if DATE1 is later, -1 if it is
     * earlier, and 0 if they are equal or if either string fails to parse.
     */
    public int compare_date(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }


    /**
     * Tag "1" is the same extra the buy dialog passes to LoginActivity.
     */
    private void startLogin() {
        Intent intent = new Intent(Webview3Act.this, LoginActivity.class);
        intent.putExtra("tag", "1");
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // Stops and destroys the WebView before the superclass teardown.
        if (wbContent != null) {
            wbContent.stopLoading();
            wbContent.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);

        // Tags are compared with equals on event.tag, so a null tag would throw here.
        if (event.tag.equals("pastperiodpurchase")) {
            if (event.code == 200) {
                // A successful order hands its price, order number and oid to PayActivity, marked
                // as an H5 magazine subscription.
                ElectronicBean electronicBean = (ElectronicBean) event.data;
                Intent intent = new Intent(Webview3Act.this, PayActivity.class);
                intent.putExtra("price", electronicBean.getTotalPrice());
                intent.putExtra("H5", "1");
                intent.putExtra("orderNo", electronicBean.getOrderNo());
                intent.putExtra("oid", electronicBean.getOid());
                intent.putExtra("ExtraCommonParam", "MagazineSubscribe");
                startActivity(intent);
            } else {
                showToast(event.msg);
            }
        }


        if (event.tag.equals("getactivitydetail")) {
            if (event.code == 200) {
                activityDetailBean = (ActivityDetailBean) event.data;

                // Any value other than "1" or "0" leaves the button in its layout default.
                String isJoin = activityDetailBean.getIsJoin();//0.未报名 1.已报名
                if ("1".equals(isJoin)) {
                    mBtPay.setBackgroundResource(R.drawable.shape_pay_style3);
                    mBtPay.setText("您已报名");
                    mBtPay.setEnabled(false);
                } else if ("0".equals(isJoin)) {
                    //未报名 比较时间
                    String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                    // The current time is formatted with the same pattern that compare_date
                    // parses, so the two strings are compared as instants.
                    int result = compare_date(currentTime, activityDetailBean.getRegisterEndTime());
                    // A result of 0 (equal times or a parse failure) changes nothing. When
                    // registration is still open, the button is disabled only when enrolment
                    // equals number; for example, 30 of 30 shows "报名人数已满", while 29 of 30 shows
                    // "立即报名" and enables it.
                    if (result == 1) {
                        //过了报名时间
                        mBtPay.setBackgroundResource(R.drawable.shape_pay_style3);
                        mBtPay.setText("报名已结束");
                        mBtPay.setEnabled(false);
                    } else if (result == -1) {
                        //在报名时间内
                        if (Integer.parseInt(activityDetailBean.getEnrolment()) == Integer.parseInt(activityDetailBean.getNumber())) {
                            //人数满了
                            mBtPay.setBackgroundResource(R.drawable.shape_pay_style3);
                            mBtPay.setText("报名人数已满");
                            mBtPay.setEnabled(false);
                        } else {
                            mBtPay.setBackgroundResource(R.drawable.shape_pay_style);
                            mBtPay.setText("立即报名");
                            mBtPay.setEnabled(true);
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

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//表示按返回键 时的操作
            //后退
            if (wbContent.getUrl() == null || wbContent.getUrl().contains(murl)) {
                // If the URL is unknown or still contains the base URL, back closes the screen;
                // any other page, reached through the page's own scripts, is replaced by reloading
                // the base URL.
                wbContent.stopLoading();
                finish();
            } else {
                loadUrl(murl);
            }

            return false;    //已处理

        }
        return super.onKeyDown(keyCode, event);
    }
}
