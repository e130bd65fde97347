/*
 * Shows the user's points total and point log. initData only sends the integral detail request.
 * The list is built once the integraldetail reply reaches updateView, where setData fills in the
 * total, stores the log and calls initRecyclerView. Tapping the points icon opens the description
 * page in WebviewAct.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.MyIntegralAdatper;
import com.tortelin.yoyo.bean.IntegralBean;
import com.tortelin.yoyo.ui.main.WebviewAct;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;

import java.util.List;

public class MyIntegralActivity extends BaseFluxActivity<MeStore, MeAction> {


    @BindView(R.id.iv_integral)
    ImageView mIvIntagral;
    @BindView(R.id.tv_integarl)
    TextView mTvIntegral;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private MyIntegralAdatper myIntegralAdatper;
    /**
     * Stays null until setData assigns the reply's log, which is why initRecyclerView is only
     * called from there.
     */
    private List<IntegralBean.IntegralLogListBean> mDataList;


    @Override
    public void initData(Bundle savedInstanceState) {
        actionsCreator().getIntegralDetail(this);


    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(v -> finish());
        mIvIntagral.setOnClickListener(v->{
            WebviewAct.show(MyIntegralActivity.this,"http://www.travelapp.example/h5/travel/integralInfo.html?oid=Integral_Description");
        });
    }
    /**
     * Each call installs a new layout manager and adapter, so every handled reply rebuilds the
     * list from scratch.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        myIntegralAdatper=new MyIntegralAdatper(R.layout.item_myintegral,mDataList);
        mRecyclerView.setAdapter(myIntegralAdatper);
    }

    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        super.updateView(changeEvent);
        if(changeEvent.tag.contains("integraldetail")){
            if(changeEvent.code==200){
                IntegralBean bean= (IntegralBean) changeEvent.data;
                setData(bean);
            }else {
                // On failure the total and the list stay as they were and the store's message is
                // shown.
                showToast(changeEvent.msg);
            }
        }
    }

    private void setData(IntegralBean bean) {
        // String.valueOf gives setText a text value; a bare int would pick the overload that takes
        // a string resource id.
        mTvIntegral.setText(String.valueOf(bean.getIntegral()));
        mDataList=bean.getIntegralLogList();
        initRecyclerView();
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myintegral;
    }
}
