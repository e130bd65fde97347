/*
 * View binder for CodeLoginActivity. The constructor finds five required views by id, by default
 * in the window's decor view, and assigns them to the activity's fields. unbind nulls the same
 * five fields and the target reference. A second call to unbind throws IllegalStateException
 * instead of silently doing nothing.
 */
package com.tortelin.yoyo.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Delegates to the two-argument constructor with the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target, View source) {
    this.target = target;

    target.mBtLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mBtLogin'", Button.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forgetpwd, "field 'mTvForgetPwd'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtLogin = null;
    target.mEtPhone = null;
    target.mTvForgetPwd = null;
    target.mTvRegister = null;
    target.mTvLogin = null;
  }
}
