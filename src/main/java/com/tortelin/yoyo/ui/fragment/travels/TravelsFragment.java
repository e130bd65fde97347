/*
 * Shows the travel notes tab as a paged vertical list from LifeStore/LifeAction, plus a button
 * that opens the note editor. initData sends the page-1 request and builds the adapter. Replies
 * arrive in updateView under the tag gettravelslist and go to setTravelsList, which replaces the
 * list on page 1 and appends on later pages. The pull handlers and the reply handling share
 * pageNo: load-more raises it, refresh resets it to 1, and a failed reply lowers it again.
 * Scrolling posts a TOPBOTTOM header alpha on EventBus, just as the travel tab does.
 */
package com.tortelin.yoyo.ui.fragment.travels;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.TravelsAdapter;
import com.tortelin.yoyo.bean.TravelsBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.fragment.life.LifeAction;
import com.tortelin.yoyo.ui.fragment.life.LifeStore;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.tortelin.yoyo.ui.travels.EditTravelActivity;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 游记
 */
public class TravelsFragment extends BaseFluxFragment<LifeStore, LifeAction> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private TravelsAdapter travelsAdapter;
    /**
     * The list the adapter shows. A page-1 reply swaps it for the reply's list, and later pages
     * are appended through the adapter.
     */
    private List<TravelsBean.NoteBean> mNoteList;
    /**
     * The page to request next, starting at 1 with 10 items per page.
     */
    private int pageNo = 1;
    private int limit = 10;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;
    /**
     * Scroll range for the header alpha; initData sets it to 120.
     */
    private int height = 0;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;

    @Override
    public void onStart() {
        super.onStart();
        // 百度统计页面调用 （onStart中）
        StatService.onPageStart(getActivity(), "首页-游记");
    }
    @Override
    public void onStop() {
        super.onStop();
        // 百度统计页面结束 （onStop中）
        StatService.onPageEnd(getActivity(),"首页-游记");
    }
    /**
     * Returns the page's vertical scroll offset. It works only while the views are bound.
     */
    public int getScrollY() {
        return mNestedScrollView.getScrollY();
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_travels;
    }


    @Override
    public void initBus() {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mNoteList = new ArrayList<>();
        height = 120;
        initDataList();
        // setTravelsList uses travelsAdapter, so the adapter has to exist before the first list
        // response is handled.
        initRecyclerView();
    }

    private void initDataList() {
        Map<String, Object> map = new HashMap<>();
        // Sends whatever pageNo holds, so callers must set pageNo before calling this.
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        actionsCreator().getTravelsList(this, map);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts out on the empty mNoteList created in initData.
        travelsAdapter = new TravelsAdapter(R.layout.item_travels, mNoteList);
        mRecyclerView.setAdapter(travelsAdapter);
        // Opens the note's page with its oid and isShow=1 in the URL. It also passes the creator's
        // id and name, the title, the memo and the preview URL.
        travelsAdapter.setOnItemClickListener((adapter, view, position) -> {
             TravelsBean.NoteBean bean = mNoteList.get(position);
            Webview2Act.show(getActivity(),"http://www.travelsite.example/h5/travel/audit.html?oid="+bean.getOid()+"&isShow=1" ,
                    String.valueOf(bean.getOid()),false,bean.getCreateOperateId(),bean.getCreateOperateName()
            ,bean.getTitle(),bean.getMemo(),bean.getPreviewUrl());
        });
    }
    @Override
    public void setListener() {

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int alpha = 0;
            int count = 0;
            float scale = 0;

            // 先滑完，强行透明
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Same ramp as the travel tab: with height 120, scrollY 30 gives scale 0.25 and
                // alpha 63. Past height, 255 is posted once until the page scrolls back within
                // range.
                if (scrollY <= height) {
                    scale = (float) scrollY / height;
                    alpha = (int) (255 * scale);
                    if (alpha > 200) {
                        EventBus.getDefault().post(new EventMessage(EventType.TOPBOTTOM, alpha));
                    } else {
                        EventBus.getDefault().post(new EventMessage(EventType.TOPBOTTOM, alpha));
                    }
                } else {
                    // 就算没终止，只要直接过了alpha=255  给上面的头部透明度变化
                    if (alpha < 255) {
                        alpha = 255;
                        EventBus.getDefault().post(new EventMessage(EventType.TOPBOTTOM, alpha));
                    }
                }
            }
        });

        //上拉加载
        mRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // pageNo is raised before the request so setTravelsList sees a page above 1 and appends.
            pageNo++;
            initDataList();
        });
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Going back to page 1 makes setTravelsList replace the list instead of appending to
            // it.
            pageNo = 1;
            initDataList();
        });
        mIvAdd.setOnClickListener(v -> {
            // TextUtils.isEmpty is true for a null or empty token. Users without a token go to
            // LoginActivity with tag "1" instead of the editor.
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                Intent intent=new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("tag","1");
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), EditTravelActivity.class));
            }

        });
    }


    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);

        // Only "gettravelslist" is handled here. Other tags from the shared store are ignored.
        if (event.tag.equals("gettravelslist")) {
            if (event.code == 200) {
                setTravelsList((TravelsBean) event.data);
            } else {
                // The failed page is asked again on the next load-more.
                pageNo = Math.max(1, pageNo - 1);
                // Both pull animations are ended because the failed request may have come from
                // either refresh or load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                showToast(event.msg);
            }
        }

    }

    private void setTravelsList(TravelsBean data) {
        List<TravelsBean.NoteBean> note = data.getNote();
        // Page 1 clears the old list the adapter still holds, then points mNoteList and the
        // adapter at the new list (an empty one when the reply has no notes).
        if (pageNo == 1) {
            mNoteList.clear();
            mNoteList = note == null ? new ArrayList<>() : note;
            travelsAdapter.setNewData(mNoteList);
            mRefreshLayout.finishRefresh();
        } else {
            // A later page with no notes only ends the load-more animation, and pageNo keeps its
            // raised value.
            if (note == null) {
                mRefreshLayout.finishLoadmore();
            } else {
                // Appends this page's notes after the ones already shown.
                travelsAdapter.addData(note);
                mRefreshLayout.finishLoadmore();
            }
        }

    }

}
