/*
 * Shows a paged list of news items requested with type 3 and lets the user open one in
 * VideoDetailActivity. Requests go out through the flux action creator, and results come back
 * through updateView. Pull-to-refresh sets pageNo back to 1. Load-more moves pageNo up by one, and
 * a failed request moves it back down. A result for page 1 replaces the list, and a result for a
 * later page is appended to it. As the NestedScrollView scrolls through its first 120 px, the
 * offset becomes an alpha of 0 to 255, which is posted on the event bus as a TOPBOTTOM message.
 */
package com.tortelin.yoyo.ui.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.VideoAdapter;
import com.tortelin.yoyo.bean.AllNewsBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.fragment.life.LifeAction;
import com.tortelin.yoyo.ui.fragment.life.LifeStore;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoFragment extends BaseFluxFragment<LifeStore, LifeAction> {

    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds the items shown by the adapter. It is replaced by the first page of each refresh, and
     * it is the list handed to the detail screen on a click.
     */
    private List<AllNewsBean.InformationsBean> mVideoList;
    private VideoAdapter videoAdapter;
    /**
     * One-based page number sent as "pageNo". It is shared by the refresh handler, the load-more
     * handler and the failure rollback.
     */
    private int pageNo = 1;
    /**
     * Page size sent as "limit".
     */
    private int limit = 10;
    /**
     * Scroll distance over which the alpha ramps from 0 to 255. It is set in initData.
     */
    private int height = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_video;
    }

    @Override
    public void initBus() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Opens a statistics page span under the same name that onStop closes.
        StatService.onPageStart(getActivity(), "首页-视频");

    }

    @Override
    public void onStop() {
        super.onStop();
        StatService.onPageEnd(getActivity(), "首页-视频");

    }

    public int getScrollY() {
        return mNestedScrollView.getScrollY();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list must exist before initRecyclerView, because the adapter is built around it. The
        // first page request goes out before the adapter is attached.
        height = 120;
        mVideoList = new ArrayList<>();
        initDataList();
        initRecyclerView();

    }

    @Override
    public void setListener() {

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // These fields live in the listener, so alpha carries over from one scroll callback to
            // the next.
            int alpha = 0;
            int count = 0;
            float scale = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                // Inside the ramp the alpha is proportional to the offset. For example, scrollY 60
                // with height 120 gives scale 0.5 and alpha 127. Both branches post the same
                // message, so every scroll step inside the ramp posts one.
                if (scrollY <= height) {
                    scale = (float) scrollY / height;
                    alpha = (int) (255 * scale);
                    if (alpha > 200) {
                        EventBus.getDefault().post(new EventMessage<>(EventType.TOPBOTTOM, alpha));
                    } else {
                        EventBus.getDefault().post(new EventMessage<>(EventType.TOPBOTTOM, alpha));
                    }

                } else {
                    // Past the ramp, 255 is posted only on the first callback beyond it. Later
                    // callbacks see that alpha is already 255 and post nothing until the view
                    // scrolls back inside the ramp.
                    if (alpha < 255) {
                        alpha = 255;
                        EventBus.getDefault().post(new EventMessage<>(EventType.TOPBOTTOM, alpha));
                    }
                }
            }
        });
        // 上拉加载
        mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // The page number is raised before the request. If the request fails, updateView
            // lowers it again.
            pageNo++;
            initDataList();
        });
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Setting the page to 1 makes setAllNews replace the list instead of appending to it.
            pageNo = 1;
            initDataList();
        });
    }

    /**
     * Builds the query from the current pageNo. The answer arrives later in updateView under the
     * tag "allnews".
     */
    private void initDataList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        actionsCreator().getAllNews(VideoFragment.this, map);
    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the outer NestedScrollView does all the scrolling, so its
        // listener sees the offset that drives the alpha.
        mRecyclerView.setNestedScrollingEnabled(false);
        videoAdapter = new VideoAdapter(R.layout.item_video, mVideoList);
        mRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), VideoDetailActivity.class);
            // The detail screen gets the whole current list plus the tapped index, rather than a
            // single item.
            intent.putExtra("video", (Serializable) mVideoList );
            intent.putExtra("position", position);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter_in_left, R.anim.enter_in_left);


        });

    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    protected void updateView(Store.StoreChangeEvent change) {
        super.updateView(change);
        // The tag must match exactly. Any code other than 200 counts as a failure.
        if (change.tag.equals("allnews")) {
            if (change.code == 200) {
                AllNewsBean allNewsBean = (AllNewsBean) change.data;
                setAllNews(allNewsBean);
            } else {
                // The failed page is asked again on the next load-more.
                pageNo = Math.max(1, pageNo - 1);
                // Both indicators are stopped because the failure does not say whether a refresh
                // or a load-more was in progress. For example, if page 3 fails, pageNo drops back
                // to 2.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                showToast(change.msg);
            }

        }


    }

    private void setAllNews(AllNewsBean data) {
        List<AllNewsBean.InformationsBean> list = data.getInformations();
        // Page 1 replaces the data and stops the refresh indicator. A later page is appended and
        // stops the load-more indicator. An empty later page appends nothing.
        if (pageNo == 1) {
            mVideoList = list;
            videoAdapter.setNewData(mVideoList);
            mRefreshLayout.finishRefresh();
        } else {
            if (list.size() == 0) {
                mRefreshLayout.finishLoadmore();
            } else {
                videoAdapter.addData(data.getInformations());
                mRefreshLayout.finishLoadmore();
            }
        }
    }

}
