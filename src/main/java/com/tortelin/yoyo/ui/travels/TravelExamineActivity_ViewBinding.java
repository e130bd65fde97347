/*
 * Fills three view fields of TravelExamineActivity from a view tree when constructed, and nulls
 * them again in unbind. The one-argument constructor searches the activity's whole window, and a
 * binding can be unbound only once.
 */
package com.tortelin.yoyo.ui.travels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

/**
 * Binds TravelExamineActivity's views to its fields; each lookup is required and fails if the view
 * is missing or of another type.
 */
public class TravelExamineActivity_ViewBinding implements Unbinder {
  private TravelExamineActivity target;

  @UiThread
  public TravelExamineActivity_ViewBinding(TravelExamineActivity target) {
    // The decor view is the window's root, so every view of the activity's layout is reachable
    // from it; the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelExamineActivity_ViewBinding(TravelExamineActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelExamineActivity target = this.target;
    // The target was nulled by the first call, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
  }
}
