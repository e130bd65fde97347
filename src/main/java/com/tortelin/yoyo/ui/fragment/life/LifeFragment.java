/*
 * Shows the life tab: a rotating image banner with a caption, a horizontal row of hot categories
 * and a vertical news list inside a pull-to-refresh NestedScrollView. initData sends three
 * LifeAction requests through initFresh. Each reply returns through updateView, which tells them
 * apart by tag, stores the data in fields and rebuilds the matching widget. Scrolling posts
 * TOPBOTTOM events carrying an alpha value for the top bar. Pulling to refresh repeats the three
 * requests.
 */
package com.tortelin.yoyo.ui.fragment.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.LifeHotAdapter;
import com.tortelin.yoyo.adapter.LifeNewsAdapter;
import com.tortelin.yoyo.bean.AllNewsBean;
import com.tortelin.yoyo.bean.HotCategoriesBean;
import com.tortelin.yoyo.bean.LifeBannerBean;
import com.tortelin.yoyo.common.GlideTraveImageLoader;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LifeFragment extends BaseFluxFragment<LifeStore, LifeAction> {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerViewNews;
    /**
     * Backs the hot-category adapter; setHotList replaces it with the reply's list, and the click
     * handler indexes it by adapter position.
     */
    private List<HotCategoriesBean> mHotList;
    /**
     * mTextList and mImgList are filled together from the banner reply, so index i of each belongs
     * to banner item i; the caption and click handlers rely on that.
     */
    private List<String> mTextList;
    private List<String> mImgList;
    /**
     * The list inside the latest AllNewsBean, handed to the news adapter as well, so item clicks
     * index it by adapter position.
     */
    private List<AllNewsBean.InformationsBean> mNewsList;
    private List<HotCategoriesBean> mHotCategoriesList;
    /**
     * The banner reply as received, kept so a click on banner page i can read item i.
     */
    private List<LifeBannerBean> lifeBanner;
    private LifeHotAdapter lifeHotAdapter;
    private LifeNewsAdapter lifeNewsAdapter;
    @BindView(R.id.tv_title_banner)
    TextView mTvTitleBanner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Scroll distance in pixels over which the top bar alpha rises from 0 to 255; initData sets it
     * to 120.
     */
    int height = 0;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;
    /**
     * Nothing in this class changes pageNo or limit, so every news request asks for page 1 with 10
     * items.
     */
    private int pageNo = 1;
    private int limit = 10;

    /**
     * Current vertical scroll offset of the page, read from the bound NestedScrollView, so it only
     * works while the views are bound.
     */
    public int getScrollY() {
        return mNestedScrollView.getScrollY();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_life;
    }

    @Override
    public void initBus() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Page timing starts here and ends in onStop under the same page name, so the two strings
        // must stay equal.
        StatService.onPageStart(getActivity(), "首页-生活");
    }

    @Override
    public void onStop() {
        super.onStop();
        StatService.onPageEnd(getActivity(), "首页-生活");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before the requests go out because the banner branch of updateView clears and
        // refills these lists rather than creating them.
        mImgList = new ArrayList<>();
        mTextList = new ArrayList<>();
        initFresh();
        height = 120;
    }

    /**
     * Builds a fresh map for each request every time it runs. All three carry type 1, and only the
     * news request adds paging.
     */
    private void initFresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        actionsCreator().getHotCategories(this, map);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("type", 1);
        map2.put("pageNo", pageNo);
        map2.put("limit", limit);
        actionsCreator().getAllNews(this, map2);
        Map<String, Object> map3 = new HashMap<>();
        map3.put("type", 1);
        actionsCreator().getLifeBanner(this, map3);
    }

    /**
     * Runs on every successful news reply and rebuilds the layout manager and adapter around the
     * current mNewsList. Nested scrolling is off so the outer NestedScrollView does the scrolling.
     */
    private void initRecyclerViewNews() {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewNews.setLayoutManager(recyclerViewLayoutManager);
        lifeNewsAdapter = new LifeNewsAdapter(R.layout.item_lifenews, mNewsList);
        mRecyclerViewNews.setNestedScrollingEnabled(false);
        mRecyclerViewNews.setAdapter(lifeNewsAdapter);
        lifeNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AllNewsBean.InformationsBean allNewsBean = mNewsList.get(position);
                // Opens Webview2Act for this item's oid, passing its title, memo and preview image
                // along.
                Webview2Act.show(getActivity(), "http://www.lifeguide.example/h5/travel/foodInfo.html?oid=" + allNewsBean.getOid(), String.valueOf(allNewsBean.getOid()), false, 0, "", allNewsBean.getTitle(), allNewsBean.getMemo(), allNewsBean.getPreviewUrl());
            }
        });
    }

    /**
     * Starts the banner on mImgList with a 4000 ms page delay and wires the caption and click
     * handlers; it runs again on each successful banner reply.
     */
    private void initBanner() {
        mBanner.setImages(mImgList).setImageLoader(new GlideTraveImageLoader()).setDelayTime(4000)
                .start();
        // The first caption is set here because onPageSelected fires only on a page change; the
        // size check avoids get(0) when the reply has no items.
        if (mImgList.size() > 0) {
            mTvTitleBanner.setText(mTextList.get(0));
        }
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvTitleBanner.setText(mTextList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner page i maps to lifeBanner item i because mImgList was built from
                // lifeBanner in order.
                LifeBannerBean lifeBannerBean = lifeBanner.get(position);
                // The title fills both slots where the news click passes title and memo.
                Webview2Act.show(getActivity(), "http://www.lifeguide.example/h5/travel/foodInfo.html?oid=" + lifeBannerBean.getOid(), String.valueOf(lifeBannerBean.getOid()), false, 0, "", lifeBannerBean.getTitle(), lifeBannerBean.getTitle(), lifeBannerBean.getPreviewUrl());
            }
        });
    }

    /**
     * Horizontal strip of hot categories. A tap opens LifeHotActivity with the category's oid as
     * columnId, type 1 and its title, which that activity reads back in initData.
     */
    private void initRecyclerView() {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        lifeHotAdapter = new LifeHotAdapter(R.layout.item_lifehot, mHotList);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(lifeHotAdapter);
        lifeHotAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent(getContext(), LifeHotActivity.class);
            intent.putExtra("columnId", mHotList.get(position).getOid());
            intent.putExtra("type", 1);
            intent.putExtra("title", mHotList.get(position).getTitle());
            startActivity(intent);
        });
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public void setListener() {
        // Posts the top bar alpha (0-255) as the page scrolls through the first "height" pixels
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Kept as listener fields so alpha survives between scroll callbacks; that lets the
            // branch for scrolls past height post 255 only once.
            int alpha = 0;
            int count = 0;
            float scale = 0;

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                if (scrollY <= height) {
                    // With height 120, scrollY 60 gives scale 0.5 and alpha 127, and scrollY 120
                    // gives alpha 255.
                    scale = (float) scrollY / height;
                    alpha = (int) (scale * 255);
                    if (alpha > 200) {
                        EventBus.getDefault().post(new EventMessage<>(EventType.TOPBOTTOM, alpha));
                    } else {
                        EventBus.getDefault().post(new EventMessage<>(EventType.TOPBOTTOM, alpha));
                    }
                } else {
                    // Past height, 255 is posted once. Later scrolls post nothing until the page
                    // comes back within height and alpha is recomputed.
                    if (alpha < 255) {
                        alpha = 255;
                        EventBus.getDefault().post(new EventMessage<>(EventType.TOPBOTTOM, alpha));
                    }
                }
            }

        });
        // Re-sends all three requests. The news reply, successful or not, ends the refresh
        // animation.
        mRefreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            initFresh();
        });
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        // The base class handles the event first. Each tag check then runs on its own, but since
        // the tags differ, one event enters at most one branch.
        super.updateView(event);
        if (event.tag.equals("hotcategories")) {
            // 200 marks success; any other code shows event.msg as a toast and leaves the current
            // widgets as they are.
            if (event.code == 200) {
                mHotCategoriesList = (List<HotCategoriesBean>) event.data;
                setHotList(mHotCategoriesList);
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.equals("allnews")) {
            if (event.code == 200) {
                AllNewsBean information = (AllNewsBean) event.data;
                setAllNews(information);
            } else {
                // A failed news reply ends the refresh animation here; on success setAllNews does
                // it.
                mRefreshLayout.finishRefresh();
                showToast(event.msg);
            }
        }
        if (event.tag.equals("getlifebanner")) {
            if (event.code == 200) {
                lifeBanner = (List<LifeBannerBean>) event.data;
                // Both lists are cleared before refilling, so a refresh replaces the banner items
                // instead of appending to them.
                mImgList.clear();
                mTextList.clear();
                for (int i = 0; i < lifeBanner.size(); i++) {
                    mImgList.add(lifeBanner.get(i).getPreviewUrl());
                    mTextList.add(lifeBanner.get(i).getTitle());
                }
                initBanner();
            } else {
                showToast(event.msg);
            }
        }
    }

    private void setAllNews(AllNewsBean information) {
        // Ends the pull-to-refresh animation on success, matching the failure branch in
        // updateView.
        mRefreshLayout.finishRefresh();
        mNewsList = information.getInformations();
        initRecyclerViewNews();
    }

    /**
     * Stores the reply list and rebuilds the hot-category strip around it.
     */
    private void setHotList(List<HotCategoriesBean> hotCategoriesList) {
        mHotList = hotCategoriesList;
        initRecyclerView();
    }

}
