/*
 * Fills PaySuccessActivity's five view fields from a root view, which defaults to the window's
 * decor view, and nulls them again on unbind. Each lookup demands a view of the given type and
 * fails with an error naming the field if it is absent. A second unbind throws, because the first
 * one clears the target reference.
 */
package com.tortelin.yoyo.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    // The title view is bound here, but PaySuccessActivity never sets text on it.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvPayState = Utils.findRequiredViewAsType(source, R.id.tv_paystate, "field 'mTvPayState'", TextView.class);
    target.mTvCheckorder = Utils.findRequiredViewAsType(source, R.id.tv_checkorder, "field 'mTvCheckorder'", TextView.class);
    target.mTvGohome = Utils.findRequiredViewAsType(source, R.id.tv_gohome, "field 'mTvGohome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // Guards against unbinding twice, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvImg = null;
    target.mTvPayState = null;
    target.mTvCheckorder = null;
    target.mTvGohome = null;
  }
}
