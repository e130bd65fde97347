/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, plus cancel, delete,
 * pay and detail actions on each row. Requests send pageNo and limit through actionsCreator(), and
 * replies reach updateView, where page 1 replaces the list and later pages append to it. Cancel
 * and delete ask for confirmation, then send the order id with a state code. On success the list
 * reloads from page 1 and ORDER_DELETE is posted, which this fragment also receives. pageNo is the
 * shared paging cursor that setData reads to choose between replacing and appending.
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
import com.tortelin.yoyo.ui.dialog.TipDialog;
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

public class Allfragment extends BaseFluxFragment<MeStore, MeAction> {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNull;
    private AllOrderAdatper allOrderAdatper;
    /**
     * The 1-based page of the latest request. Load-more increments it before asking, refresh
     * resets it to 1, and a failure steps it back but never below 1.
     */
    private int pageNo = 1;
    private int limit = 10;
    /**
     * This same list is handed to the adapter, and page-1 replies clear and refill it in place.
     */
    private List<MyOrderBean.ListBean> mDataList;

    @Override
    public void initData(Bundle savedInstanceState) {
        mDataList = new ArrayList<>();
        initDataList();
        initRecyclerView();
        // Runs right after the first request is sent and before any reply, so the list is still
        // empty and the empty-state image shows until data arrives.
        if (mDataList.size() > 0) {
            mIvNull.setVisibility(View.GONE);
        } else {
            mIvNull.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        allOrderAdatper = new AllOrderAdatper(R.layout.item_allorder, mDataList);
        mRecyclerView.setAdapter(allOrderAdatper);
        // Positions index straight into mDataList, so they stay valid only while it matches what
        // the adapter shows.
        allOrderAdatper.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_cancelorder:
                    cancelOrder(position);
                    break;
                case R.id.tv_deleteorder:
                    deleteOrder(position);
                    break;
                case R.id.tv_payorder:
                    gotoPay(mDataList.get(position));
                    break;
                case R.id.tv_checkorder:
                // Both check views open the same detail screen with the order's oid.
                case R.id.tv_checkorder2:
                    startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                            .putExtra("id", mDataList.get(position).getOid()));
                    break;
                default:
                    break;
            }
        });
        allOrderAdatper.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                    .putExtra("id", mDataList.get(position).getOid()));
        });
    }

    /**
     * Asks for confirmation, then sends state 0 for the order. The position is read when the user
     * confirms, not when the dialog opens.
     */
    private void cancelOrder(int position) {
        TipDialog tipDialog = new TipDialog(getActivity());
        tipDialog.setOnConfirmListener(view -> {
            goDeleteCancelOrder(mDataList.get(position).getOid(), 0);
        });
        tipDialog.show();
        tipDialog.setCancel("否");
        tipDialog.setConfirm("是");
        tipDialog.setContent("是否要取消订单？");
    }

    /**
     * Same flow as cancelOrder but sends state 3.
     */
    private void deleteOrder(int position) {
        TipDialog tipDialog = new TipDialog(getActivity());
        tipDialog.setOnConfirmListener(view -> {
            goDeleteCancelOrder(mDataList.get(position).getOid(), 3);
        });
        tipDialog.show();
        tipDialog.setCancel("否");
        tipDialog.setConfirm("是");
        tipDialog.setContent("是否要删除订单？");
    }


    /**
     * Passes the order's price, number and id to PayActivity, along with fixed tag and
     * ExtraCommonParam values.
     */
    private void gotoPay(MyOrderBean.ListBean listBean) {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("price", listBean.getTotalPrice());
        intent.putExtra("orderNo", listBean.getOrderNo());
        intent.putExtra("oid", listBean.getOid());
        intent.putExtra("tag", "1");
        intent.putExtra("ExtraCommonParam", "MagazineSubscribe");
        startActivity(intent);
    }

    /**
     * Sends the order id with the caller's state code: 0 from cancelOrder, 3 from deleteOrder.
     */
    private void goDeleteCancelOrder(long oid, int state) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", oid);
        map.put("state", state);
        actionsCreator().deleteCancelOrder(this, map);
    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // Advances the page before requesting it; setData then appends the reply because
            // pageNo is no longer 1.
            pageNo = pageNo + 1;
            initDataList();
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            initDataList();
        });
    }

    private void initDataList() {
        Map<String, Object> map = new HashMap<>();
        map.put("state", "");
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        actionsCreator().getOrderData(this, map);
    }

    @Override
    protected void updateView(Store.StoreChangeEvent change) {
        super.updateView(change);
        if (change.tag.contains("getorderdata")) {
            if (change.code == 200) {
                MyOrderBean resData = (MyOrderBean) change.data;
                setData(resData);
            } else {
                // The failed page is asked again on the next load-more.
                pageNo = Math.max(1, pageNo - 1);
                mRefreshLayout.finishRefresh();
                // Both indicators are finished, because a failure can follow either a refresh or a
                // load-more.
                mRefreshLayout.finishLoadmore();
                showToast(change.msg);
            }
        }
        // After a successful cancel or delete, the list is reloaded from page 1. ORDER_DELETE is
        // posted to all subscribers, including this fragment's own handler.
        if (change.tag.contains("deletecancelorder")) {
            if (change.code == 200) {
                pageNo = 1;
                initDataList();
                EventBus.getDefault().post(new EventMessage<>(EventType.ORDER_DELETE, null));
            }
        }
    }

    /**
     * Page 1 replaces the contents and ends the refresh indicator; any later page appends through
     * the adapter and ends load-more. The empty-state image then follows the size of mDataList.
     */
    private void setData(MyOrderBean resData) {
        List<MyOrderBean.ListBean> list = resData.getList();
        if (pageNo == 1) {
            mDataList.clear();
            mDataList.addAll(list);
            allOrderAdatper.setNewData(mDataList);
            mRefreshLayout.finishRefresh();
        } else {
            allOrderAdatper.addData(resData.getList());
            mRefreshLayout.finishLoadmore();
        }
        if (mDataList.size() > 0) {
            mIvNull.setVisibility(View.GONE);
        } else {
            mIvNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initBus() {

    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all;
    }

    @Override
    protected boolean flux() {
        return true;
    }


    /**
     * Runs on the main thread. Any ORDER_DELETE event reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivityall(EventMessage eventData) {
        // Events of any other type are ignored; getType() must not return null here, or equals
        // throws.
        if (eventData.getType().equals(EventType.ORDER_DELETE)) {
            pageNo = 1;
            initDataList();
        }
    }

}
