/*
 * Fills FinishFragment's three bound view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FinishFragment_ViewBinding implements Unbinder {
  private FinishFragment target;

  @UiThread
  public FinishFragment_ViewBinding(FinishFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. The quoted field name
    // goes into the exception raised when the view is absent or of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIvNull = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishFragment target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvNull = null;
  }
}
