/*
 * Shows a paged order list requested with state "2" and fed by MeAction replies that arrive in
 * updateView. pageNo is the shared cursor: refresh and reload paths set it to 1, load-more raises
 * it, a failed fetch lowers it, and setData reads it to choose between replacing and appending.
 * Rows open OrderDetailActivity or send a delete or cancel request. A successful delete or cancel,
 * or an ORDER_DELETE event, restarts the list from page 1, and the empty-state image follows the
 * size of mDataList.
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
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishFragment extends BaseFluxFragment<MeStore, MeAction> {


    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.iv_nocontent)
    ImageView mIvNull;

    private List<MyOrderBean.ListBean> mDataList;
    private AllOrderAdatper allOrderAdatper;

    /**
     * pageNo counts from 1 and is sent with limit, fixed at 10, on every list request.
     */
    private int pageNo = 1;
    private int limit = 10;

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finish;
    }

    @Override
    public void initBus() { }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDataList = new ArrayList<>();
        // initRecyclerView must have created the adapter before any response reaches setData,
        // which uses allOrderAdatper without a null check.
        initDataList();
        initRecyclerView();
        // mDataList was just created empty, so the empty-state image starts visible until the
        // first page arrives.
        if (mDataList.size() > 0) {
            mIvNull.setVisibility(View.GONE);
        } else {
            mIvNull.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void setListener() {
        mRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // After pages 1 and 2 have loaded, load-more moves pageNo to 3 and requests that page.
            pageNo += 1;
            initDataList();
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Starting again at page 1 makes setData replace the list instead of appending to it.
            pageNo = 1;
            initDataList();
        });

    }

    private void initDataList() {
        // The reply comes back to updateView under the getorderdata tag.
        Map<String, Object> map = new HashMap<>();
        map.put("state", "2");
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        actionsCreator().getOrderData(this, map);
    }


    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);

        // Responses are told apart by the tag MeAction passes to reqDate.
        if (event.tag.contains("getorderdata") && event.code == 200) {
            // Only code 200 counts as success; any other code with the same tag goes to the
            // failure branch.
            MyOrderBean myOrderBean = (MyOrderBean) event.data;
            setData(myOrderBean);
        } else if (event.tag.contains("getorderdata")) {
            // The failed page is asked again on the next load-more.
            pageNo = Math.max(1, pageNo - 1);
            // For example, a failed page 3 leaves pageNo at 2, and a failed page 1 stays at 1
            // because max(1, 0) is 1. Both indicators are closed because either refresh or
            // load-more may have sent the request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            showToast(event.msg);
        }
        if (event.tag.contains("deletecancelorder") && event.code == 200) {
            // Re-requests from page 1 so the list reflects the delete or cancel.
            pageNo = 1;
            initDataList();
        }


    }

    private void setData(MyOrderBean myOrderBean) {
        List<MyOrderBean.ListBean> list = myOrderBean.getList();
        // On page 1, mDataList becomes the response list and is handed to the adapter whole. Later
        // pages are appended through the adapter, and mDataList is not reassigned here.
        if (pageNo == 1) {
            //刷新
            mDataList = list;
            allOrderAdatper.setNewData(mDataList);
            mRefreshLayout.finishRefresh();

        } else {
            //加载更多
            allOrderAdatper.addData(myOrderBean.getList());
            mRefreshLayout.finishLoadmore();
        }
        // A page-1 reply with an empty list shows the empty-state image.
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
        // The adapter starts on the empty mDataList that initData created.
        allOrderAdatper = new AllOrderAdatper(R.layout.item_allorder, mDataList);
        mRecyclerView.setAdapter(allOrderAdatper);

        // tv_deleteorder sends state 3 and tv_cancelorder sends state 0. Both tv_checkorder ids
        // open the detail screen with the row's oid under the extra "id".
        allOrderAdatper.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_deleteorder:
                    goDeleteCancelOrder(mDataList.get(position).getOid(), 3);
                    break;
                case R.id.tv_checkorder:
                case R.id.tv_checkorder2:
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("id" ,mDataList.get(position).getOid());
                    startActivity(intent);
                    break;
                case R.id.tv_cancelorder:
                    goDeleteCancelOrder(mDataList.get(position).getOid(), 0);
                    break;
                default:
                    break;
            }
        });

        // A tap anywhere on the row also opens OrderDetailActivity for that row's oid.
        allOrderAdatper.setOnItemClickListener((adapter, view, position) -> {
            //点击详情
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id" ,mDataList.get(position).getOid());
                startActivity(intent);
        });
    }


    /**
     * A 200 reply tagged deletecancelorder makes updateView reload the list from page 1.
     */
    private void goDeleteCancelOrder(long oid ,int state) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", oid);
        map.put("state", state);
        actionsCreator().deleteCancelOrder(this, map);
    }

    /**
     * Runs on the main thread. An ORDER_DELETE posted elsewhere reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivityall(EventMessage event) {
        if (event.getType().equals(EventType.ORDER_DELETE)) {
            pageNo = 1;
            initDataList();
        }
    }

}
