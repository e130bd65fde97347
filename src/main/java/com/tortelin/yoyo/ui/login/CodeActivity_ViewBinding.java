/*
 * View binder for CodeActivity. The constructor looks up three required views by id and writes
 * them into the activity's fields. unbind clears those fields and can run only once per binder.
 */
package com.tortelin.yoyo.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.jyn.vcview.VerificationCodeView;

public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target) {
    // By default the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target, View source) {
    this.target = target;

    target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationCodeView'", VerificationCodeView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_errormsg, "field 'mTvErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verificationCodeView = null;
    target.mIvBack = null;
    target.mTvErrorMsg = null;
  }
}
