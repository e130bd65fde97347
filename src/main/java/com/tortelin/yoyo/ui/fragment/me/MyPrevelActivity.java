/*
 * Shows the user's travel writings in three groups: drafts, under review and published. initData
 * asks the action creator for the travel list, and the store's reply comes back through
 * updateView. updateView hands the reply to setDataList, which refills the three group lists,
 * updates the count rows and puts at most one published item into the recycler's list. Buttons
 * open a screen per group and pass that group's list along. EventBus messages of the open-write or
 * delete types start a fresh fetch that runs the same path again.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.MyPrevelAdatper;
import com.tortelin.yoyo.bean.TravelListBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.tortelin.yoyo.ui.travels.EditAction;
import com.tortelin.yoyo.ui.travels.EditStore;
import com.tortelin.yoyo.ui.travels.EditTravelActivity;
import com.tortelin.yoyo.ui.travels.TravelExamineActivity;
import com.tortelin.yoyo.ui.travels.TravelUnfinishActivity;
import com.tortelin.yoyo.ui.travels.TravelfinishActivity;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPrevelActivity extends BaseFluxActivity<EditStore,EditAction> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_write)
    RelativeLayout mRlWrite;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_unfinish)
    TextView mTvUnfinish;
    @BindView(R.id.tv_examine)
    TextView mTvExamine;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.rl_finish)
    RelativeLayout mRlFinish;
    @BindView(R.id.rl_examine)
    RelativeLayout mRlExamine;
    @BindView(R.id.rl_nofinish)
    RelativeLayout mRlUnfinish;
    @BindView(R.id.finishcount)
    TextView mFinishCount;
    @BindView(R.id.examinecount)
    TextView mExamineCount;
    @BindView(R.id.unfinishcount)
    TextView mUnfinishCount;
    @BindView(R.id.iv_null)
    ImageView mIvNull;
    /**
     * Built on mDataList, so click positions from the adapter index straight into that same list.
     */
    private MyPrevelAdatper myPrevelAdatper;
    /**
     * Group lists that setDataList replaces with the bean's own lists on each reply; the click
     * handlers send whichever list is current at click time.
     */
    private List<TravelListBean.AuditListBean> auditList;
    private List<TravelListBean.AuditListBean> finishList;
    private List<TravelListBean.AuditListBean> draftList;
    /**
     * The rows the recycler shows, which hold zero or one item after setDataList.
     */
    private List<TravelListBean.AuditListBean> mDataList;
    private TravelListBean travelListBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_myprevel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The lists must exist before initRecyclerView hands mDataList to the adapter; the fetch
        // answers later through updateView, so the adapter starts empty.
        mDataList = new ArrayList<>();
        auditList = new ArrayList<>();
        finishList = new ArrayList<>();
        draftList = new ArrayList<>();
        actionsCreator().getTravelList(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        myPrevelAdatper = new MyPrevelAdatper(R.layout.item_myprevel, mDataList);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(myPrevelAdatper);
        myPrevelAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The page address gets the item's oid added as a query value; the oid is also
                // passed as a string, together with the item's title, memo and preview URL.
                TravelListBean.AuditListBean bean = mDataList.get(position);
                Webview2Act.show(MyPrevelActivity.this, "http://www.travel-portal.example/h5/travel/audit.html?oid=" + bean.getOid(), String.valueOf(bean.getOid()), true, 0, "",bean.getTitle(), bean.getMemo(), bean.getPreviewUrl());
            }
        });

    }

    @Override
    public void setListener() {
        mRlWrite.setOnClickListener(view -> {
            startActivity(new Intent(MyPrevelActivity.this, EditTravelActivity.class));
        });
        mIvBack.setOnClickListener(view -> {
            finish();
        });
        mTvUnfinish.setOnClickListener(view -> {
            Intent intent = new Intent(MyPrevelActivity.this, TravelUnfinishActivity.class);
            // The cast compiles for any List but succeeds at runtime only if the list object
            // itself is Serializable.
            intent.putExtra("bean", (Serializable) draftList);
            startActivity(intent);
        });
        mTvExamine.setOnClickListener(view -> {
            Intent intent = new Intent(MyPrevelActivity.this, TravelExamineActivity.class);
            intent.putExtra("bean", (Serializable) auditList);
            startActivity(intent);
        });
        mTvFinish.setOnClickListener(view -> {
            Intent intent = new Intent(MyPrevelActivity.this, TravelfinishActivity.class);
            intent.putExtra("bean", (Serializable) finishList);
            startActivity(intent);
        });


    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // Only replies with code 200 and a tag containing gettravellist are handled here; any
        // other store event gets only the base class handling.
        if (event.tag.contains("gettravellist") && event.code == 200) {
            travelListBean = ((TravelListBean) event.data);
            setDataList(travelListBean);
        }
    }

    /**
     * Example: a reply with 2 drafts, 0 under review and 1 published shows the draft row with its
     * count of 2, hides the review row, hides mIvNull, shows the published row with a count of 1
     * and puts that one item in the recycler.
     */
    private void setDataList(TravelListBean travelListBean) {
        auditList.clear();
        finishList.clear();
        draftList.clear();
        mDataList.clear();
        // From here the fields refer to the bean's lists rather than to lists built in initData.
        auditList = travelListBean.getAuditList();
        finishList = travelListBean.getList();
        // only the most recent published travel is shown in the list
        if (finishList.size() > 0) {
            TravelListBean.AuditListBean bean = finishList.get(0);
            mDataList.add(bean);

        }
        // mDataList is the list the adapter already holds; setNewData redraws the rows from it.
        myPrevelAdatper.setNewData(mDataList);
        draftList = travelListBean.getDraftList();
        // Other subscribers get the new draft list through EventBus before the count rows are
        // updated.
        EventBus.getDefault().post(new EventMessage<>(EventType.TRAVELSUPDATE, draftList));
        if (draftList.size() > 0) {
            mRlUnfinish.setVisibility(View.VISIBLE);
            mUnfinishCount.setText("还有 " + draftList.size() + " 篇草稿待完成");
        } else {
            mRlUnfinish.setVisibility(View.GONE);
        }
        if (auditList.size() > 0) {
            mRlExamine.setVisibility(View.VISIBLE);
            mExamineCount.setText("还有 " + auditList.size() + " 篇游记审核中");
        } else {
            mRlExamine.setVisibility(View.GONE);
        }
        // mIvNull and the published row are mutually exclusive: the image shows only when nothing
        // is published.
        if (finishList.size() > 0) {
            mIvNull.setVisibility(View.GONE);
            mRlFinish.setVisibility(View.VISIBLE);
            mFinishCount.setText("已有 " + finishList.size() + " 篇游记成功发布");

        } else {
            mIvNull.setVisibility(View.VISIBLE);
            mRlFinish.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean flux() {
        return  true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivityall(EventMessage eventMessage){
        if (eventMessage.getType().equals(EventType.OPENWRITE)){
            actionsCreator().getTravelList(MyPrevelActivity.this);
        }
        if (eventMessage.getType().equals(EventType.DELETETRAVEL)){
            actionsCreator().getTravelList(MyPrevelActivity.this);
        }
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }
}
