/*
 * Runs a home screen on a flux base fragment. initData builds the magazine gallery and the hot
 * list around shared list instances, then asks the action creator for home data and featured data.
 * Results come back through updateView, matched by event tag. Home data refills the banner lists
 * and the magazine list in place and rebuilds the banner. Featured data replaces the hot list and
 * advances pageIndex. The scroll listener turns the scroll offset into an alpha from 0 to 255
 * posted on the EventBus, and clicks open the video, web, magazine list and magazine detail
 * screens.
 */
package com.tortelin.yoyo.ui.fragment.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.HomeHotAdapter;
import com.tortelin.yoyo.api.Contents;
import com.tortelin.yoyo.adapter.MagazineAdatper2;
import com.tortelin.yoyo.bean.AllNewsBean;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.tortelin.yoyo.bean.HomeBean;
import com.tortelin.yoyo.bean.HomeFeatureBean;
import com.tortelin.yoyo.common.GlideImageLoader;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.fragment.magazine.ElectronicDetailActivity;
import com.tortelin.yoyo.ui.fragment.video.VideoDetailActivity;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.tortelin.yoyo.view.GlideBlurformation;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.fennoto.ret.http.api.ServiceManager;
import com.fennoto.update.V2AppUpdataUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomeFragment extends BaseFluxFragment<HomeStore, HomeAction> {
    /**
     * HomeFragment_ViewBinding fills these view fields and sets them back to null in its unbind.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_more)
    RelativeLayout mRlMore;
    @BindView(R.id.tv_title_banner)
    TextView mTvTitleBanner;
    @BindView(R.id.iv_update_hot)
    ImageView mIvUpdateHot;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.recycler)
    MyRecyclerView mRecycler;
    @BindView(R.id.rl_magazine_bg)
    ImageView mRlMagazineBg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_address)
    TextView mAddress;

    private HomeHotAdapter homeHotAdapter;
    /**
     * These three lists run in parallel: setData appends one entry to each per video, also adding
     * one to mVideoList, so index i in all four refers to the same banner slide, which
     * onPageSelected relies on.
     */
    private List<String> mImgList;
    private List<String> mTextList;
    private List<String> mAddressList;
    private MagazineAdatper2 magazineAdatper2;

    /**
     * Banner slide last reported by onPageSelected; jumpVideo passes it as the start position.
     */
    private int index = 0;
    /**
     * Sent as the pageSize parameter of the featured request; each successful response sets it to
     * the returned page size plus one, so a response reporting 3 makes the next request send 4.
     */
    private int pageIndex = 1;

    private List<HomeFeatureBean.InformationsBean> mHotList;
    private List<AllNewsBean.InformationsBean> mVideoList;
    private List<HomeBean.MagazinePeriodsBean> mMagazineList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public void initBus() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onPageEnd in onStop under the same page name, so each visible period is
        // timed between onStart and onStop.
        StatService.onPageStart(getActivity(),"首页-推荐");
    }

    @Override
    public void onStop() {
        super.onStop();
        StatService.onPageEnd(getActivity(),"首页-推荐");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The lists must exist before initMagazine and initRecyclerView, because the adapters are
        // built on these same instances and later refills change them in place.
        mImgList = new ArrayList<>();
        mTextList = new ArrayList<>();
        mAddressList = new ArrayList<>();
        mHotList = new ArrayList<>();
        mVideoList = new ArrayList<>();
        mMagazineList = new ArrayList<>();


        initMagazine();
        initRecyclerView();
        // Both requests run asynchronously; their results arrive later in updateView.
        actionsCreator().getHomeData(this);
        getFeature();
        // Scroll distance over which the header alpha ramps from 0 to 255.
        height = 120;

        //APP更新
        V2AppUpdataUtil.creatDownload(getActivity(), ServiceManager.getBaseUrl() + Contents.GETCOMMONVERSION, false)
                .executeMission(getActivity());
    }

    private void getFeature() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageIndex);
        actionsCreator().getHomeFeaturedData(this, params);
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        homeHotAdapter = new HomeHotAdapter(R.layout.item_homehot, mHotList);
        // Nested scrolling is off so this list scrolls with the outer NestedScrollView instead of
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(homeHotAdapter);
        homeHotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes mHotList, the same list the adapter shows.
            HomeFeatureBean.InformationsBean informationsBean = mHotList.get(position);
            String url = "http://www.app-host.example/h5/travel/foodInfo.html?oid=" + informationsBean.getOid();
            // The page address is built from the item's oid, which is also passed as text together
            // with the item's title, memo and preview image.
            Webview2Act.show(getActivity(), url, String.valueOf(informationsBean.getOid()), false, 0, "", informationsBean.getTitle(), informationsBean.getMemo(), informationsBean.getPreviewUrl());
        });
    }

    /**
     * 初始化首个Banner方法,滑动至下一个时获取
     */
    private void initBanner() {
        // The banner is rebuilt from mImgList on every setData, and it advances every 4000 ms.
        mBanner.setImages(mImgList)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(4000)
                .start();
        // The first slide's text is set here because onPageSelected fires only when the page
        // changes. With no videos there is no first slide, so the texts are emptied.
        mAddress.setText(mAddressList.isEmpty() ? "" : mAddressList.get(0));
        mTvTitleBanner.setText(mTextList.isEmpty() ? "" : mTextList.get(0));
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i stays within both lists because the banner has one page per image and setData
                // grows the lists together.
                mTvTitleBanner.setText(mTextList.get(i));
                mAddress.setText(mAddressList.get(i));
                index = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position is not used; jumpVideo starts from index, the last selected
                // slide.
                jumpVideo();
            }
        });
    }

    //跳转视频
    private void jumpVideo() {
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        // mVideoList is an ArrayList, which implements Serializable, so the cast holds. The video
        // screen gets the whole list plus the start position.
        intent.putExtra("video", (Serializable) mVideoList);
        intent.putExtra("position", index);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_in_left, R.anim.enter_in_left);
    }

    @Override
    public void setListener() {
        mRlMore.setOnClickListener(v -> startActivity(new Intent(getContext(), MagazineActivity.class)));

        mIvUpdateHot.setOnClickListener(v -> {
            // Resends the featured request with the current pageIndex, which the last successful
            // response advanced, so each press asks for the next value.
            getFeature();
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reloads only home data; updateView calls finishRefresh on both success and failure,
            // so the pull indicator always stops.
            actionsCreator().getHomeData(this);
            mNestedScrollView.scrollTo(0, 0);
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // alpha persists between callbacks, so past the threshold 255 is posted only once
            // until scrolling back up lowers it.
            int alpha=0;
            float scale=0;
            int count=0;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: scrollY 60 with height 120 gives a scale of 0.5 and an alpha of 127;
                // scrollY 120 gives 255.
                if (scrollY <= height) {
                    scale = (float) scrollY / height;
                    alpha = (int)(255 * scale);
                    if (alpha>200){
                        EventBus.getDefault().post(new EventMessage<Integer>(EventType.TOPBOTTOM,alpha));
                    }else {
                        EventBus.getDefault().post(new EventMessage<Integer>(EventType.TOPBOTTOM,alpha));
                    }
                }else {
                    // Beyond the threshold the alpha is clamped to 255 instead of growing with
                    // scrollY.
                    if (alpha<255) {
                        alpha = 255;
                        EventBus.getDefault().post(new EventMessage<Integer>(EventType.TOPBOTTOM,alpha));
                    }
                }
            }
        });
    }

    /**
     * Threshold read by the scroll listener; initData sets it to 120.
     */
    int height = 0;
    int count = 1;

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // Matched by substring, while the other two tags must match exactly. "gethomefeatureddata"
        // does not contain "gethomedata", so the checks do not overlap.
        if (event.tag.contains("gethomedata")) {
            // Code 200 marks success; any other code shows the server message instead.
            if (event.code==200){
                HomeBean bean = (HomeBean) event.data;
                mRefreshLayout.finishRefresh();
                setData(bean);
            } else {
                mRefreshLayout.finishRefresh();
                showToast(event.msg);
            }
        }
        // Response to the request sent by the magazine select listener; on success it opens the
        // detail screen for that issue.
        if (event.tag.equals("getelectronicdetail")){
            if (event.code==200) {
                ElectronicDetailBean bean = (ElectronicDetailBean) event.data;
                Intent intent = new Intent(getActivity(), ElectronicDetailActivity.class);
                // magazine is the issue saved by the magazine select listener, so a refill of
                // mMagazineList since the click does not change it.
                intent.putExtra("img",magazine.getImgUrl());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",bean);
                intent.putExtras(bundle);
                intent.putExtra("oid", magazine.getOid());
                startActivity(intent);
            }else{
                showToast(event.msg);
            }
        }
        if (event.tag.equals("gethomefeatureddata")){
            if (event.code==200) {
                HomeFeatureBean bean = (HomeFeatureBean) event.data;
                List<HomeFeatureBean.InformationsBean> informations = bean.getInformations();

                // Prepares the parameter for the next refresh-button request.
                pageIndex = bean.getPageSize() + 1;
                // Cleared and refilled so the adapter keeps the same list instance.
                mHotList.clear();
                mHotList.addAll(informations);
                homeHotAdapter.setNewData(mHotList);
            }else{
                showToast(event.msg);
            }
        }
    }

    /**
     * 设置数据
     * @param bean
     */
    private void setData(HomeBean bean) {
        // Called only on a successful home-data response. It replaces all banner data and the
        // magazine list.
        List<HomeBean.VideosBean> videos = bean.getVideos();
        mImgList.clear();
        mTextList.clear();
        mVideoList.clear();
        mAddressList.clear();
        for (int i = 0; i < videos.size(); i++) {
            HomeBean.VideosBean videosBean = videos.get(i);
            mImgList.add(videosBean.getPreviewUrl());
            mTextList.add(videosBean.getTitle());
            mAddressList.add(videosBean.getAddress());

            //将视频数据塞到AllnewsBean里面
            AllNewsBean.InformationsBean informationsBean = new AllNewsBean.InformationsBean();
            // Copies each video into the item type held by mVideoList, which jumpVideo hands to
            // the video screen.
            informationsBean.setOid(videosBean.getOid());
            informationsBean.setCreateTime(videosBean.getCreateTime());
            informationsBean.setTitle(videosBean.getTitle());
            informationsBean.setMemo(videosBean.getMemo());
            informationsBean.setVideoUrl(videosBean.getVideoUrl());
            informationsBean.setPreviewUrl(videosBean.getPreviewUrl());

            mVideoList.add(informationsBean);
        }
        // Must run after the loop, since initBanner reads the filled lists and sets the first
        // slide's texts from element 0.
        initBanner();

        List<HomeBean.MagazinePeriodsBean> magazinePeriods = bean.getMagazinePeriods();
        mMagazineList.clear();
        // Refilled in place because magazineAdatper2 was built on this same instance, so
        // notifyDataSetChanged is enough.
        mMagazineList.addAll(magazinePeriods);
        magazineAdatper2.notifyDataSetChanged();
    }

    private void initMagazine() {
        // A horizontal gallery attached to mRecycler; the item transformer shrinks the cards
        // beside the centred one.
        GalleryLayoutManager manager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        manager.attach(mRecycler);
        manager.setItemTransformer(new Transformer());

        magazineAdatper2 = new MagazineAdatper2(getContext(), mMagazineList);
        mRecycler.setAdapter(magazineAdatper2);
        magazineAdatper2.setOnSelectListener(position -> {
            Map<String, Object> params = new HashMap<>();
            // The issue is saved in magazine before the request, so updateView can read its image
            // and oid when the detail arrives.
            params.put("periodId", mMagazineList.get(position).getOid());
            magazine = mMagazineList.get(position);
            actionsCreator().getElectronicDetail(this, params);
        });
        if (mMagazineList.size() != 0)
            Glide.with(getActivity()).load(mMagazineList.get(0).getPreviewUrl()).into(mRlMagazineBg);

        manager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.img_default2);     //占位图
                // Shows a blurred preview of the centred issue as the background, with a
                // placeholder image while it loads.
                Glide.with(getActivity()).load(mMagazineList.get(position).getPreviewUrl()).apply(options).apply(RequestOptions.bitmapTransform(new GlideBlurformation(getActivity()))).into(mRlMagazineBg);
            }
        });
    }

    /**
     * The issue chosen last in the gallery; it is read by updateView for the detail screen.
     */
    private HomeBean.MagazinePeriodsBean magazine;
    /**
     * Current vertical scroll offset of the outer scroll view, for callers outside this fragment.
     */
    public int getScrollY(){
        return mNestedScrollView.getScrollY();
    }

    /**
     * Scales each gallery card around its centre by how far it sits from the middle.
     */
    public class Transformer implements GalleryLayoutManager.ItemTransformer {
        @Override
        public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
            item.setPivotX(item.getWidth() / 2.0F);
            item.setPivotY(item.getHeight() / 2.0F);
            // fraction 0 (centred) gives scale 1; fraction ±1 gives 0.8, so the cards beside the
            // centre look 20% smaller.
            float scale = 1 - Math.abs(fraction) * 0.2f;
            item.setScaleX(scale);
            item.setScaleY(scale);
        }
    }
}
