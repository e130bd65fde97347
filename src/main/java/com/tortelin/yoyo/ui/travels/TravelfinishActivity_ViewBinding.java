/*
 * Fills the back button, title and RecyclerView fields of a TravelfinishActivity from its views,
 * and clears them again in unbind. The one-argument constructor looks in the decor view, so it
 * must run after the content view is set.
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
 * Binds the back button, title and list of TravelfinishActivity, and releases them in unbind().
 */
public class TravelfinishActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which marks the bindings as released.
   */
  private TravelfinishActivity target;

  @UiThread
  public TravelfinishActivity_ViewBinding(TravelfinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelfinishActivity_ViewBinding(TravelfinishActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent or the view has the wrong class. The quoted
    // text names the field in that error.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelfinishActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
  }
}
