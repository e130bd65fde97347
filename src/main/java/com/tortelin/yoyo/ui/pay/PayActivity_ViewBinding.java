/*
 * Fills PayActivity's view fields by looking up each id in a root view, and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that root, so it
 * must run after the layout has been set. Each lookup requires a view of the stated type and
 * otherwise fails with an error naming the field. unbind works once: it drops the target reference
 * and nulls every field it set.
 */
package com.tortelin.yoyo.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    target.mCheckWx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'mCheckWx'", CheckBox.class);
    target.mCheckAli = Utils.findRequiredViewAsType(source, R.id.check_ali, "field 'mCheckAli'", CheckBox.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvOrderno = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'mTvOrderno'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mBtPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'mBtPay'", Button.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mRlWx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'mRlWx'", RelativeLayout.class);
    target.mRlAli = Utils.findRequiredViewAsType(source, R.id.rl_ali, "field 'mRlAli'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws instead of writing to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckWx = null;
    target.mCheckAli = null;
    target.mIvBack = null;
    target.mTvOrderno = null;
    target.mTvPrice = null;
    target.mBtPay = null;
    target.mTvMinute = null;
    target.mRlWx = null;
    target.mRlAli = null;
  }
}
