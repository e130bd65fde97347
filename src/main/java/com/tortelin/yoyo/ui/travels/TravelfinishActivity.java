/*
 * Shows the user's published travel notes in a vertical list and opens a note's page when it is
 * tapped. The first contents come from the "bean" intent extra. After that, an OPENWRITE or
 * DELETETRAVEL EventBus event makes the action creator fetch the travel list again, and the
 * store's "gettravellist" change with code 200 replaces the list's contents in updateView.
 * finishListBeans is the one list that both the adapter and the click handler read. It is
 * therefore changed in place, and the adapter is notified afterwards.
 */
package com.tortelin.yoyo.ui.travels;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.TravelEditFinishAdatper;
import com.tortelin.yoyo.bean.TravelListBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists all published travel notes handed over by MyPrevelActivity. Tapping one opens its page.
 */
public class TravelfinishActivity extends BaseFluxActivity<EditStore, EditAction> {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * This screen's own copy of the published notes; the adapter shows this same list.
     */
    private List<TravelListBean.AuditListBean> finishListBeans = new ArrayList<>();
    /**
     * Set in initRecyclerView, which initData calls. updateView notifies this adapter.
     */
    private TravelEditFinishAdatper travelEditFinishAdatper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_travelfinish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("已发布游记");
        // Unchecked cast of the Serializable extra. A missing extra leaves the list empty.
        List<TravelListBean.AuditListBean> list = (List<TravelListBean.AuditListBean>) getIntent().getSerializableExtra("bean");
        if (list != null) {
            // Copies into the existing list instead of replacing the field, because the adapter
            // built next is given this same list object.
            finishListBeans.addAll(list);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        travelEditFinishAdatper = new TravelEditFinishAdatper(R.layout.item_myprevel, finishListBeans);
        mRecyclerView.setAdapter(travelEditFinishAdatper);
        travelEditFinishAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same page and arguments as MyPrevelActivity uses for its shown note.
                TravelListBean.AuditListBean bean = finishListBeans.get(position);
                // The position indexes finishListBeans directly, which holds because the adapter
                // shows that very list. The oid goes both into the query and as a separate string
                // argument.
                Webview2Act.show(TravelfinishActivity.this, "http://www.travel-portal.example/h5/travel/audit.html?oid=" + bean.getOid(),
                        String.valueOf(bean.getOid()), true, 0, "", bean.getTitle(), bean.getMemo(), bean.getPreviewUrl());
            }
        });
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // contains also matches any longer tag that includes "gettravellist". Responses with any
        // other code leave the list unchanged.
        if (event.tag.contains("gettravellist") && event.code == 200) {
            TravelListBean travelListBean = (TravelListBean) event.data;
            // Cleared first, so a null response or a null list shows an empty screen instead of
            // stale notes.
            finishListBeans.clear();
            if (travelListBean != null && travelListBean.getList() != null) {
                finishListBeans.addAll(travelListBean.getList());
            }
            // A full refresh, because the whole contents were replaced.
            travelEditFinishAdatper.notifyDataSetChanged();
        }
    }

    /**
     * A note edited from its page (OPENWRITE) or deleted elsewhere (DELETETRAVEL) changes the
     * published list, so it is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFinishList(EventMessage eventMessage) {
        // Other event types are ignored. The reloaded list arrives later through updateView.
        if (eventMessage.getType().equals(EventType.OPENWRITE)
                || eventMessage.getType().equals(EventType.DELETETRAVEL)) {
            actionsCreator().getTravelList(TravelfinishActivity.this);
        }
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public void setListener() {
        // Back only finishes the screen. Nothing is saved.
        mIvBack.setOnClickListener(v -> finish());
    }
}
