/*
 * Binds the four views of ConfirmSubscribeActivity into its fields and releases them again on
 * unbind.
 */
package com.tortelin.yoyo.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class ConfirmSubscribeActivity_ViewBinding implements Unbinder {
  private ConfirmSubscribeActivity target;

  @UiThread
  public ConfirmSubscribeActivity_ViewBinding(ConfirmSubscribeActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmSubscribeActivity_ViewBinding(ConfirmSubscribeActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is absent from the layout or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtSubscribe = Utils.findRequiredViewAsType(source, R.id.bt_subscribe, "field 'mBtSubscribe'", Button.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'mTvTotalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmSubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRecyclerView = null;
    target.mBtSubscribe = null;
    target.mIvBack = null;
    target.mTvTotalPrice = null;
  }
}
