/*
 * Search screen that runs keyword searches through the flux action creator, keeps past keywords in
 * a local SQLite table and shows suggested labels. The text field's Enter key, the search icon, a
 * history label and a suggested label all lead to getLabelData, which stores the keyword,
 * dispatches the search and hides the keyboard. Results arrive later in updateView, routed by
 * event tag, and setData switches the visible panels and rebuilds the list. historyList and
 * findList back the two label views by position, so label clicks index straight into them.
 */
package com.tortelin.yoyo.ui.fragment.home;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.SearchLabelAdapter;
import com.tortelin.yoyo.bean.FindLabelBean;
import com.tortelin.yoyo.bean.SearchBean;
import com.tortelin.yoyo.db.DatabaseHelper;
import com.tortelin.yoyo.ui.dialog.TipDialog;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.tortelin.yoyo.util.RegUtils;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSearchActivity extends BaseFluxActivity<HomeStore, HomeAction> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_null)
    RelativeLayout mRlNull;
    @BindView(R.id.ll_notnull)
    LinearLayout mLlNotnull;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_searchcount)
    TextView mTvSearchCount;
    @BindView(R.id.labels)
    LabelsView mLabels;
    @BindView(R.id.view2)
    View mView;
    @BindView(R.id.rl_history)
    RelativeLayout mRlHistory;
    @BindView(R.id.labelsfind)
    LabelsView mLabelsfind;
    @BindView(R.id.search_state)
    ImageView mIvSearchState;
    @BindView(R.id.et_kw)
    EditText mEtKw;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.iv_delte)
    ImageView mIvDelete;

    /**
     * Names of the suggested labels in the order mLabelsfind shows them; a click's position
     * indexes into this list.
     */
    private List<String> findList;
    /**
     * Past keywords read from the user table, at most ten on load; mLabels shows this list and its
     * click handler reads from it by position.
     */
    private List<String> historyList;
    /**
     * Current search results; setData replaces it with the response list, and the adapter and
     * click handler are then built on the new list.
     */
    private List<SearchBean.ResultBean> mSearchData;
    private SearchLabelAdapter searchLabelAdapter;



    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homesearch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The lists must exist before goHistory fills historyList and before the find-label
        // response reaches updateView.
        mSearchData = new ArrayList<>();
        findList = new ArrayList<>();
        historyList = new ArrayList<>();
        //加载搜索发现标签
        actionsCreator().getFindLabel(HomeSearchActivity.this);
        //历史记录
        goHistory();
    }

    /**
     * Reads the record column of the user table in the test_db database and keeps the first ten
     * rows in query order, then shows them as labels. With no rows, the label view, its header and
     * the divider view are hidden.
     */
    private void goHistory() {
        //查询历史记录
        DatabaseHelper mHelper = new DatabaseHelper(this, "test_db");//创建
        SQLiteDatabase db = mHelper.getReadableDatabase();//获取数据库
        Cursor cursor = db.rawQuery("select * from user",null);//查询所有内容，游标
        if (cursor != null) {
            while (cursor.moveToNext()) {//判断是否还有下一个
                String record = cursor.getString(cursor.getColumnIndex("record"));//根据record列的下标取值
                historyList.add(record);
                // Stops at ten entries: a table of 15 rows yields only the first 10 rows the
                // cursor returns.
                if (historyList.size() == 10) {
                    break;
                }
            }
            // setLabels is skipped for an empty list; the label view is then hidden below.
            if (historyList.size() != 0) {
                mLabels.setLabels(historyList);
            }
            cursor.close();
        }
        db.close();
        mLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // A history label searches that keyword again, which also inserts it into the
                // table again through addDb.
                getLabelData(historyList.get(position));
            }
        });
        if (historyList.size() == 0) {
            mLabels.setVisibility(View.GONE);
            mRlHistory.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        } else {
            mLabels.setVisibility(View.VISIBLE);
            mRlHistory.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inserts one row with the keyword in the record column. Null or empty names are skipped, and
     * a repeated keyword is stored as a new row.
     */
    private void addDb(String name) {
        if (!TextUtils.isEmpty(name)) {
            ContentValues values = new ContentValues();
            values.put("record",name);
            DatabaseHelper mHelper = new DatabaseHelper(this, "test_db");//创建
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.insert("user",null,values);
            db.close();
        }

    }

    /**
     * Builds a new vertical layout manager and adapter over the current mSearchData each time it
     * runs, so each search result binds the list anew.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        searchLabelAdapter = new SearchLabelAdapter(R.layout.item_homehot, mSearchData);
        mRecyclerView.setAdapter(searchLabelAdapter);

        // A tapped result opens the web page for its oid, passing the oid as text together with
        // the title, memo and preview URL.
        searchLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
                    SearchBean.ResultBean bean = mSearchData.get(position);
                    Webview2Act.show(this, "http://www.travelguide.example/h5/travel/foodInfo.html?oid=" + bean.getOid(), String.valueOf(bean.getOid()), false, 0, "", bean.getTitle(), bean.getMemo(), bean.getPreviewUrl());
                }
        );
    }

    /**
     * Asks for confirmation first. Only on confirm are the in-memory history, every row of the
     * user table and the shown labels cleared.
     */
    private void deleteLabel() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setOnConfirmListener(v -> {
            historyList.clear();
            //清除数据库
            DatabaseHelper mHelper = new DatabaseHelper(this, "test_db");//创建
            SQLiteDatabase db = mHelper.getWritableDatabase();//获取可写数据库
            db.execSQL("delete from user");
            db.close();
            mLabels.setLabels(historyList);
            // With the list just cleared, the empty branch runs and hides the label view, the
            // header and the divider.
            if (historyList.size() == 0) {
                mLabels.setVisibility(View.GONE);
                mRlHistory.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
            } else {
                mLabels.setVisibility(View.VISIBLE);
                mRlHistory.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
            }
        });
        tipDialog.show();
        tipDialog.setContent("确定删除全部历史记录？");
    }

    @Override
    public void setListener() {
        // Cancel hides the keyboard before closing the screen.
        mTvCancel.setOnClickListener(v -> {
            RegUtils.hideKeyboard(this);
            finish();
        });
        //点击搜索图标
        mIvSearch.setOnClickListener(v -> {
            getLabelData(mEtKw.getText().toString().trim());

        });
        //监听键盘的确定键
        mEtKw.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter searches, so one press runs a single search rather than
                // one on key-down and one on key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {  //修改回车键功能
                    //隐藏软键盘
                    RegUtils.hideKeyboard(HomeSearchActivity.this);
                    //搜索标签
                    getLabelData(mEtKw.getText().toString().trim());

                }
                // Returning false leaves the event unconsumed, so the field still gets its default
                // key handling.
                return false;
            }
        });
        //删除历史搜索
        mIvDelete.setOnClickListener(v -> {
            deleteLabel();
        });
    }

    /**
     * Shared entry for every search trigger. A blank keyword (callers trim first) shows a toast
     * and stops. Otherwise the keyword is saved to history, sent under the keyword key of the
     * request map, and the keyboard is hidden. The result comes back through updateView.
     */
    private void getLabelData(String kw) {
        if (TextUtils.isEmpty(kw)) {
            showToast("请输入搜索关键字（不可为空）");
            return;
        }
        //将内容加入到数据库
        addDb(kw);
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", kw);
        actionsCreator().getSearchData(HomeSearchActivity.this, map);
        RegUtils.hideKeyboard(this);
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // Events are matched by substring of their tag. These keys must match the BindAction names
        // in HomeStore.
        if (event.tag.contains("getsearchdata")) {// 搜索主题数据
            // Code 200 carries a SearchBean in event.data; any other code shows the event's
            // message.
            if (event.code == 200) {
                setData((SearchBean) event.data);
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.contains("getfindlabel")) {//发现标签
            if (event.code == 200) {
                List<FindLabelBean> findLabelBeans = (List<FindLabelBean>) event.data;
                // Names are appended in response order, so position i in mLabelsfind maps to
                // findList.get(i).
                for (int i = 0; i < findLabelBeans.size(); i++) {
                    findList.add(findLabelBeans.get(i).getName());
                }
                mLabelsfind.setLabels(findList);
                mLabelsfind.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView label, Object data, int position) {
                        getLabelData(findList.get(position));
                    }
                });
            } else {
                showToast(event.msg);
            }
        }
    }

    /**
     * Non-empty results show the count line and the result panel and hide the search-state image.
     * For example, 3 results put 3 in the count text. Empty results hide the count and the result
     * panel and show the search-state image. mRlNull is hidden in both cases.
     */
    private void setData(SearchBean searchBean) {
        mSearchData = searchBean.getResult();
        if (mSearchData.size() != 0) {
            mTvSearchCount.setText("共有 " + mSearchData.size() + " 条相关搜索结果");
            mTvSearchCount.setVisibility(View.VISIBLE);
            mIvSearchState.setVisibility(View.GONE);
            mLlNotnull.setVisibility(View.VISIBLE);
            mRlNull.setVisibility(View.GONE);
        } else if (mSearchData.size() == 0) {
            mTvSearchCount.setVisibility(View.GONE);
            mIvSearchState.setVisibility(View.VISIBLE);
            mLlNotnull.setVisibility(View.GONE);
            mRlNull.setVisibility(View.GONE);
        }
        // Runs after mSearchData is replaced, so the new adapter and the click handler read the
        // new list.
        initRecyclerView();
    }
}
