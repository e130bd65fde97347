/*
 * Lists the user's activities and opens a tapped one as a web page. initData starts the
 * getMyActivity request through the flux action creator and builds the list on an empty mDataList.
 * The store's reply reaches updateView, and on code 200 its MyActivityBean goes to setData.
 * setData swaps in the result list, shows or hides the no-content image and refreshes the adapter.
 * Item taps then read the id and title from that same list.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.MyActivityAdapter;
import com.tortelin.yoyo.bean.MyActivityBean;
import com.tortelin.yoyo.ui.main.Webview3Act;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyActivityActivity extends BaseFluxActivity<MeStore, MeAction> {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;
    private MyActivityAdapter myActivityAdapter;
    /**
     * Replaced wholesale by setData. The click listener reads this field at tap time, so a
     * position always indexes the list last handed to the adapter.
     */
    private List<MyActivityBean.ResultBean> mDataList;

    @Override
    public void initData(Bundle savedInstanceState) {
        mDataList = new ArrayList<>();
        // setData uses myActivityAdapter, so initRecyclerView must have run before the reply is
        // handled in updateView.
        actionsCreator().getMyActivity(this);
        initRecyclerView();
    }
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        myActivityAdapter = new MyActivityAdapter(R.layout.item_myactivity,mDataList);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(myActivityAdapter);
        myActivityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The activity id is used twice: in the page's oid query and as a string argument.
                // For id 42 the url ends in activityInfo.html?oid=42.
                Webview3Act.show(MyActivityActivity.this,
                        "http://www.travelapp.example/h5/travel/activityInfo.html?oid="+mDataList.get(position).getActivityId(),
                        String.valueOf(mDataList.get(position).getActivityId()),true,mDataList.get(position).getTitle());
            }
        });
    }
    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        super.updateView(changeEvent);
        // The match is by substring, so any event tag containing "getmyactivity" is handled here.
        if(changeEvent.tag.contains("getmyactivity")){
            if(changeEvent.code==200){
                MyActivityBean bean= (MyActivityBean) changeEvent.data;
                setData(bean);

            }else {
                // Any other code shows the store's message and leaves the list as it was.
                showToast(changeEvent.msg);
            }
        }
    }

    private void setData(MyActivityBean bean) {
        mDataList=bean.getResult();
        if(mDataList.size()==0){
            mIvNocontent.setVisibility(View.VISIBLE);
        }else {
            mIvNocontent.setVisibility(View.GONE);
        }
        myActivityAdapter.setNewData(mDataList);

    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(v-> finish());

    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myactivity;
    }
}
