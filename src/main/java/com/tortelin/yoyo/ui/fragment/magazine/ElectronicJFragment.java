/*
 * Shows magazine issues in a two-column grid, with one tab per period type. initData asks
 * MagazineAction for the period types. When updateView gets the "periodtype" event, it builds the
 * tabs and loads the first tab's list. After that, tab changes, the sort toggle and the search box
 * each call getData with the current tab's oid. Each list response replaces mListData and the
 * adapter data. Clicking an issue saves it and requests its detail, and the detail event opens
 * ElectronicDetailActivity. tabIndex, sort and mPeriodTypeList are shared across these handlers,
 * and the click and key handlers do nothing until mPeriodTypeList is set.
 */
package com.tortelin.yoyo.ui.fragment.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.ElectroicjAdapter;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.tortelin.yoyo.bean.PeriodTypeBean;
import com.tortelin.yoyo.bean.PeriodTypeListBean;
import com.tortelin.yoyo.util.RegUtils;
import com.tortelin.yoyo.view.SpaceItemGDecoration;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectronicJFragment extends BaseFluxFragment<MagazineStore, MagazineAction> {
    @BindView(R.id.tl_coupon)
    TabLayout mTableLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_bottom)
    ImageView mIvBottm;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_kw)
    EditText mEtKw;
    @BindView(R.id.iv_nocontent)
   ImageView mIvNocontent;
    /**
     * Backing list of the grid. It starts as the empty list handed to the adapter and is replaced
     * by each list response, so click positions index the list last passed to setNewData.
     */
    private List<PeriodTypeListBean.ListBean> mListData;
    /**
     * Period types in tab order, so tab position i maps to get(i); null until the first successful
     * "periodtype" event.
     */
    private List<PeriodTypeBean> mPeriodTypeList;
    private ElectroicjAdapter electroicjAdapter;
    /**
     * pageNo and limit are never changed here, so every list request asks for page 1 with 10
     * items.
     */
    private int pageNo = 1;
    private int limit = 10;
    /**
     * Position of the selected tab; every getData call uses it to pick the type oid.
     */
    private int tabIndex = 0;
    /**
     * The clicked issue. updateView reads its image and id, whatever list mListData holds by then.
     */
    private PeriodTypeListBean.ListBean clickedBean;
    /**
     * Sort value sent with list requests: 1 while timeSort is false, 0 while it is true.
     */
    private int sort = 1;
    private boolean timeSort = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_electronicj;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before initRecyclerView because the adapter is built around this list.
        mListData = new ArrayList<>();
        actionsCreator().getPeriodType(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemGDecoration decoration = new SpaceItemGDecoration(20, true, 1);
        mRecyclerView.addItemDecoration(decoration);
        electroicjAdapter = new ElectroicjAdapter(R.layout.item_electroicj, mListData);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(electroicjAdapter);
        //点击进入详情
        electroicjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // The issue is saved because the detail response comes back later and does not
                // say which item was clicked.
                map.put("periodId", mListData.get(position).getOid());
                clickedBean = mListData.get(position);
                actionsCreator().getElectronicDetail(ElectronicJFragment.this, map);

            }
        });

    }


    @Override
    public void setListener() {
        mTvTime.setOnClickListener(view -> {
            // No tabs yet (period types still loading, or their request failed): no list to sort.
            if (mPeriodTypeList == null) {
                return;
            }
            // Worked example: from the start state (timeSort false, sort 1), the first tap sets
            // timeSort true, shows img_top and sends sort 0; a second tap goes back to img_bottom
            // and sort 1.
            timeSort = !timeSort;
            if (timeSort) {
                mIvBottm.setImageResource(R.mipmap.img_top);
                sort = 0;
            } else {
                mIvBottm.setImageResource(R.mipmap.img_bottom);
                sort = 1;

            }
            // Re-sorting sends an empty keyword, so any text in the search box is not applied.
            getData(mPeriodTypeList.get(tabIndex).getOid(),sort,"");
        });
        mIvSearch.setOnClickListener(view->{
            if (mPeriodTypeList == null) {
                return;
            }
            // The keyword is trimmed, so "  abc " is sent as "abc" and a blank box sends an empty
            // keyword.
            String searhKw = mEtKw.getText().toString().trim();
            getData(mPeriodTypeList.get(tabIndex).getOid(),sort,searhKw);
            RegUtils.hideKeyboard(getActivity());
        });
        mEtKw.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers a search, so one press sends one request
                // rather than one for down and one for up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && mPeriodTypeList != null) {
                    RegUtils.hideKeyboard(getActivity());
                    //输入的内容
                    String searhKw = mEtKw.getText().toString().trim();
                    getData(mPeriodTypeList.get(tabIndex).getOid(),sort,searhKw);
                    RegUtils.hideKeyboard(getActivity());
                }

                // Returning false leaves the key event unconsumed, so the EditText's own handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public void initBus() {

    }

    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        // The three tags are checked independently; a code other than 200 shows the event's msg
        // instead of changing the UI.
        super.updateView(changeEvent);
        // Each tag is the key string that MagazineAction passes to reqDate.
        if (changeEvent.tag.equals("periodtype")) {//获取期刊分类列表
            if (changeEvent.code == 200) {
                // Stored before setPeriodType so later handlers can map tabIndex to a type oid.
                mPeriodTypeList = (List<PeriodTypeBean>) changeEvent.data;
                setPeriodType(mPeriodTypeList);
            } else {
                showToast(changeEvent.msg);
            }
        }
        if (changeEvent.tag.equals("periodlist")) {//期刊列表
            if (changeEvent.code == 200) {
                PeriodTypeListBean bean = (PeriodTypeListBean) changeEvent.data;
                setList(bean);
            } else {
                showToast(changeEvent.msg);
            }
        }
        if (changeEvent.tag.equals("getelectronicdetail")) {//进入期刊详情
            if (changeEvent.code == 200) {
                ElectronicDetailBean bean = (ElectronicDetailBean) changeEvent.data;
                Intent intent = new Intent(getActivity(), ElectronicDetailActivity.class);
                // clickedBean is the item that was clicked.
                intent.putExtra("img",clickedBean.getImgUrl());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                intent.putExtras(bundle);
                intent.putExtra("oid",clickedBean.getOid());
                startActivity(intent);
            } else {
                showToast(changeEvent.msg);
            }
        }
    }

    /**
     * 加载期刊列表
     * @param bean
     */
    private void setList(PeriodTypeListBean bean) {
        // The response list replaces mListData rather than being appended to it; mIvNocontent
        // shows only when that list is empty.
        mListData = bean.getList();
        if(mListData.size()>0){
            mIvNocontent.setVisibility(View.GONE);
        }else{
            mIvNocontent.setVisibility(View.VISIBLE);
        }
        electroicjAdapter.setNewData(mListData);
    }

    /**
     * 加载标签
     */
    private void setPeriodType(List<PeriodTypeBean> mPeriodTypeList) {
        // Tabs are added in list order so tab position equals list index.
        for (int i = 0; i < mPeriodTypeList.size(); i++) {//加载标签内容
            PeriodTypeBean typeBean = mPeriodTypeList.get(i);
            mTableLayout.addTab(mTableLayout.newTab().setText(typeBean.getTitle()));
        }


        // The listener is attached after the tabs: TabLayout selects the first tab added to an
        // empty layout, and with no listener yet that selection fires no request, leaving the
        // first load to the explicit call below.
        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab change sends the current sort and an empty keyword.
                tabIndex = mTableLayout.getSelectedTabPosition();
                getData(mPeriodTypeList.get(tabIndex).getOid(), sort, "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Initial load for the tab at tabIndex, which is 0 on first load.
        getData(mPeriodTypeList.get(tabIndex).getOid(), sort, "");
    }
    /**
     * 获取列表
     */
    private void getData(int type,int sort,String keyword){
        // Builds the query map for the "periodlist" request, whose result reaches updateView under
        // that tag. Example: tab oid 3, sort 0, keyword "abc" gives {keyword: "abc", sort: 0,
        // type: 3, pageNo: 1, limit: 10}.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("sort", sort);
        map.put("type", type);
        map.put("pageNo",pageNo);
        map.put("limit",limit);
        actionsCreator().getPeriodList(ElectronicJFragment.this, map);
    }

}
