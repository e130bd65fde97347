/*
 * Binds EditWrodActivity's back button, finish button and text field by ID from the decor view or
 * from a given root, failing if any of them is missing. unbind nulls all three fields and throws
 * if called again.
 */
package com.tortelin.yoyo.ui.travels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class EditWrodActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private EditWrodActivity target;

  @UiThread
  public EditWrodActivity_ViewBinding(EditWrodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditWrodActivity_ViewBinding(EditWrodActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditWrodActivity target = this.target;
    // A repeated unbind is reported with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvFinish = null;
    target.mEtContent = null;
  }
}
