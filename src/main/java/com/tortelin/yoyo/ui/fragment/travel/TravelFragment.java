/*
 * Shows the travel tab: an auto-playing banner, a horizontal row of hot categories and a vertical
 * news list, all filled from LifeStore/LifeAction requests sent with type 2. initData creates the
 * banner lists and calls initFresh, which sends the requests. Each reply reaches updateView under
 * its own tag and rebuilds only its own widget through initBanner, initRecyclerView or
 * initRecyclerViewNews. Pull-to-refresh repeats initFresh, and a successful news reply ends the
 * refresh animation. Scrolling the page posts a TOPBOTTOM header alpha on EventBus that grows with
 * the scroll offset up to the height field.
 */
package com.tortelin.yoyo.ui.fragment.travel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.tortelin.yoyo.ui.fragment.life.LifeAction;
import com.tortelin.yoyo.ui.fragment.life.LifeHotActivity;
import com.tortelin.yoyo.ui.fragment.life.LifeStore;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 旅游
 */
public class TravelFragment extends BaseFluxFragment<LifeStore, LifeAction> {

    /**
     * The view fields are set by TravelFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerViewNews;
    @BindView(R.id.tv_title_banner)
    TextView mTvTitleBanner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private LifeNewsAdapter lifeNewsAdapter;
    /**
     * Holds the last hot-categories reply; setHotList also stores it in mHotList, which the
     * adapter and the click handler read.
     */
    private List<HotCategoriesBean> mHotCategoriesList;
    private LifeHotAdapter lifeHotAdapter;

    private List<HotCategoriesBean> mHotList;
    /**
     * Holds the preview URLs and titles of the banner slides. Both are filled in the same loop, so
     * index i in either list belongs to lifeBanner.get(i).
     */
    private List<String> mImgList;
    private List<String> mTextList;
    /**
     * Holds the last banner reply; banner clicks index into it by slide position.
     */
    private List<LifeBannerBean> lifeBanner;
    private List<AllNewsBean.InformationsBean> mNewsList;
    /**
     * Sent with the news request. Nothing in this class changes it, so each news request asks for
     * page 1 with 10 items.
     */
    private int pageNo = 1;
    private int limit = 10;

    @Override
    public void onStart() {
        super.onStart();
        // 百度统计页面调用 （onStart中）
        StatService.onPageStart(getActivity(), "首页-旅行");
    }
    @Override
    public void onStop() {
        super.onStop();
        // 百度统计页面结束 （onStop中）
        StatService.onPageEnd(getActivity(),"首页-旅行");
    }
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;

    /**
     * Returns the current vertical offset of the page scroll. It works only while the views are
     * bound, since unbind nulls mNestedScrollView.
     */
    public int getScrollY() {
        return mNestedScrollView.getScrollY();
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_life;
    }

    /**
     * Scroll distance in pixels over which the header alpha goes from 0 to 255; initData sets it
     * to 120.
     */
    int height = 0;

    @Override
    public void initBus() {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before any request is sent because the banner reply clears and refills these
        // lists instead of replacing them.
        mImgList = new ArrayList<>();
        mTextList = new ArrayList<>();
        initFresh();

        height = 120;
    }

    /**
     * Sends three requests, all with type 2. Each answer comes back through updateView under its
     * own tag, in no fixed order. Pull-to-refresh calls this again.
     */
    private void initFresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        actionsCreator().getHotCategories(this, map);

        Map<String, Object> map1 = new HashMap<>();
        map1.put("type", 2);   // type传2
        map1.put("pageNo", pageNo);
        map1.put("limit", limit);
        actionsCreator().getAllNews(this, map1);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("type", 2);
        actionsCreator().getLifeBanner(this, map2);

    }

    private void initRecyclerViewNews() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewNews.setLayoutManager(manager);
        // A new adapter is built on every news reply around that reply's list, so clicks read the
        // same list the adapter shows.
        lifeNewsAdapter = new LifeNewsAdapter(R.layout.item_lifenews, mNewsList);
        // Nested scrolling is turned off so the outer NestedScrollView, whose offset drives the
        // header alpha, does the scrolling.
        mRecyclerViewNews.setNestedScrollingEnabled(false);
        mRecyclerViewNews.setAdapter(lifeNewsAdapter);
        // Opens the item's page in Webview2Act with the oid in the URL and as a string, plus the
        // title, memo and preview image URL.
        lifeNewsAdapter.setOnItemClickListener((adapter, view, position) -> {
            AllNewsBean.InformationsBean bean = mNewsList.get(position);
            Webview2Act.show(getActivity(), "http://www.travelsite.example/h5/travel/foodInfo.html?oid=" +
                            mNewsList.get(position).getOid(),
                    String.valueOf(mNewsList.get(position).getOid()),false,0,"",bean.getTitle(),bean.getMemo(),bean.getPreviewUrl());
        });
    }

    private void initBanner() {
        // Images load through GlideTraveImageLoader, and the slide changes every 4000 ms.
        mBanner.setImages(mImgList)
                .setImageLoader(new GlideTraveImageLoader())
                .setDelayTime(4000)
                .start();
        // The first slide's title is set here: onPageSelected fires only when the page changes.
        if (mImgList.size() > 0) {
            mTvTitleBanner.setText(mTextList.get(0));
        }
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes mTextList, which lines up with the slides because both lists
                // are filled in one loop.
                mTvTitleBanner.setText(mTextList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the clicked slide's page with its oid, title and preview URL; the memo
                // argument is passed as an empty string.
                LifeBannerBean bean = lifeBanner.get(position);
                Webview2Act.show(getActivity(), "http://www.travelsite.example/h5/travel/foodInfo.html?oid=" +
                                lifeBanner.get(position).getOid(),
                        String.valueOf(lifeBanner.get(position).getOid()),false,0,"",bean.getTitle(),"",bean.getPreviewUrl());
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Lays out the hot categories as a horizontal row. The adapter is rebuilt on each reply
        // with the new list.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        lifeHotAdapter = new LifeHotAdapter(R.layout.item_lifehot, mHotList);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(lifeHotAdapter);

        lifeHotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens LifeHotActivity for the clicked category, passing its oid as columnId, type 2
            // and its title.
            Intent intent= new Intent(getContext(),LifeHotActivity.class);
            intent.putExtra("columnId",mHotList.get(position).getOid());
            intent.putExtra("type",2);
            intent.putExtra("title",mHotList.get(position).getTitle());
            startActivity(intent);
        });
    }

    @Override
    public void setListener() {
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // alpha is a field of the listener, so it keeps the last posted value between scroll
            // events.
            int alpha = 0;
            int count = 0;
            float scale = 0;

            // 先滑完，强行透明
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Inside the first height pixels, alpha follows the offset. With height 120,
                // scrollY 60 gives scale 0.5 and alpha 127, and scrollY 120 gives 255. Each such
                // event posts TOPBOTTOM with that alpha.
                if (scrollY <= height) {
                    scale = (float) scrollY / height;
                    alpha = (int) (255 * scale);
                    if (alpha > 200) {
                        EventBus.getDefault().post(new EventMessage(EventType.TOPBOTTOM, alpha));
                    } else {
                        EventBus.getDefault().post(new EventMessage(EventType.TOPBOTTOM, alpha));
                    }
                } else {
                    // 就算没终止，只要直接过了alpha=255  给上面的头部透明度变化
                    if (alpha < 255) {
                        // Storing 255 before posting means later events beyond height post nothing
                        // until a scroll back within height lowers alpha again.
                        alpha = 255;
                        EventBus.getDefault().post(new EventMessage(EventType.TOPBOTTOM, alpha));
                    }
                }
            }
        });


        //下拉刷新
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Re-sends all three requests; only a successful news reply calls finishRefresh.
            initFresh();
        });
    }


    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // Responses are matched by tag, so event.tag must not be null here.
        if (event.tag.equals("hotcategories")) {
            // A code other than 200 shows the store's message and leaves the current widgets
            // unchanged.
            if (event.code == 200) {
                // The store has to put a List<HotCategoriesBean> in data for this tag, or this
                // cast fails.
                mHotCategoriesList = (List<HotCategoriesBean>) event.data;
                setHotList(mHotCategoriesList);
            } else {
                showToast(event.msg);
            }
        }

        // The tag checks are independent ifs, and each event matches at most one of them.
        if (event.tag.equals("allnews")) {
            if (event.code == 200) {
                setAllNews((AllNewsBean) event.data);
            } else {
                showToast(event.msg);
            }
        }

        if (event.tag.equals("getlifebanner")) {
            if (event.code == 200) {
                // The cast assumes the store puts a List<LifeBannerBean> in data for this tag.
                lifeBanner = (List<LifeBannerBean>) event.data;
                // The lists are cleared first so a refresh replaces the slides instead of adding
                // to them.
                mImgList.clear();
                mTextList.clear();
                for(int i=0;i<lifeBanner.size();i++){
                    mImgList.add(lifeBanner.get(i).getPreviewUrl());
                    mTextList.add(lifeBanner.get(i).getTitle());
                }
                // initBanner reapplies the images, the listeners and the first title every time.
                initBanner();
            } else {
                showToast(event.msg);
            }
        }

    }

    private void setAllNews(AllNewsBean data) {
        // Ends the pull-to-refresh animation before the list is rebuilt.
        mRefreshLayout.finishRefresh();
        // mNewsList now points at the reply's list, and the previous adapter is replaced in
        // initRecyclerViewNews.
        mNewsList = data.getInformations();
        initRecyclerViewNews();
    }

    private void setHotList(List<HotCategoriesBean> mHotList) {
        // The parameter shadows the field, so the field is reached through this.
        this.mHotList = mHotList;
        initRecyclerView();
    }
}
