/*
 * Shows one magazine subscription passed in by the launching screen, computes its total price, and
 * lets the user place the order. initData reads the bean, fills the list and asks the action
 * creator for the subscription's start and end dates. Replies come back through updateView,
 * matched by a tag substring and a code of 200. A date reply updates the bean in place and
 * refreshes the adapter; a successful order reply opens the payment screen and closes this one.
 * Every handler reads the bean at index 0 of mListData.
 */
package com.tortelin.yoyo.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.ConfirmSubscribeAdapter;
import com.tortelin.yoyo.bean.DateBean;
import com.tortelin.yoyo.bean.OrderBean;
import com.tortelin.yoyo.bean.SubscribeListBean;
import com.tortelin.yoyo.ui.pay.PayActivity;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmSubscribeActivity extends BaseFluxActivity<HomeStore, HomeAction> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bt_subscribe)
    Button mBtSubscribe;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_totalprice)
    TextView mTvTotalPrice;

    private SubscribeListBean subscribeListBean;
    /**
     * Holds exactly the one bean from the intent; the adapter shares this list, so edits to its
     * first element appear after setNewData.
     */
    private List<SubscribeListBean> mListData;
    private ConfirmSubscribeAdapter confirmSubscribeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirmsubscribe;
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mListData = new ArrayList<>();
        // Requires a Serializable extra under "data"; if the intent carries no extras or the value
        // is not this bean type, this line throws.
        subscribeListBean = (SubscribeListBean) getIntent().getExtras().getSerializable("data");
        mListData.add(subscribeListBean);

        // The month string must be a plain integer or parseInt throws. Example: price 12.5 and
        // month "3" give 37.5, shown as ¥37.50.
        int month = Integer.parseInt(subscribeListBean.getMonth());
        double totalPrice = subscribeListBean.getPrice() * month;
        mTvTotalPrice.setText("¥" + String.format("%.2f", totalPrice));

        initRecyclerView();

        //获取期刊日期（起始日期，截至日期）
        Map<String, Object> map = new HashMap<>();
        map.put("amount", subscribeListBean.getMonth());
        map.put("magazineId", subscribeListBean.getOid());
        actionsCreator().getMagazineDate(this, map);

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayout);
        confirmSubscribeAdapter = new ConfirmSubscribeAdapter(R.layout.item_confirmsubscribe, mListData);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(confirmSubscribeAdapter);
    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(v -> finish());

        mBtSubscribe.setOnClickListener(v -> {

            Map<String, Object> map = new HashMap<>();
            // magazineId is sent as a long and amount as an int, unlike the date request in
            // initData, which sends the month as its original string.
            map.put("magazineId", (long) mListData.get(0).getOid());
            map.put("amount", Integer.parseInt(mListData.get(0).getMonth()));
            actionsCreator().submitOrder(this, map);
        });
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);

        if (event.tag.contains("submitorder")) {
            //订单提交成功
            if (event.code == 200) {
                OrderBean data = (OrderBean) event.data;
                Intent intent = new Intent(ConfirmSubscribeActivity.this, PayActivity.class);
                intent.putExtra("price", data.getTotalPrice());
                intent.putExtra("orderNo", data.getOrderNo());
                intent.putExtra("ExtraCommonParam", "MagazineSubscribe");
                startActivity(intent);
                // Finishing here means Back from the payment screen does not return to this
                // confirmation.
                finish();
            }
        }

        if (event.tag.contains("getmagazinedate")) {
            if (event.code == 200) {
                DateBean data = (DateBean) event.data;
                SubscribeListBean listBean = mListData.get(0);
                listBean.setStartTime(data.getStartTime());
                listBean.setEndTime(data.getEndTime());
                // The bean was changed in place, so passing the same list back is what makes the
                // adapter redraw with the new dates.
                confirmSubscribeAdapter.setNewData(mListData);

            }
        }
    }
}
