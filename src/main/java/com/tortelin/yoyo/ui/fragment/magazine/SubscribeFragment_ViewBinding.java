/*
 * Connects each view field of SubscribeFragment to its view in the inflated layout by id, and
 * clears those fields again on unbind. The constructor must run on the UI thread with the layout's
 * root view before the fragment uses any field, and unbind can succeed only once.
 */
package com.tortelin.yoyo.ui.fragment.magazine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class SubscribeFragment_ViewBinding implements Unbinder {
  private SubscribeFragment target;

  @UiThread
  public SubscribeFragment_ViewBinding(SubscribeFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the string names the
    // field in that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtSubscribe = Utils.findRequiredViewAsType(source, R.id.bt_subscribe, "field 'mBtSubscribe'", Button.class);
    target.mLlReduce = Utils.findRequiredViewAsType(source, R.id.ll_reduce, "field 'mLlReduce'", LinearLayout.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mIvReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'mIvReduce'", ImageView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", EditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvNocontent = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNocontent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no views after unbind; any later use of them
    // raises a NullPointerException.
    target.mRecyclerView = null;
    target.mBtSubscribe = null;
    target.mLlReduce = null;
    target.mLlAdd = null;
    target.mIvAdd = null;
    target.mIvReduce = null;
    target.mTvCount = null;
    target.mTvPrice = null;
    target.mIvNocontent = null;
  }
}
