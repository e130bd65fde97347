/*
 * Connects EnrollActivity's annotated view fields to the views in its layout and later disconnects
 * them. The one-argument constructor searches the activity's decor view. The two-argument one
 * looks up each id under the given root, requires a view of the stated type and writes it into the
 * target's field. unbind clears every field and the held target; a second call throws
 * IllegalStateException because target is already null.
 */
package com.tortelin.yoyo.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class EnrollActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a repeated unbind is detected.
   */
  private EnrollActivity target;

  @UiThread
  public EnrollActivity_ViewBinding(EnrollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnrollActivity_ViewBinding(EnrollActivity target, View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a view is missing or has the
    // wrong type.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mBtnPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'mBtnPay'", Button.class);
    target.mIvIsOpen = Utils.findRequiredViewAsType(source, R.id.iv_isopen, "field 'mIvIsOpen'", ImageView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'mTvTotalPrice'", TextView.class);
    target.mTvIntegralrate = Utils.findRequiredViewAsType(source, R.id.tv_integralrate, "field 'mTvIntegralrate'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrollActivity target = this.target;
    // The target is captured in a local before the field is cleared, so the view fields can still
    // be nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mBtnPay = null;
    target.mIvIsOpen = null;
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvTotalPrice = null;
    target.mTvIntegralrate = null;
    target.mEtPhone = null;
    target.mEtName = null;
  }
}
