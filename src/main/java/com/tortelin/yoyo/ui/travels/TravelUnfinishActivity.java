package com.tortelin.yoyo.ui.travels;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.TravelEditUnfinishAdatper;
import com.tortelin.yoyo.bean.TravelListBean;
import com.tortelin.yoyo.bean.TravelsDetailBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.dialog.TipDialog;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the draft travel notes handed over by MyPrevelActivity. Tapping a draft loads its detail
 * and opens it in EditTravelActivity; the delete icon removes it after confirmation.
 */
public class TravelUnfinishActivity extends BaseFluxActivity<TravelUnfinishStore, TravelUnfinishAction> {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * This screen's own copy of the drafts; the adapter shows this same list.
     */
    private List<TravelListBean.AuditListBean> draftListBeans = new ArrayList<>();
    private TravelEditUnfinishAdatper travelEditUnfinishAdatper;
    /**
     * Position confirmed for deletion. It is read back when the delete response arrives.
     */
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_travelfinish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("草稿游记");
        List<TravelListBean.AuditListBean> list = (List<TravelListBean.AuditListBean>) getIntent().getSerializableExtra("bean");
        if (list != null) {
            draftListBeans.addAll(list);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        travelEditUnfinishAdatper = new TravelEditUnfinishAdatper(R.layout.item_myprevel, draftListBeans);
        mRecyclerView.setAdapter(travelEditUnfinishAdatper);
        travelEditUnfinishAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The editor needs the whole note (cover, title and records), which the list
                // does not carry; it opens when the detail arrives in updateView.
                Map<String, Object> map = new HashMap<>();
                map.put("oid", String.valueOf(draftListBeans.get(position).getOid()));
                actionsCreator().getTravelDetail(TravelUnfinishActivity.this, map);
            }
        });
        travelEditUnfinishAdatper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        deleteTravel(position);
                        break;
                }
            }
        });
    }

    /**
     * Only sends the delete request. The row is removed in updateView once the server answers.
     */
    private void deleteTravel(int position) {
        TipDialog dialog = new TipDialog(this);
        dialog.setOnConfirmListener(view -> {
            index = position;
            Map<String, Object> map = new HashMap<>();
            map.put("oid", draftListBeans.get(position).getOid());
            actionsCreator().goToDeleteTravel(this, map);
        });
        dialog.show();
        dialog.setCancel("否");
        dialog.setConfirm("是");
        dialog.setContent("是否要删除该游记？");
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        if (event.tag.contains("gettraveldetail")) {
            if (event.code == 200 && event.data != null) {
                Intent intent = new Intent(TravelUnfinishActivity.this, EditTravelActivity.class);
                intent.putExtra("bean", (TravelsDetailBean) event.data);
                startActivity(intent);
            } else {
                showToast(event.msg);
            }
        }
        // On success the row goes and MyPrevelActivity is told through DELETETRAVEL; it reloads
        // and sends the new drafts back as TRAVELSUPDATE.
        if (event.tag.contains("gotodeletetravel")) {
            if (event.code == 200) {
                if (index < draftListBeans.size()) {
                    draftListBeans.remove(index);
                    travelEditUnfinishAdatper.notifyDataSetChanged();
                }
                EventBus.getDefault().post(new EventMessage(EventType.DELETETRAVEL, null));
            } else {
                showToast(event.msg);
            }
        }
    }

    /**
     * MyPrevelActivity posts the drafts again whenever it reloads, e.g. after a draft was saved or
     * published from the editor. Copied, so this list never shares the sender's object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDraftList(EventMessage eventMessage) {
        if (eventMessage.getType().equals(EventType.TRAVELSUPDATE)) {
            List<TravelListBean.AuditListBean> list = (List<TravelListBean.AuditListBean>) eventMessage.getObject();
            draftListBeans.clear();
            if (list != null) {
                draftListBeans.addAll(list);
            }
            travelEditUnfinishAdatper.notifyDataSetChanged();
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
        mIvBack.setOnClickListener(v -> finish());
    }
}
