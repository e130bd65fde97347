/*
 * Binds RegisterActivity's six view fields to their ids under a root view, and sets them back to
 * null on unbind.
 */
package com.tortelin.yoyo.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that is already finished.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws IllegalStateException that names the field.
    target.mBtGetcode = Utils.findRequiredViewAsType(source, R.id.bt_getcode, "field 'mBtGetcode'", Button.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.llSanFang = Utils.findRequiredViewAsType(source, R.id.ll_sanfang, "field 'llSanFang'", LinearLayout.class);
    target.llSan = Utils.findRequiredViewAsType(source, R.id.ll_san, "field 'llSan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws because target is already null. Clearing target first means the
    // binding no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtGetcode = null;
    target.mEtPhone = null;
    target.mTvLogin = null;
    target.mIvBack = null;
    target.llSanFang = null;
    target.llSan = null;
  }
}
