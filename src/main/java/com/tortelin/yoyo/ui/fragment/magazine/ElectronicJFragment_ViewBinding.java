/*
 * Connects ElectronicJFragment's view fields to the views of its layout. The constructor looks up
 * each view by id in source and assigns it to its field, and unbind sets all of those fields back
 * to null. Each lookup fails with an exception naming the field if the id is missing or the view
 * has another type.
 */
package com.tortelin.yoyo.ui.fragment.magazine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class ElectronicJFragment_ViewBinding implements Unbinder {
  private ElectronicJFragment target;

  @UiThread
  public ElectronicJFragment_ViewBinding(ElectronicJFragment target, View source) {
    this.target = target;

    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tl_coupon, "field 'mTableLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvBottm = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'mIvBottm'", ImageView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtKw = Utils.findRequiredViewAsType(source, R.id.et_kw, "field 'mEtKw'", EditText.class);
    target.mIvNocontent = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNocontent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicJFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.mTableLayout = null;
    target.mRecyclerView = null;
    target.mTvTime = null;
    target.mIvBottm = null;
    target.mIvSearch = null;
    target.mEtKw = null;
    target.mIvNocontent = null;
  }
}
