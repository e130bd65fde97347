/*
 * Binds MyVersionActivity's back icon and version text fields by id, searching the window's decor
 * view when no source view is given. unbind nulls both fields, and a second unbind throws because
 * the target was already cleared.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class MyVersionActivity_ViewBinding implements Unbinder {
  private MyVersionActivity target;

  @UiThread
  public MyVersionActivity_ViewBinding(MyVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVersionActivity_ViewBinding(MyVersionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the expected class.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_versiontext, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.tvVersion = null;
  }
}
