package com.tortelin.yoyo.ui.fragment.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.CollectLeftAdatper;
import com.tortelin.yoyo.adapter.CollectRightAdatper;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.tortelin.yoyo.bean.MyCollectBean;
import com.tortelin.yoyo.ui.dialog.TipDialog;
import com.tortelin.yoyo.ui.fragment.magazine.ElectronicDetailActivity;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections screen with two tabs. Type 1 is a vertical list in mRecyclerView and type 2 a
 * two-column grid in mRecyclerView2. The current type decides which tab a response fills.
 */
public class MyCollectActivity extends BaseFluxActivity<MeStore, MeAction> {


    @BindView(R.id.tv_titleleft)
    TextView mTvTitleLeft;
    @BindView(R.id.tv_titleright)
    TextView mTvTitleRight;
    @BindView(R.id.iv_imgleft)
    View mIvImgleft;
    @BindView(R.id.iv_imgright)
    View mIvImgright;
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.ll_right)
    LinearLayout mLlRight;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_null)
    ImageView mIvNull;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerView2;
    private CollectLeftAdatper collectLeftAdatper;
    private CollectRightAdatper collectRightAdatper;
    /**
     * Only page 1 with 10 items is requested. pageNo and limit are never changed in this class.
     */
    private int pageNo = 1;
    private int limit = 10;
    private int type=1;
    private List<MyCollectBean.CollectionsBean> mDataLeft;
    private List<MyCollectBean.CollectionsBean> mDataRight;
    /**
     * Holds a position in mDataRight, not an id. It is set when a grid item is tapped and read
     * when the detail response arrives.
     */
    private int tappedRightPosition;

    @Override
    public void initData(Bundle savedInstanceState) {
        mDataLeft=new ArrayList<>();
        mDataRight=new ArrayList<>();
        getData(type);
        initRecyclerViewleft();
        initRecyclerViewright();

    }

    /**
     * The parameter shadows the field. Callers pass the field's current value.
     */
    private void getData(int type) {
        Map<String,Object>params=new HashMap<>();
        params.put("pageNo",pageNo);
        params.put("limit",limit);
        params.put("type",type);
        actionsCreator().getCollectData(this,params);
    }


    @Override
    public void setListener() {
        // The tab switch sets the highlight colour, underline and list visibility, then sets type
        // before reloading, so setDataList fills this tab.
        mLlLeft.setOnClickListener(v->{
            mTvTitleLeft.setTextColor(Color.parseColor("#ff3f7ce2"));
            mIvImgleft.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(Color.parseColor("#ff666666"));
            mIvImgright.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView2.setVisibility(View.GONE);
            type=1;
            getData(type);

        });
        mLlRight.setOnClickListener(v->{
            mTvTitleLeft.setTextColor(Color.parseColor("#ff666666"));
            mIvImgleft.setVisibility(View.INVISIBLE);
            mTvTitleRight.setTextColor(Color.parseColor("#ff3f7ce2"));
            mIvImgright.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView2.setVisibility(View.VISIBLE);
            type=2;
            getData(type);

        });
        mIvBack.setOnClickListener(v->finish());

    }

    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        super.updateView(changeEvent);
        // The first two checks match tags by substring, while the last two need the exact tag.
        if(changeEvent.tag.contains("getcollectdata")){
            if(changeEvent.code==200){
                MyCollectBean bean= (MyCollectBean) changeEvent.data;
                setDataList(bean);

            }else {
                showToast(changeEvent.msg);
            }
        }
        // The user has confirmed in confirmCancelCollect before the cancel request was sent; its
        // success reloads the current tab.
        if(changeEvent.tag.contains("gotocancelcollcet")){
            if(changeEvent.code==200){
                getData(type);

            }else {
                showToast(changeEvent.msg);
            }
        }
        if(changeEvent.tag.equals("gouncollect")){
            if(changeEvent.code==200){
                getData(type);
            }else {
                showToast(changeEvent.msg);
            }
        }

        // tappedRightPosition must still index the item tapped in mDataRight. Its preview url and
        // the id (its content id) go to the detail screen along with the serialized bean.
        if(changeEvent.tag.equals("getelectronicdetail")){
            if(changeEvent.code==200){
                ElectronicDetailBean bean= (ElectronicDetailBean) changeEvent.data;
                Intent intent=new Intent(this,ElectronicDetailActivity.class);
                intent.putExtra("img",mDataRight.get(tappedRightPosition).getPreviewUrl());
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",bean);
                intent.putExtras(bundle);
                intent.putExtra("oid",mDataRight.get(tappedRightPosition).getContentId());
                startActivity(intent);
            }else {
                showToast(changeEvent.msg);
            }
        }

    }

    /**
     * Confirming sends the cancel request. Choosing 否 just closes the dialog and leaves the
     * collection and the list as they are.
     */
    private void confirmCancelCollect(View.OnClickListener confirm) {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setOnConfirmListener(confirm);
        tipDialog.show();
        tipDialog.setCancel("否");
        tipDialog.setConfirm("是");
        tipDialog.setContent("是否要取消收藏？");
    }

    private void setDataList(MyCollectBean bean) {
        List<MyCollectBean.CollectionsBean> collections = bean.getCollections();
        // The empty-state image applies to whichever tab is current.
        if(collections.size()>0){
            mIvNull.setVisibility(View.GONE);
        }else {
            mIvNull.setVisibility(View.VISIBLE);
        }
        if(type==1){
            // clear() empties the old list object, and then the field is pointed at the server's
            // list. The click handlers then index the same list the adapter shows.
            mDataLeft.clear();
            mDataLeft=collections;
            collectLeftAdatper.setNewData(mDataLeft);
        }
        if(type==2){
            mDataRight.clear();
            mDataRight=collections;
            collectRightAdatper.setNewData(mDataRight);
        }


    }

    private void initRecyclerViewleft() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        collectLeftAdatper=new CollectLeftAdatper(R.layout.item_collcetleft,mDataLeft);
        mRecyclerView.setAdapter(collectLeftAdatper);
        collectLeftAdatper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon sends a request, once confirmed. The left tab cancels by
                // content id through goToCancelCollcet.
                if (view.getId() == R.id.iv_delete) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("oid", mDataLeft.get(position).getContentId());
                    confirmCancelCollect(v -> actionsCreator().goToCancelCollcet(MyCollectActivity.this,params));
                }
            }
        });
        collectLeftAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Left-tab items open the food detail page keyed by content id, with title, memo
                // and preview image passed through.
                MyCollectBean.CollectionsBean bean = mDataLeft.get(position);
                Webview2Act.show(MyCollectActivity.this,
                        "http://www.travelapp.example/h5/travel/foodInfo.html?oid=" + bean.getContentId(),
                        String.valueOf(bean.getContentId()), false, 0, "", bean.getTitle(), bean.getMemo(), bean.getPreviewUrl());
            }
        });
    }
    private void initRecyclerViewright() {
        // GridLayoutManager extends LinearLayoutManager, so the VERTICAL constant applies. Items
        // are laid out two per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(manager);
        collectRightAdatper=new CollectRightAdatper(R.layout.item_collectright,mDataRight);
        mRecyclerView2.setAdapter(collectRightAdatper);
        collectRightAdatper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The right tab cancels through goUnCollect, keyed by content id, and the response
                // is matched by exact tag.
                if (view.getId() == R.id.iv_delete) {
                    Map<String,Object>params=new HashMap<>();
                    params.put("oid",mDataRight.get(position).getContentId());
                    confirmCancelCollect(v -> actionsCreator().goUnCollect(MyCollectActivity.this,params));
                }
            }
        });
        collectRightAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String,Object>params=new HashMap<>();
                // The content id is sent as periodId. The position is kept in tappedRightPosition for
                // use when the detail response arrives.
                params.put("periodId",mDataRight.get(position).getContentId());
                tappedRightPosition=position;
                actionsCreator().getElectronicDetail(MyCollectActivity.this,params);
            }
        });
    }
    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycollect;
    }
}
