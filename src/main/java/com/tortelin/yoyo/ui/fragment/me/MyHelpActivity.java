/*
 * Shows a help list and links to the opinion screen. initData builds the list on an empty
 * mDataList, then requests the first page of 10 items of the Help column. The gethelp reply in
 * updateView goes to setData, which appends the items and refreshes the adapter. Tapping an item's
 * title flips that item's state flag and rebinds the whole list.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.HelpAdapter;
import com.tortelin.yoyo.bean.HelpBean;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHelpActivity extends BaseFluxActivity<MeStore, MeAction> {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bt_opinion)
    Button mBtnOpinion;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private HelpAdapter helpAdapter;
    private List<HelpBean.ListBean> mDataList;

    /**
     * Neither value changes, so only page 1 with limit 10 is ever requested.
     */
    private int pageNo=1;
    private int limit=10;

    @Override
    public void initData(Bundle savedInstanceState) {
        mDataList=new ArrayList<>();
        // The adapter exists before the request is sent, so setData can use it whenever the reply
        // is handled.
        initRecyclerView();
        Map<String, Object> params = new HashMap<>();
        params.put("columnCode", "Help");
        params.put("pageNo", pageNo);
        params.put("limit", limit);
        actionsCreator().getHelp(this, params);

    }
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        helpAdapter=new HelpAdapter(R.layout.item_help,mDataList);
        mRecyclerView.setAdapter(helpAdapter);
        helpAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_title) {
                // The flag is toggled on the shared item, so tapping the same title twice restores
                // its first value; setNewData then rebinds the list.
                mDataList.get(position).setState(!mDataList.get(position).isState());
                helpAdapter.setNewData(mDataList);
            }
        });
    }
    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        super.updateView(changeEvent);
        // Matched by substring, so any tag containing "gethelp" is handled here.
        if(changeEvent.tag.contains("gethelp")){
            if(changeEvent.code==200){
                HelpBean bean= (HelpBean) changeEvent.data;
                setData(bean);
            }else {
                showToast(changeEvent.msg);
            }
        }
    }
    private void setData(HelpBean bean) {
        List<HelpBean.ListBean> list = bean.getList();
        // Items are appended, not replaced, so each gethelp reply adds to what mDataList already
        // holds.
        mDataList.addAll(list);
        helpAdapter.setNewData(mDataList);

    }

    @Override
    public void setListener() {
        mBtnOpinion.setOnClickListener(v->{
            startActivity(new Intent(this,MyOpinionActivity.class));
        });
        mIvBack.setOnClickListener(v->finish());

    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myhelp;
    }
}
