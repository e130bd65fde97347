/*
 * Shows the personal-centre screen and switches it between a logged-out and a logged-in layout,
 * using an empty or non-empty token from TokenManager as the only login test. initData sets the
 * image placeholder, lays out the views and, when a token exists, asks the action creator for
 * profile and points; the store hands results back through updateView, which fills name, avatar
 * and points and re-runs initUI. The logout dialog and an EventBus string "0" both clear the token
 * and re-run initUI. Cache clearing runs on a worker thread and reports back through handler, and
 * share opens a four-platform share board.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.IntegralBean;
import com.tortelin.yoyo.bean.UserDetailBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.dialog.TipDialog;
import com.tortelin.yoyo.ui.fragment.home.MagazineActivity;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.util.CacheDataManager;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * usage: 我的
 *
 */
public class MeFragment extends BaseFluxFragment<MeStore, MeAction> {

    @BindView(R.id.tv_login_register)
    TextView mTvLoginRegister;
    @BindView(R.id.tv_login_name)
    TextView mTvName;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.rl_integral)
    RelativeLayout mRlIntegral;
    @BindView(R.id.rl_setting)
    RelativeLayout mRlSetting;
    @BindView(R.id.bt_exit)
    Button mBtExit;
    @BindView(R.id.ll_mybookshelf)
    LinearLayout mLlMyBookShelf;
    @BindView(R.id.ll_acitivty)
    LinearLayout mLlActivity;
    @BindView(R.id.rl_collcet)
    RelativeLayout mRlCollect;
    @BindView(R.id.rl_help)
    RelativeLayout mRlHelp;
    @BindView(R.id.rl_prevel)
    LinearLayout mRlPrevel;
    @BindView(R.id.rl_order)
    RelativeLayout mRlOrder;
    @BindView(R.id.rl_cache)
    RelativeLayout mRlCache;
    @BindView(R.id.tv_cachecount)
    TextView mTvCacheCount;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_integarltext)
    TextView mTvIntegralText;
    @BindView(R.id.rl_person)
    RelativeLayout mRlPerson;
    @BindView(R.id.rl_friend)
    RelativeLayout mRlFriend;
    /**
     * Shared Glide options whose placeholder is the default avatar; they are built in initData
     * before initUI runs, because the logged-out branch of initUI loads through them.
     */
    private RequestOptions requestOptions;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected boolean flux() {
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with onPageEnd in onStop under the same page name, so the stats service can time
        // each visit to this screen.
        StatService.onPageStart(getActivity(), "个人中心");
    }

    @Override
    public void onStop() {
        super.onStop();
        StatService.onPageEnd(getActivity(), "个人中心");
    }

    @Override
    public void initBus() {   }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.img_me_defult);//图片加载出来前，显示的图片
        // Must follow the line above, since the logged-out branch of initUI applies
        // requestOptions.
        initUI();
        loadData();
    }

    /**
     * Requests profile and points only when a token is present; with no token nothing is sent,
     * which is why the logout dialog can call this right after clearing the token without a
     * request going out. Each result comes back through updateView under its own tag.
     */
    public void loadData(){
        if(!TextUtils.isEmpty(TokenManager.getInstance().getToken())){
            actionsCreator().getUserDetail(this);
            actionsCreator().getIntegralDetail(this);
        }
    }

    /**
     * Refreshes the cache-size label and sets view visibility for the current login state. Reading
     * the cache size may throw, so it is caught and the label keeps its previous text. Only the
     * logged-out branch touches the avatar, resetting it to the default image; in the logged-in
     * branch the avatar and name are filled by updateView.
     */
    private void initUI(){
        try {
            mTvCacheCount.setText(CacheDataManager.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(TokenManager.getInstance().getToken())){
            mTvLoginRegister.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.GONE);
            mTvDesc.setVisibility(View.VISIBLE);
            mRlIntegral.setVisibility(View.GONE);
            mBtExit.setVisibility(View.GONE);
            mIvHead.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.img_me_defult).apply(requestOptions).into(mIvHead);
        }else{
            mTvLoginRegister.setVisibility(View.GONE);
            mTvName.setVisibility(View.VISIBLE);
            mTvDesc.setVisibility(View.GONE);
            mRlIntegral.setVisibility(View.VISIBLE);
            mBtExit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        mRlFriend.setOnClickListener(view -> {
            // A non-empty thumbnail URL is passed, so share uses it and the resource id 0 is never
            // decoded.
            share("http://www.share-site.example/h5/travel/share.html",
                    "优游APP更新啦！看见·不一样的风景。",
                    "智能阅读—杂志内容秒变精彩视频；权威发布—看到全世界的巅峰瞬间；在线订阅—电子期刊杂志无限畅读；体验互动—免费体验多样休闲活动。",
                    "http://www.share-site.example/xxrbfiles//logo.png",0);
        });

        mTvLoginRegister.setOnClickListener(view -> {
            startActivity( new Intent(getContext(),LoginActivity.class));
        });

        mRlPerson.setOnClickListener(view -> {
            if(TextUtils.isEmpty(TokenManager.getInstance().getToken())){
                showToast("请先去登录!");
                return;
            }
            startActivity(new Intent(getContext(),AccountActivity.class));
        });

        mRlSetting.setOnClickListener(view -> {
            startActivity(new Intent(getContext(),MySettingActivity.class));
        });

        mBtExit.setOnClickListener(view -> {
            showLogoutDialog();
        });

        mLlMyBookShelf.setOnClickListener(view -> {
            if(TextUtils.isEmpty(TokenManager.getInstance().getToken())){
                showToast("请先去登录!");
                return;
            }
            Intent intent = new Intent(getContext(), MagazineActivity.class);
            intent.putExtra("tag","2");
            startActivity(intent);
        });

        mLlActivity.setOnClickListener(view -> {
            if(TextUtils.isEmpty(TokenManager.getInstance().getToken())){
                showToast("请先去登录!");
                return;
            }
            startActivity(new Intent(getContext(),MyActivityActivity.class));
        });

        mRlCollect.setOnClickListener(view -> {
            if(TextUtils.isEmpty(TokenManager.getInstance().getToken())){
                showToast("请先去登录!");
                return;
            }
            startActivity(new Intent(getContext(),MyCollectActivity.class));
        });

        mRlIntegral.setOnClickListener(view -> {
            if(TextUtils.isEmpty(TokenManager.getInstance().getToken())){
                showToast("请先去登录!");
                return;
            }
            startActivity( new Intent(getContext(),MyIntegralActivity.class));
        });
        mRlHelp.setOnClickListener(view -> {
            if(TextUtils.isEmpty(TokenManager.getInstance().getToken())){
                showToast("请先去登录!");
                return;
            }
            startActivity(new Intent(getContext(),MyHelpActivity.class));
        });

        mRlPrevel.setOnClickListener(view -> {
            if(TextUtils.isEmpty(TokenManager.getInstance().getToken())){
                showToast("请先去登录!");
                return;
            }
            startActivity(new Intent(getContext(),MyPrevelActivity.class));
        });

        mRlOrder.setOnClickListener(view -> {
            if(TextUtils.isEmpty(TokenManager.getInstance().getToken())){
                showToast("请先去登录!");
                return;
            }
            startActivity( new Intent(getContext(),MyOrderAcitivty.class));
        });

        mRlCache.setOnClickListener(view -> {
            showClearCacheDialog("确定要清理吗？");
        });

        mIvMessage.setOnClickListener(view -> {
            if(TextUtils.isEmpty(TokenManager.getInstance().getToken())){
                showToast("请先去登录!");
                return;
            }
            startActivity(new Intent(getContext(),MyMessageActivity.class));
        });
    }

    /**
     * Cache-clear dialog, created on first use and then kept, so its confirm listener is attached
     * only once; later calls only change its content.
     */
    private TipDialog tipDialog;

    /**
     * Builds a new dialog on each call. Confirming clears the token, re-runs initUI to show the
     * logged-out layout, then calls loadData, which sends nothing because the token is now empty.
     * The button and content texts are set after show().
     */
    private void showLogoutDialog(){
        TipDialog dialog = new TipDialog(getActivity());
        dialog.setOnConfirmListener(view -> {
            TokenManager.getInstance().clearToken();
            initUI();
            loadData();
        });
        dialog.show();
        dialog.setCancel("取消");
        dialog.setConfirm("确定");
        dialog.setContent("确定退出登录？");

    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so the cache label is
     * updated there and not on the clearing thread. Any message hides the loading view and
     * refreshes the size text; only what == 0 also shows the done toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            if (msg.what == 0) {
                showToast("清理完成");
            }
            try {
                mTvCacheCount.setText(CacheDataManager.getTotalCacheSize(getContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void showClearCacheDialog(String content){
        if(tipDialog == null){
            tipDialog = new TipDialog(getActivity());
            tipDialog.setOnConfirmListener(view -> {
                showLoading();
                // Clearing runs off the UI thread, and results come back only as messages to
                // handler, which does the view work. Because of the fixed 2000 ms sleep, handler
                // hides the loading view no sooner than two seconds after confirm.
                new Thread(() -> {
                    try {
                        CacheDataManager.clearAllCache(getContext());
                        Thread.sleep(2000);
                        String cacheSize = CacheDataManager.getTotalCacheSize(getContext());
                        // A completion message (0) is posted when the new size text begins with
                        // "0"; any other result, or an exception, posts 1.
                        if (cacheSize.startsWith("0")) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                    }
                }).start();
            });
        }
        tipDialog.show();
        // Set on every call, after show(), so the reused dialog displays the text of the latest
        // call.
        tipDialog.setContent(content);
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);

        if (event.tag.contains("userdetail")) {
            if(event.code == 200){
                UserDetailBean data = (UserDetailBean)event.data;
                Glide.with(this).load(data.getHeadImgUrl()).apply(requestOptions).into(mIvHead);
                // Falls back to getMobiletel() when the nickname is null or empty.
                if(!TextUtils.isEmpty(data.getNickName())){
                    mTvName.setText(data.getNickName());
                }else{
                    mTvName.setText(data.getMobiletel());
                }
                // Re-runs the token check so the layout matches the current login state once the
                // profile has arrived.
                initUI();
            }else {
                showToast(event.msg);
            }
        }

        if (event.tag.contains("integraldetail")) {
            if(event.code == 200){
                IntegralBean data = (IntegralBean)event.data;
                // Example: an integral of 120 gives the label "积分：120".
                mTvIntegralText.setText("积分："+data.getIntegral());
            }else {
                showToast(event.msg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivity(EventMessage message) {
        if (message.getType().equals(EventType.UPDATEME)) {
            actionsCreator().getUserDetail(this);
            actionsCreator().getIntegralDetail(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivity(String flag) {
        if ("0".equals(flag)) {
            TokenManager.getInstance().clearToken();
            initUI();
        }
    }

    /**
     * Builds one web card from url, title and desc; the thumbnail comes from the thumbs URL when
     * it is non-empty, otherwise from decoding drawable resource res. The board offers WEIXIN,
     * WEIXIN_CIRCLE, QQ and SINA; each click logs a stats event, then starts a separate share to
     * the chosen platform with the same card and listener.
     */
    private void share(String url,String title, String desc, String thumbs , int res) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        if (TextUtils.isEmpty(thumbs)){
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), res);
            web.setThumb(new UMImage(getActivity(), bmp));
        }else{
            web.setThumb(new UMImage(getActivity(), thumbs));
        }

        // Only an error gives feedback, as a toast; start, result and cancel are ignored.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
            @Override
            public void onResult(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                showToast("分享失败啦");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        StatService.onEvent(getActivity(), "infoShare", "资讯转发");
                        if (share_media == SHARE_MEDIA.QQ){
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                        }else if (share_media== SHARE_MEDIA.WEIXIN){
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                        }else if (share_media == SHARE_MEDIA.SINA){
                            // On a device whose Android release string is exactly "8.0.0" the SINA
                            // share is not started and a toast is shown instead; other releases,
                            // such as "8.1.0", share normally.
                            if (Build.VERSION.RELEASE.equals("8.0.0")) {
                                showToast("该系统无法正常使用微博分享！");
                            }else{
                                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(umShareListener).share();
                            }
                        }
                    }
                }).open();
    }
}
