/*
 * Shows a list of subscription options in which at most one can be checked, a month count from 1
 * to 99 changed by minus and plus controls or by typing, and a total price recomputed from both.
 * initData builds the list and requests its items; the result arrives through updateView, which
 * clears every checked flag before handing the list to the adapter. Item clicks, count edits and
 * control taps all end in setPrice, which reads the checked item from mListData and the count from
 * the text field. The subscribe button sends a logged-out user to login; otherwise it passes the
 * checked item, with the month count written into it, to the confirmation screen.
 */
package com.tortelin.yoyo.ui.fragment.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.SubscribeAdapter;
import com.tortelin.yoyo.bean.SubscribeListBean;
import com.tortelin.yoyo.ui.fragment.home.ConfirmSubscribeActivity;
import com.tortelin.yoyo.ui.login.LoginActivity;
import com.tortelin.yoyo.util.AndroidBug5497Workaround;
import com.fennoto.common.base.BaseFluxFragment;
import com.fennoto.common.flux.stores.Store;
import com.fennoto.ret.http.retrofit.TokenManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFragment extends BaseFluxFragment<MagazineStore, MagazineAction> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bt_subscribe)
    Button mBtSubscribe;
    @BindView(R.id.ll_reduce)
    LinearLayout mLlReduce;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.iv_reduce)
    ImageView mIvReduce;
    @BindView(R.id.tv_count)
    EditText mTvCount;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;

    /**
     * Backing list for the adapter; adapter positions index into it, so both must hold the same
     * items in the same order. It is replaced wholesale when a list arrives in updateView.
     */
    private List<SubscribeListBean> mListData;
    private SubscribeAdapter subscribeAdapter;
    /**
     * Index of the checked item, recomputed on each subscribe tap; -1 means none is checked.
     */
    private int checkedIndex = -1;

    @Override
    public void initBus() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscribe;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AndroidBug5497Workaround.assistActivity(getActivity().findViewById(android.R.id.content));
        // Created before initRecyclerView so the adapter starts with an empty, non-null list until
        // the store responds.
        mListData = new ArrayList<>();
        initRecyclerView();
        actionsCreator().getSubscribeList(this);
        // Nothing is checked yet, so the price is 0 and this shows "¥0.00". The count field must
        // already hold an integer here for the parse.
        setPrice();
    }

    @Override
    public void setListener() {
        mBtSubscribe.setOnClickListener(view -> {
            // An empty or null token counts as logged out, so the login screen opens and nothing
            // is sent.
            if (TextUtils.isEmpty(TokenManager.getInstance().getToken())) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("tag", "1");
                startActivity(intent);
                return;
            }
            // Recomputed here rather than trusted, since item clicks change the checked flags
            // without touching this field.
            checkedIndex = getCheckIndex();
            if (checkedIndex == -1) {
                showToast("请选择订阅条目!");
                return;
            }
            Intent intent = new Intent(getContext(), ConfirmSubscribeActivity.class);
            Bundle bundle = new Bundle();
            // The typed month count is stored on the bean itself before it is serialized, so the
            // confirmation screen receives item and count together; the list item keeps this value
            // afterwards.
            mListData.get(checkedIndex).setMonth(mTvCount.getText().toString().trim());
            bundle.putSerializable("data", mListData.get(checkedIndex));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        mLlReduce.setOnClickListener(view -> {
            // At 1 the minus control takes its disabled look, the count stays, and the return
            // skips setPrice.
            if (Integer.parseInt(mTvCount.getText().toString().trim()) == 1) {
                mIvReduce.setImageResource(R.mipmap.img_reduce2);
                mLlReduce.setBackgroundResource(R.mipmap.img_reduce_bg2);
                showToast("不能再少了");
                return;
            } else if (Integer.parseInt(mTvCount.getText().toString().trim()) > 1) {
                // Decrements, for example 5 becomes "4"; setText also fires the text watcher,
                // which updates the price before the call below runs.
                mTvCount.setText(String.valueOf((Integer.parseInt(mTvCount.getText().toString().trim()) - 1)));
                // Puts the cursor after the last digit of the new text.
                Selection.setSelection(mTvCount.getText(), mTvCount.length());
                // Leaving 99 gives the plus control its enabled look again.
                mIvAdd.setImageResource(R.mipmap.img_add1);
                mLlAdd.setBackgroundResource(R.mipmap.img_reduce_bg1);
            }
            setPrice();
        });
        mLlAdd.setOnClickListener(view -> {
            // Mirrors the minus handler with 99 as the cap; at 98 a tap gives 99, and the plus
            // control still looks enabled until the next tap reaches this branch.
            if (Integer.parseInt(mTvCount.getText().toString().trim()) == 99) {
                mIvAdd.setImageResource(R.mipmap.img_add2);
                mLlAdd.setBackgroundResource(R.mipmap.img_reduce_bg2);
                showToast("不能再多了");
                return;
            } else if (Integer.parseInt(mTvCount.getText().toString().trim()) < 99) {
                mTvCount.setText(String.valueOf((Integer.parseInt(mTvCount.getText().toString().trim()) + 1)));
                Selection.setSelection(mTvCount.getText(), mTvCount.length());
                mIvReduce.setImageResource(R.mipmap.img_reduce1);
                mLlReduce.setBackgroundResource(R.mipmap.img_reduce_bg1);
            }
            setPrice();
        });
        // Also runs on every programmatic setText, including those from the two controls and from
        // this watcher itself.
        mTvCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String count = editable.toString();
                // Clearing the field snaps it back to 1. setText re-runs this watcher with "1",
                // whose else branch gives minus its enabled look and updates the price, so the
                // disabled look has to be set after that call, as here.
                if (TextUtils.isEmpty(count)) {
                    mTvCount.setText("1");
                    showToast("不能再少了");
                    mIvReduce.setImageResource(R.mipmap.img_reduce2);
                    mLlReduce.setBackgroundResource(R.mipmap.img_reduce_bg2);
                    Selection.setSelection(mTvCount.getText(), mTvCount.length());
                } else {
                    mIvReduce.setImageResource(R.mipmap.img_reduce1);
                    mLlReduce.setBackgroundResource(R.mipmap.img_reduce_bg1);
                    // A typed value above 99, say 150, is cut to "99"; the nested watcher run for
                    // "99" enables both controls, and the lines after it then disable plus.
                    if (Integer.parseInt(count) > 99) {
                        mTvCount.setText("99");
                        showToast("不能再多了");
                        mIvAdd.setImageResource(R.mipmap.img_add2);
                        mLlAdd.setBackgroundResource(R.mipmap.img_reduce_bg2);
                        Selection.setSelection(mTvCount.getText(), mTvCount.length());
                    } else {
                        mIvAdd.setImageResource(R.mipmap.img_add1);
                        mLlAdd.setBackgroundResource(R.mipmap.img_reduce_bg1);
                    }
                    setPrice();
                }
            }
        });
    }

    /**
     * Linear scan returning the first checked item's index, or -1 when none is checked or the list
     * is empty.
     */
    private int getCheckIndex() {
        for (int i = 0; i < mListData.size(); i++) {
            if (mListData.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        subscribeAdapter = new SubscribeAdapter(R.layout.item_subscribe, mListData);
        mRecyclerView.setAdapter(subscribeAdapter);
        // Tapping the checkbox child or the row itself both toggle the item; a second tap on the
        // checked item leaves nothing checked and the price at 0.
        subscribeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cb_check) {
                    mListData.get(position).setChecked(!mListData.get(position).isChecked());
                    setChecked(position);
                }
            }
        });
        subscribeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mListData.get(position).setChecked(!mListData.get(position).isChecked());
                setChecked(position);
            }
        });
    }

    // Keeps at most one item checked, then refreshes the list and the price
    private void setChecked(int position) {
        // Only a newly checked item clears the others; unchecking leaves every item unchecked.
        if (mListData.get(position).isChecked()) {
            for (int i = 0; i < mListData.size(); i++) {
                if (i != position) {
                    mListData.get(i).setChecked(false);
                }
            }
        }
        // Full refresh, because the check state of any row may have changed.
        subscribeAdapter.notifyDataSetChanged();
        setPrice();
    }

    private void setPrice() {
        // Total is unit price × months, to the cent. For example, 9.9 × 3 shows "¥29.70". With
        // nothing checked the total is 0 whatever the count.
        double price = getCheckIndex() == -1 ? 0 : mListData.get(getCheckIndex()).getPrice();
        // Relies on the field holding an integer; the controls and the watcher keep it between 1
        // and 99.
        int month = Integer.parseInt(mTvCount.getText().toString().trim());
        mTvPrice.setText("¥" + String.format("%.2f", price * month));
    }

    @Override
    protected void updateView(Store.StoreChangeEvent changeEvent) {
        super.updateView(changeEvent);
        // Events with other tags are left to the base class call above.
        if (changeEvent.tag.equals("subscribelist")) {
            if (changeEvent.code == 200) {
                // The event data for this tag is cast to the item list. The field now points at
                // the new list, which setData also hands to the adapter, so click positions index
                // the same list.
                mListData = (List<SubscribeListBean>) changeEvent.data;
                setData(mListData);
            } else {
                // Any code other than 200 shows the event's message and keeps the current list.
                showToast(changeEvent.msg);
            }
        }
    }

    /**
     * The parameter shadows the field; both refer to the same list when called from updateView.
     */
    private void setData(List<SubscribeListBean> mListData) {
        // Clears any flags already set so no item starts checked; the price text is not recomputed
        // here.
        for (int i = 0; i < mListData.size(); i++) {
            mListData.get(i).setChecked(false);
        }
        // The placeholder image shows only when the list is empty.
        if (mListData.size() > 0) {
            mIvNocontent.setVisibility(View.GONE);
        } else {
            mIvNocontent.setVisibility(View.VISIBLE);
        }
        subscribeAdapter.setNewData(mListData);
    }

    @Override
    protected boolean flux() {
        return true;
    }
}
