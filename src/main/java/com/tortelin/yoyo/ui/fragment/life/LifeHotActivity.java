/*
 * Lists the articles of one hot category, opened with title, columnId and type extras. initData
 * reads them, shows the title, sends one getInformation request for page 1 of 10 and builds the
 * list over an empty data set. updateView then puts the reply's items into the adapter and shows a
 * placeholder image when there are none. The type extra also chooses one of two statistics page
 * names; other values record nothing.
 */
package com.tortelin.yoyo.ui.fragment.life;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.HomeHotAdapter_lfet;
import com.tortelin.yoyo.bean.InformationBean;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeHotActivity extends BaseFluxActivity<LifeStore, LifeAction> {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Starts as an empty list so the adapter can be built before any reply; setData then replaces
     * it with the reply's list.
     */
    private List<InformationBean.InformationsBean> mHotList;
    private HomeHotAdapter_lfet homeHotAdapter_lfet;
    @BindView(R.id.iv_null)
    ImageView mIvNull;
    private String title;
    /**
     * Read from the intent, with 0 when the extra is missing; 0 matches neither statistics branch.
     */
    private int type;
    private int pageNo = 1;
    private int limit = 10;

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same type check and name as onStop, so each page start has a matching end.
        if (type == 1) {
            StatService.onPageStart(this, "生活-热门分类-" + title);
        }
        if (type == 2) {
            StatService.onPageStart(this, "旅行-热门分类-" + title);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (type == 1) {
            StatService.onPageEnd(this, "生活-热门分类-" + title);
        }
        if (type == 2) {
            StatService.onPageEnd(this, "旅行-热门分类-" + title);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lifehot;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mHotList = new ArrayList<>();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // A missing columnId falls back to 0, which is still sent in the request.
        int columnId = intent.getIntExtra("columnId", 0);
        type = intent.getIntExtra("type", 0);
        mTvTitle.setText(title);
        Map<String, Object> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("type", type);
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        actionsCreator().getInformation(this, map);
        // Must run before setData, which calls setNewData on the adapter created here.
        initRecyclerView();
    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener((View v) -> {
            finish();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        homeHotAdapter_lfet = new HomeHotAdapter_lfet(R.layout.item_homehot, mHotList);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(homeHotAdapter_lfet);
        homeHotAdapter_lfet.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // mHotList is the same list setData gave the adapter, so the clicked position indexes
            // it directly.
            InformationBean.InformationsBean informationsBean = mHotList.get(position);
            Webview2Act.show(this, "http://www.lifeguide.example/h5/travel/foodInfo.html?oid=" + informationsBean.getOid(), String.valueOf(informationsBean.getOid()), false, 0, "", informationsBean.getTitle(), informationsBean.getMemo(), informationsBean.getPreviewUrl());
        });
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        if (event.tag.equals("getinformation")) {
            if (event.code == 200) {
                InformationBean information = (InformationBean) event.data;
                setData(information.getInformations());
            } else {
                showToast(event.msg);
            }
        }
    }

    private void setData(List<InformationBean.InformationsBean> hotInformations) {
        mHotList = hotInformations;
        // An empty reply shows mIvNull; any items hide it.
        if (mHotList.size() > 0) {
            mIvNull.setVisibility(View.GONE);
        } else {
            mIvNull.setVisibility(View.VISIBLE);
        }
        // Swaps the adapter's data for this list and redraws it.
        homeHotAdapter_lfet.setNewData(mHotList);
    }
}
