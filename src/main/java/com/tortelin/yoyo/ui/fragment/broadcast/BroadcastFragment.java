/*
 * Shows a horizontal strip of content columns above a vertical list of items for the selected
 * column, and opens a video detail screen when an image is tapped. initData requests the columns.
 * Their reply prepends a local "推荐" entry, selects it and requests its content. Each content reply
 * rebuilds three lists from the same items: informations (raw), mVideoList (converted for the
 * detail screen, same order) and broadcaseCBeanR (rows of one or two items). A tapped image's oid
 * is mapped back to an index in informations, and that index is also its place in mVideoList.
 */
package com.tortelin.yoyo.ui.fragment.broadcast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.BroadcaseAdapter;
import com.tortelin.yoyo.adapter.BroadcaseAdapter2;
import com.tortelin.yoyo.bean.AllNewsBean;
import com.tortelin.yoyo.bean.BroadcaseCBean;
import com.tortelin.yoyo.bean.HotCategoriesBean;
import com.tortelin.yoyo.ui.fragment.life.LifeAction;
import com.tortelin.yoyo.ui.fragment.life.LifeStore;
import com.tortelin.yoyo.ui.fragment.video.VideoDetail2Activity;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能介绍
 * <p>广场的界面</p>
 */

public class BroadcastFragment extends BaseFluxFragment<LifeStore, LifeAction> {

    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerView2;
    private BroadcaseAdapter broadcaseAdapter;
    private List<HotCategoriesBean> mHotCategoriesList;
    /**
     * Rows for the second list; each inner list holds one or two items, built by the three-item
     * grouping in updateView.
     */
    private List<List<BroadcaseCBean.InformationsBean>> broadcaseCBeanR;
    private BroadcaseAdapter2 broadcaseAdapter2;
    /**
     * Page size and page number sent with every content request; neither changes in this class, so
     * only the first page is ever requested.
     */
    private int limit = 10;
    private int pageNo = 1;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;
    private List<AllNewsBean.InformationsBean> mVideoList;
    /**
     * Raw items of the last content response. jumpVideoByOid turns a clicked oid into an index here,
     * and that index matches mVideoList.
     */
    private List<BroadcaseCBean.InformationsBean> informations;
    /**
     * Title used in page-statistics names; it starts as the local first column's title and follows
     * the last clicked column.
     */
    private String mTitle = "推荐";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_aroadcasefragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        StatService.onPageStart(getActivity(), "广场-" + mTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(getActivity(), "广场-" + mTitle);
    }

    @Override
    public void initBus() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The lists are created before the adapters, which initRecyclerView and initRecyclerView2
        // build over them.
        mHotCategoriesList = new ArrayList<>();
        broadcaseCBeanR = new ArrayList<>();
        mVideoList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("type", 5);
        actionsCreator().getHotCategories(this, map);
        initRecyclerView();
        initRecyclerView2();
    }

    @Override
    public void setListener() {

    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView1.setLayoutManager(manager);
        mRecyclerView1.setNestedScrollingEnabled(false);
        broadcaseAdapter = new BroadcaseAdapter(R.layout.item_broadcast, mHotCategoriesList);
        mRecyclerView1.setAdapter(broadcaseAdapter);
        broadcaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the clicked entry ends up selected; setNewData then redraws the strip.
                for (int i = 0; i < mHotCategoriesList.size(); i++) {
                    if (position == i) {
                        mHotCategoriesList.get(i).setSelecotr(true);
                    } else {
                        mHotCategoriesList.get(i).setSelecotr(false);
                    }
                }
                broadcaseAdapter.setNewData(mHotCategoriesList);
                // Index 0 is the locally added recommended entry and is requested with isRecommend
                // "0"; every other column sends an empty string.
                if (position == 0) {
                    getContent(mHotCategoriesList.get(position).getOid(), "0");
                } else {
                    getContent(mHotCategoriesList.get(position).getOid(), "");
                }
                // The statistics page switches only when the title actually changes, so clicking
                // the current column again does not end and restart it.
                if (!mTitle.equals(mHotCategoriesList.get(position).getTitle())) {
                    StatService.onPageEnd(getActivity(), "广场-" + mTitle);
                    mTitle = mHotCategoriesList.get(position).getTitle();
                    StatService.onPageStart(getActivity(), "广场-" + mTitle);
                }
            }
        });
    }

    private void initRecyclerView2() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(manager);
        mRecyclerView2.setNestedScrollingEnabled(false);
        broadcaseAdapter2 = new BroadcaseAdapter2(R.layout.item_broadcast2, broadcaseCBeanR);

        mRecyclerView2.setAdapter(broadcaseAdapter2);
        broadcaseAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // iv_img and iv_img2 both open the row's first item, while iv_img3 opens the
                // second, which exists only in two-item rows.
                switch (view.getId()) {
                    case R.id.iv_img:
                        jumpVideoByOid(broadcaseCBeanR.get(position).get(0).getOid());
                        break;
                    case R.id.iv_img2:
                        jumpVideoByOid(broadcaseCBeanR.get(position).get(0).getOid());
                        break;
                    case R.id.iv_img3:
                        jumpVideoByOid(broadcaseCBeanR.get(position).get(1).getOid());
                        break;
                }
            }
        });
    }

    /**
     * Linear search by oid over the latest content reply; opens the first match and does nothing
     * if no item has that oid.
     */
    private void jumpVideoByOid(int oid) {
        for (int i = 0; i < informations.size(); i++) {
            if (oid == informations.get(i).getOid()) {
                jumpVideo(i);
                break;
            }
        }
    }

    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        super.updateView(changeEvent);
        if (changeEvent.tag.equals("hotcategories")) {
            if (changeEvent.code == 200) {
                mHotCategoriesList.clear();
                // The server's list becomes the field, and a local entry is inserted at index 0,
                // so server columns start at position 1 in both the list and the strip.
                mHotCategoriesList = (List<HotCategoriesBean>) changeEvent.data;
                HotCategoriesBean hotCategoriesBean = new HotCategoriesBean();
                hotCategoriesBean.setTitle("推荐");
                mHotCategoriesList.add(0, hotCategoriesBean);
                broadcaseAdapter.setNewData(mHotCategoriesList);

                mHotCategoriesList.get(0).setSelecotr(true);
                // The first load always selects and shows the recommended column.
                getContent(mHotCategoriesList.get(0).getOid(), "0");
            } else {
                showToast(changeEvent.msg);
            }
        }
        if (changeEvent.tag.equals("getbroadcasecontent")) {
            if (changeEvent.code == 200) {
                BroadcaseCBean broadcaseCBean = (BroadcaseCBean) changeEvent.data;
                // Both derived lists are cleared first, so a new column's reply replaces the old
                // rows instead of appending to them.
                broadcaseCBeanR.clear();
                mVideoList.clear();
                informations = broadcaseCBean.getInformations();
                List<BroadcaseCBean.InformationsBean> broadcaseCBeans = new ArrayList<>();
                for (int i = 0; i < informations.size(); i++) {
                    AllNewsBean.InformationsBean informationsBean = new AllNewsBean.InformationsBean();
                    informationsBean.setCreateTime(informations.get(i).getCreateTime());
                    informationsBean.setTitle(informations.get(i).getTitle());
                    // The memo falls back to contentStr when the item's memo is null or empty.
                    informationsBean.setMemo(TextUtils.isEmpty(informations.get(i).getMemo())?informations.get(i).getContentStr():informations.get(i).getMemo());
                    informationsBean.setVideoUrl(informations.get(i).getVideoUrl());
                    informationsBean.setPreviewUrl(informations.get(i).getPreviewUrl());
                    informationsBean.setOid(informations.get(i).getOid());
                    mVideoList.add(informationsBean);

                    // 每三条一组：第一条单独一行，后两条共用一行
                    int position = i % 3;
                    // Example with 5 items: i=0 adds row [0]; i=1 starts [1]; i=2 completes [1,2];
                    // i=3 adds row [3]; i=4 starts [4] and, being last, is added alone. The rows
                    // are [0], [1,2], [3], [4].
                    if (position == 1 || position == 0) {
                        broadcaseCBeans = new ArrayList<>();
                    }
                    if (position == 0) {
                        broadcaseCBeans.add(informations.get(i));
                        broadcaseCBeanR.add(broadcaseCBeans);
                    } else if (position == 1) {
                        broadcaseCBeans.add(informations.get(i));
                        // Without this, a trailing position-1 item would never be added, since
                        // only a position-2 item closes a pair.
                        if (i + 1 == informations.size()) {
                            broadcaseCBeanR.add(broadcaseCBeans);
                        }
                    }
                    if (position == 2) {
                        broadcaseCBeans.add(informations.get(i));
                        broadcaseCBeanR.add(broadcaseCBeans);
                    }
                }

                // An empty reply shows the placeholder image in place of the list.
                if (broadcaseCBeanR.size() == 0) {
                    mIvNocontent.setVisibility(View.VISIBLE);
                } else {
                    mIvNocontent.setVisibility(View.GONE);
                }
                broadcaseAdapter2.setNewData(broadcaseCBeanR);
            } else {
                showToast(changeEvent.msg);
            }
        }
    }

    private void jumpVideo(int i) {
        Intent intent = new Intent(getContext(), VideoDetail2Activity.class);
        // The whole converted list and the tapped index are passed, so the detail screen gets
        // every item along with the one to start at.
        intent.putExtra("video", (Serializable) mVideoList);
        intent.putExtra("position", i);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_in_left, R.anim.enter_in_left);
    }

    @Override
    protected boolean flux() {
        return true;
    }

    /**
     * Builds one content request for the given column.
     */
    private void getContent(int oid, String isRecommend) {
        // Each request asks for one page of limit items from the given column; its reply comes
        // back through updateView under the "getbroadcasecontent" tag.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 5);
        map.put("columnId", oid);
        map.put("limit", limit);
        map.put("pageNo", pageNo);
        map.put("isRecommend", isRecommend);
        actionsCreator().getBroadCaseContent(this, map);
    }
}
