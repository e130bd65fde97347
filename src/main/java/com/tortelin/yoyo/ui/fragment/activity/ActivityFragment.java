/*
 * Shows the activities tab: a banner carousel above a list of activities, refreshed by
 * pull-to-refresh or by event-bus messages. A refresh calls initDataList, which sends two requests
 * through ActivityAction. Their store events come back to updateView: "getactivitylist" fills the
 * list and closes the refresh header, and "getlifebanner" rebuilds the banner. Tapping a row opens
 * the activity's web page. The sign-up button opens the login screen or EnrollActivity, depending
 * on whether a token is stored. The banner's autoplay and the page statistics follow onStart and
 * onStop.
 */
package com.tortelin.yoyo.ui.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.ActivityAdapter;
import com.tortelin.yoyo.bean.ActivityListBean;
import com.tortelin.yoyo.bean.LifeBannerBean;
import com.tortelin.yoyo.common.GlideImageLoader;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.main.Webview3Act;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生活-活动
 */


public class ActivityFragment extends BaseFluxFragment<ActivityStore, ActivityAction> {

    @BindView(R.id.tv_searchtext)
    TextView mTvSearchText;
    @BindView(R.id.iv_img)
    ImageView mIvSearchImg;
    @BindView(R.id.tv_searchbg)
    TextView mTvSearchBg;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;

    private ActivityAdapter activityAdapter;


    /**
     * Shared by the adapter and the click listeners. setData swaps it for each list response, so
     * positions index the rows on screen.
     */
    private List<ActivityListBean.ResultBean> mDataList;
    int height = 0;
    /**
     * Kept from the last banner response, so a banner click at position i reads the entry whose
     * image is at index i in mImgList.
     */
    private List<LifeBannerBean> lifeBanner;
    //图片
    private List<String> mImgList;
    //图片查看详情
    private List<String> mImgListUrl;

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDataList = new ArrayList<>();
        mImgList = new ArrayList<>();
        mImgListUrl = new ArrayList<>();
        // Starts the refresh header; SmartRefreshLayout then calls the refresh listener set in
        // setListener, which does the actual loading.
        mRefreshLayout.autoRefresh();
        initRecyclerView();
    }


    /**
     * 初始化活动列表数据
     */
    private void initDataList() {
        // The two requests are independent. Their responses may arrive in either order and are
        // handled separately in updateView.
        actionsCreator().getActivityList(this);
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        actionsCreator().getLifeBanner(this, map);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        activityAdapter = new ActivityAdapter(R.layout.item_activity, mDataList);
        //禁止滑动
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(activityAdapter);
        activityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //报名
                    case R.id.tv_signup: {
                        // No stored token means no logged-in user, so sign-up goes to
                        // LoginActivity with the extra "tag" set to "1" instead of enrolling.
                        if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("tag", "1");
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(getActivity(), EnrollActivity.class).putExtra("oid", String.valueOf(mDataList.get(position).getOid())));
                        }
                        break;
                    }
                }
            }
        });

        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Webview3Act.show(getActivity(), "http://www.sample-host.example/h5/travel/activityInfo.html?oid=" + mDataList.get(position).getOid(), String.valueOf(mDataList.get(position).getOid()), true, mDataList.get(position).getTitle());
            }
        });

    }

    /**
     * An ACTIVITY_REF message triggers the refresh header, which reloads both the list and the
     * banner through the refresh listener.
     */
    @Subscribe
    public void refList(EventMessage message) {
        if (message.getType() == EventType.ACTIVITY_REF) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void setListener() {


        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initDataList();
            // Scrolls the outer scroll view back to the top so the banner is visible after
            // reloading.
            mNestedScrollView.scrollTo(0, 0);
        });


        //搜索
        mRlSearch.setOnClickListener(view -> {
            // Search runs in a separate activity with its own list and adapter.
            startActivity(new Intent(getContext(), ActSearchActivity.class));
        });

    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        if (event.tag.equals("getactivitylist")) {
            if (event.code == 200) {

                ActivityListBean data = (ActivityListBean) event.data;
                // The refresh header is closed on either path.
                mRefreshLayout.finishRefresh();
                setData(data);
            } else {
                // On failure the header is still closed so it stops spinning, and the message is
                // shown; the old list stays.
                mRefreshLayout.finishRefresh();
                showToast(event.msg);
            }
        }

        if (event.tag.equals("getlifebanner")) {
            if (event.code == 200) {
                lifeBanner = (List<LifeBannerBean>) event.data;
                // mImgList and mImgListUrl are cleared before refilling so repeated banner
                // responses do not stack images.
                mImgList.clear();
                mImgListUrl.clear();
                // The i-th image and the i-th oid come from the same banner entry, so both lists
                // stay index-aligned with lifeBanner.
                for (int i = 0; i < lifeBanner.size(); i++) {
                    mImgList.add(lifeBanner.get(i).getPreviewUrl());
                    mImgListUrl.add(lifeBanner.get(i).getOid());
                }
                initBanner();
            } else {
                showToast(event.msg);
            }
        }
    }

    private void setData(ActivityListBean data) {
        mDataList = data.getResult();
        activityAdapter.setNewData(mDataList);
    }


    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // Runs after every banner response: the images are reloaded into the same Banner and the
        // click listener is replaced. Slides advance every 4000 ms.
        mBanner.isAutoPlay(true);
        mBanner.setImages(mImgList)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(4000)
                .start();

        mBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                LifeBannerBean lifeBannerBean = lifeBanner.get(position);
                Webview3Act.show(getActivity(), "http://www.sample-host.example/h5/travel/activityInfo.html?oid=" + lifeBannerBean.getOid(), String.valueOf(lifeBannerBean.getOid()), true, lifeBannerBean.getTitle());
            }
        });
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivity(EventMessage eventMessage) {
        // Unlike refList, this reloads without the refresh header and is delivered on the main
        // thread.
        if (eventMessage.getType().equals(EventType.UPDATEME)) {
            initDataList();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the fragment is visible and stops in onStop. The page start and
        // end calls use the same page name so the statistics pair up.
        mBanner.startAutoPlay();
        StatService.onPageStart(getActivity(), "活动");
    }


    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
        StatService.onPageEnd(getActivity(), "活动");
    }

    @Override
    public void initBus() {

    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so refList and refreshActivity stop receiving
        // messages once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
