/*
 * Binds LoginActivity's view fields to the views with matching ids, and clears them again. The
 * constructor looks up each view under a root view and assigns it to the activity field. unbind
 * drops the activity reference and sets every field back to null.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * With no root given, the window's decor view is searched, so the activity's content view must
   * already be set.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, throws
    // IllegalStateException with the quoted field name in the message.
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    target.mBtLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mBtLogin'", Button.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mBtnCodelogin = Utils.findRequiredViewAsType(source, R.id.bt_codelogin, "field 'mBtnCodelogin'", TextView.class);
    target.mTvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forgetpwd, "field 'mTvForgetPwd'", TextView.class);
    target.mLlQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'mLlQq'", LinearLayout.class);
    target.mLlWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
    target.mLlWb = Utils.findRequiredViewAsType(source, R.id.ll_wb, "field 'mLlWb'", LinearLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRegister = null;
    target.mBtLogin = null;
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mBtnCodelogin = null;
    target.mTvForgetPwd = null;
    target.mLlQq = null;
    target.mLlWx = null;
    target.mLlWb = null;
    target.mIvBack = null;
  }
}
