/*
 * Searches activities by title keyword and lists the results. The search icon and the keyboard
 * Enter key both check the trimmed keyword. If it is non-empty, they pass a map holding "title" to
 * ActivityAction.goToSearchActivity. The response comes back through ActivityStore under the tag
 * "gotodeletetravel" to updateView, which shows or hides the empty-result image and swaps the
 * adapter's list. mDataList is shared by the adapter and both click listeners, so it must always
 * be the list the adapter shows.
 */
package com.tortelin.yoyo.ui.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.ActivityAdapter;
import com.tortelin.yoyo.bean.ActivityListBean;
import com.tortelin.yoyo.ui.main.Webview3Act;
import com.tortelin.yoyo.util.RegUtils;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//活动搜索

public class ActSearchActivity extends BaseFluxActivity<ActivityStore, ActivityAction> {


    /**
     * Cancel control; its listener hides the keyboard before finishing the activity.
     */
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_actsearch;
    }


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_kw)
    EditText mEtKw;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;
    private ActivityAdapter activityAdapter;


    /**
     * Backing list for the adapter. setData replaces this reference with each response's result,
     * so the click handlers index the same list the adapter displays.
     */
    private List<ActivityListBean.ResultBean> mDataList;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before initRecyclerView because the adapter is built around this list.
        mDataList = new ArrayList<>();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        activityAdapter = new ActivityAdapter(R.layout.item_activity, mDataList);
        //禁止滑动
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(activityAdapter);
        // The sign-up button inside a row opens EnrollActivity with the row's oid as a String
        // extra named "oid".
        activityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //报名
                    case R.id.tv_signup: {
                        startActivity(new Intent(ActSearchActivity.this, EnrollActivity.class).putExtra("oid", String.valueOf(mDataList.get(position).getOid())));
                        break;
                    }
                }
            }
        });
        // Tapping elsewhere on a row opens that activity's web page.
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {


                // The oid goes both into the page query and as a separate argument; true opens it as
                // an activity page (with its sign-up button), as ActivityFragment does.
                Webview3Act.show(ActSearchActivity.this, "http://www.sample-host.example/h5/travel/activityInfo.html?oid=" + mDataList.get(position).getOid(), String.valueOf(mDataList.get(position).getOid()), true, mDataList.get(position).getTitle());


            }
        });
    }


    @Override
    public void setListener() {

        mTvCancel.setOnClickListener(view -> {
            RegUtils.hideKeyboard(ActSearchActivity.this);
            finish();
        });

        mIvSearch.setOnClickListener(view -> {
            // Trimming rejects a keyword of only spaces. For example, "  " becomes "", so the
            // empty-keyword toast shows instead of a search.
            if (TextUtils.isEmpty(mEtKw.getText().toString().trim())) {
                showToast("关键字不能为空");
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("title", mEtKw.getText().toString().trim());
                actionsCreator().goToSearchActivity(this, map);
            }
        });

        // Enter runs the same check and request as the search icon.
        mEtKw.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled. One press of Enter delivers both a down and an up
                // event, so it sends one request, not two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    RegUtils.hideKeyboard(ActSearchActivity.this);
                    if (TextUtils.isEmpty(mEtKw.getText().toString().trim())) {
                        showToast("关键字不能为空");
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("title", mEtKw.getText().toString().trim());
                        actionsCreator().goToSearchActivity(ActSearchActivity.this, map);
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // Only responses tagged "gotodeletetravel", the tag goToSearchActivity requests with, are
        // handled here; other store events go only to the superclass.
        if (event.tag.equals("gotodeletetravel")) {
            if (event.code == 200) {
                ActivityListBean data = (ActivityListBean) event.data;
                // A zero-size result shows the no-content image. The adapter is still given the
                // empty list, so earlier results are cleared.
                if (data.getResult().size() == 0) {
                    mIvNocontent.setVisibility(View.VISIBLE);
                } else {
                    mIvNocontent.setVisibility(View.GONE);
                }
                setData(data);
            } else {
                // On any code other than 200, the event's message is shown and the current list
                // stays as it was.
                showToast(event.msg);
            }
        }
    }

    /**
     * Reassigns mDataList before setNewData so the adapter and the listeners point to the same
     * list object.
     */
    private void setData(ActivityListBean data) {
        mDataList = data.getResult();
        activityAdapter.setNewData(mDataList);
    }
}
