/*
 * Finds each view that OrderDetailActivity marks with @BindView and assigns it to the matching
 * field, and unbind clears those fields again. Utils.findRequiredViewAsType throws an exception
 * naming the field when an id is missing from the source view or the view has another type. A
 * layout that drops or retypes any of these ids therefore fails when the views are bound.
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

/**
 * The activity is held from construction until unbind; a null target means the bindings were
 * already cleared.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The one-argument form searches the whole window through its decor view, so the activity's
    // content must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each description string names the field and appears in the exception message if that lookup
    // fails.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvPayState = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'mTvPayState'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.pya_time, "field 'mTvPayTime'", TextView.class);
    target.mIvPayImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'mIvPayImg'", ImageView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'mTvTotalPrice'", TextView.class);
    target.mTvCteateTime = Utils.findRequiredViewAsType(source, R.id.tv_createtime2, "field 'mTvCteateTime'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_ordertext, "field 'mTvOrderNo'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_deleteorder, "field 'mTvDelete'", TextView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_payorder, "field 'mTvPay'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancelorder, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here every bound field of the activity is null, so any code that still touches these
    // views must run before unbind.
    target.mIvBack = null;
    target.mTvPayState = null;
    target.mTvPayTime = null;
    target.mIvPayImg = null;
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvDate = null;
    target.mTvPrice = null;
    target.mTvTotalPrice = null;
    target.mTvCteateTime = null;
    target.mTvOrderNo = null;
    target.mTvDelete = null;
    target.mTvPay = null;
    target.mTvCancel = null;
  }
}
