/*
 * Lists the user's unpaid orders page by page, ten per request, with pull-to-refresh and
 * load-more. initDataList asks for orders in state "1" at the current pageNo. updateView passes a
 * successful reply to setData, which replaces the rows on page 1 and appends them otherwise, then
 * shows the empty image when no rows are left. Row buttons cancel or delete an order at once, open
 * payment, or open OrderDetailActivity. A successful cancel or delete, and any ORDER_DELETE event,
 * reloads the list from page 1.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.AllOrderAdatper;
import com.tortelin.yoyo.bean.MyOrderBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.pay.PayActivity;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/****
 * 功能描述:待支付
 */


public class UnpaidFragment extends BaseFluxFragment<MeStore, MeAction> {
    
    
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    
    
    @Override
    public void initBus() {
    
    }
    
    private AllOrderAdatper allOrderAdatper;
    /**
     * setData on page 1 points this at the reply's list and gives the same list to the adapter;
     * row clicks read oids from it by position.
     */
    private List<MyOrderBean.ListBean> mDataList;
    
    /**
     * Page to request, starting at 1. Load-more increments it, refresh and a successful cancel or
     * delete reset it, and a failed fetch steps it back but never below 1.
     */
    private int pageNo = 1;
    private int limit = 10;
    
    @BindView(R.id.iv_nocontent)
    ImageView mIvNull;
    
    @Override
    public void initData(Bundle savedInstanceState) {
        mDataList = new ArrayList<>();
        initDataList();
        initRecyclerView();
        // The request is asynchronous, so the list is still empty here and the empty image starts
        // out visible until setData runs.
        if (mDataList.size() > 0) {
            mIvNull.setVisibility(View.GONE);
        } else {
            mIvNull.setVisibility(View.VISIBLE);
        }
    }
    
    
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        
        allOrderAdatper = new AllOrderAdatper(R.layout.item_allorder, mDataList);
        mRecyclerView.setAdapter(allOrderAdatper);
        
        // Delete and cancel are sent straight away, without a confirmation dialog, with state 3 or
        // 0 for the row's oid.
        allOrderAdatper.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
//                删除订单
                case R.id.tv_deleteorder:
                    goDeleteCancelOrder(mDataList.get(position).getOid(), 3);
                    break;
                case R.id.tv_cancelorder://                取消订单
                    goDeleteCancelOrder(mDataList.get(position).getOid(), 0);
                    break;
                case R.id.tv_payorder://                待支付的跳转
                    gotoPay(mDataList.get(position));
                    break;
                case R.id.tv_checkorder://                查看订单
                    // This does the same as tapping the row itself: it opens the detail screen for
                    // that order.
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("id", mDataList.get(position).getOid());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });


//监听item的的点击事件


        allOrderAdatper.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("id", mDataList.get(position).getOid());
            startActivity(intent);
        });
    }


    /**
     * 跳转到支付界面
     */

    private void gotoPay(MyOrderBean.ListBean modelItemBean) {
        // Sends the same extras as the detail screen's pay button, taken from the list row instead
        // of a detail reply.
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("price", modelItemBean.getTotalPrice());
        intent.putExtra("orderNo", modelItemBean.getOrderNo());
        intent.putExtra("oid", modelItemBean.getOid());

        intent.putExtra("tag", "1");
        intent.putExtra("ExtraCommonParam", "MagazineSubscribe");
        startActivity(intent);
    }


    /***
     * 功能描述:删除和取消订单
     */

    private void goDeleteCancelOrder(long id, int state) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", id);
        params.put("state", state);//0订单关闭，1待支付 2已完成 ,3,删除本条数据(只用于点击删除时的未完成状态)
        // The reply comes back to updateView under a "deletecancelorder" tag.
        actionsCreator().deleteCancelOrder(this, params);
    }

    @Override
    public void setListener() {
        // Load-more asks for the next page, and setData appends its rows because pageNo is then
        // above 1.
        mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageNo++;
            initDataList();
        });
        
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            initDataList();
        });
    }
    
    
    @Override
    protected boolean flux() {
        return true;
    }
    
    
    private void initDataList() {
        Map<String, Object> params = new HashMap<String, Object>();
        // State "1" selects unpaid orders by the legend in the detail screen, and pageNo with
        // limit pick the page.
        params.put("state", "1");
        params.put("pageNo", pageNo);
        params.put("limit", limit);
        actionsCreator().getOrderData(this, params);
    }
    
    
    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // Tags are matched by substring. On failure both refresh and load-more are finished, so
        // neither indicator keeps spinning.
        if (event.tag.contains("getorderdata") && event.code == 200) {
            MyOrderBean myOrderBean = (MyOrderBean) event.data;
            setData(myOrderBean);
            
        } else if (event.tag.contains("getorderdata")) {
            // The failed page is asked again on the next load-more.
            pageNo = Math.max(1, pageNo - 1);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            showToast(event.msg);
        }


        if (event.tag.contains("deletecancelorder") && event.code == 200) {
            // This refetches from page 1, then tells the other order screens about the change.
            pageNo = 1;
            initDataList();
            EventBus.getDefault().post(new EventMessage<String>(EventType.ORDER_DELETE, null));
        }

    }
    
    private void setData(MyOrderBean myOrderBean) {
        List<MyOrderBean.ListBean> list = myOrderBean.getList();
        // pageNo must still hold the requested page when the reply arrives, because it decides
        // between replacing the list and appending to it.
        if (pageNo == 1) {
            mDataList = list;
            allOrderAdatper.setNewData(mDataList);
            mRefreshLayout.finishRefresh();
        } else {
            allOrderAdatper.addData(myOrderBean.getList());
            mRefreshLayout.finishLoadmore();
        }

        // The empty image shows whenever the current list has no rows, for example after a refresh
        // that returns an empty first page.
        if (mDataList.size() > 0) {
            mIvNull.setVisibility(View.GONE);
        } else {
            mIvNull.setVisibility(View.VISIBLE);
        }
    }
    
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_unpaid;
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    /**
     * An order cancelled or deleted on another tab or screen leaves this list: reload it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivityall(EventMessage event) {
        // Other event types, such as ORDER_OTHER, are ignored here.
        if (event.getType().equals(EventType.ORDER_DELETE)) {
            pageNo = 1;
            initDataList();
        }
    }

    
}
