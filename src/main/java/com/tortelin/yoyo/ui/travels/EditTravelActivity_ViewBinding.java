/*
 * Binds EditTravelActivity's view fields to views looked up by ID and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup is required, so a missing ID or a wrong view type fails during
 * construction. unbind nulls every field and can run once per binding.
 */
package com.tortelin.yoyo.ui.travels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class EditTravelActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private EditTravelActivity target;

  @UiThread
  public EditTravelActivity_ViewBinding(EditTravelActivity target) {
    // The decor view covers the whole window, so every ID in the layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTravelActivity_ViewBinding(EditTravelActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this ID is missing.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mIvCover'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'mIvAdd'", ImageView.class);
    target.mIvAddText = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'mIvAddText'", TextView.class);
    target.mRlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mTvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.relat_back, "field 'mIvBack'", RelativeLayout.class);
    target.linearPublish = Utils.findRequiredViewAsType(source, R.id.linear_publish, "field 'linearPublish'", LinearLayout.class);
    target.linearSave = Utils.findRequiredViewAsType(source, R.id.linear_save, "field 'linearSave'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTravelActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the activity holding no view references after unbind.
    target.mIvCover = null;
    target.mIvAdd = null;
    target.mIvAddText = null;
    target.mRlAdd = null;
    target.mRecyclerView = null;
    target.mTvSave = null;
    target.mTvPublish = null;
    target.mEtTitle = null;
    target.mIvBack = null;
    target.linearPublish = null;
    target.linearSave = null;
  }
}
