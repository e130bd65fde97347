/*
 * Binds ActSearchActivity's view fields to views in its layout and clears them on unbind. The
 * one-argument constructor looks the views up in the activity window's decor view. Every lookup is
 * required, so a missing id or a wrong view type fails at bind time instead of leaving a null
 * field.
 */
package com.tortelin.yoyo.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class ActSearchActivity_ViewBinding implements Unbinder {
  private ActSearchActivity target;

  @UiThread
  public ActSearchActivity_ViewBinding(ActSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActSearchActivity_ViewBinding(ActSearchActivity target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtKw = Utils.findRequiredViewAsType(source, R.id.et_kw, "field 'mEtKw'", EditText.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mIvNocontent = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNocontent'", ImageView.class);
  }

  /**
   * Nulls the target reference first, so a second unbind throws IllegalStateException, then clears
   * each view field so the activity stops holding its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mRecyclerView = null;
    target.mEtKw = null;
    target.mIvSearch = null;
    target.mIvNocontent = null;
  }
}
