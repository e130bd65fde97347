/*
 * Binds the feedback screen's back button, two text fields and submit button to the activity's
 * fields, and later releases them. The constructor finds each view by id under a root view, and
 * unbind nulls the same four fields.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class MyOpinionActivity_ViewBinding implements Unbinder {
  private MyOpinionActivity target;

  @UiThread
  public MyOpinionActivity_ViewBinding(MyOpinionActivity target) {
    // Uses the window's decor view, so ids anywhere in the activity's layout are reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOpinionActivity_ViewBinding(MyOpinionActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtCotent = Utils.findRequiredViewAsType(source, R.id.et_cotent, "field 'mEtCotent'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOpinionActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEtCotent = null;
    target.mEtEmail = null;
    target.mBtSubmit = null;
  }
}
