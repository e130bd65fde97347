/*
 * Finds the recycler view, the refresh layout and the empty-state image in the fragment's view and
 * assigns them to its @BindView fields; unbind sets them back to null and throws if called twice.
 * This binder has no one-argument constructor, so the caller must pass the root view that holds
 * these ids.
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

public class UnpaidFragment_ViewBinding implements Unbinder {
  private UnpaidFragment target;

  @UiThread
  public UnpaidFragment_ViewBinding(UnpaidFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIvNull = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnpaidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvNull = null;
  }
}
