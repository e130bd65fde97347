/*
 * Lists travel notes under review, taken from a serialized list in the "bean" extra. Tapping a row
 * opens its audit page in a web view by oid, and the delete icon asks for confirmation first. A
 * confirmed delete is sent through actionsCreator, and updateView removes the row only when the
 * response tag contains "gotodeletetravel" and the code is 200. After a removal it posts
 * DELETETRAVEL on the event bus.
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
import com.tortelin.yoyo.adapter.TravelEditAdatper;
import com.tortelin.yoyo.bean.TravelListBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.dialog.TipDialog;
import com.tortelin.yoyo.ui.main.Webview5Act;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TravelExamineActivity extends BaseFluxActivity<EditStore, EditAction> {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<TravelListBean.AuditListBean> auditListBeans;
    private TravelEditAdatper travelEditAdatper;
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
        mTvTitle.setText("审核游记");
        // The list from the intent is also the adapter's data, so removing from it and notifying
        // the adapter updates the screen.
        auditListBeans = (List<TravelListBean.AuditListBean>) getIntent().getSerializableExtra("bean");

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        travelEditAdatper = new TravelEditAdatper(R.layout.item_myprevel, auditListBeans);
        mRecyclerView.setAdapter(travelEditAdatper);
        travelEditAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The audit page address ends with the row's oid, and the same oid is also passed
                // separately as a string.
                Webview5Act.show(TravelExamineActivity.this, "http://www.travel-app.example/h5/travel/audit.html?oid=" + auditListBeans.get(position).getOid(),
                        String.valueOf(auditListBeans.get(position).getOid()), true);
            }
        });
        travelEditAdatper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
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
     * index is set only when the user confirms, so cancelling leaves the previous value in place.
     * The dialog texts are set after show().
     */
    private void deleteTravel(int position) {
        TipDialog dialog = new TipDialog(this);
        dialog.setOnConfirmListener(view -> {
            index = position;
            Map<String, Object> map = new HashMap<>();
            // The delete request carries only the note's oid.
            map.put("oid", auditListBeans.get(position).getOid());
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
        if (event.tag.contains("gotodeletetravel")) {
            if(event.code == 200){
                // Removes by the stored position, so confirming position 2 removes the third row.
                // If a second delete is confirmed before the first reply arrives, index holds the
                // newer position.
                auditListBeans.remove(index);
                travelEditAdatper.notifyDataSetChanged();
                EventBus.getDefault().post(new EventMessage(EventType.DELETETRAVEL, null));
            }
        }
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
