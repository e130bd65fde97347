/*
 * Generated ButterKnife binding that finds the back button, the labels view and the publish button
 * of EditLabelActivity by ID and assigns them to its fields. unbind later clears those fields.
 */
package com.tortelin.yoyo.ui.travels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.donkingliang.labels.LabelsView;

public class EditLabelActivity_ViewBinding implements Unbinder {
  private EditLabelActivity target;

  @UiThread
  public EditLabelActivity_ViewBinding(EditLabelActivity target) {
    // With no explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLabelActivity_ViewBinding(EditLabelActivity target, View source) {
    this.target = target;

    // Throws if the ID is missing or is not the given type; the quoted field name goes into the
    // error message.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mlabelsView = Utils.findRequiredViewAsType(source, R.id.labelsfind, "field 'mlabelsView'", LabelsView.class);
    target.mTvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLabelActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mlabelsView = null;
    target.mTvPublish = null;
  }
}
