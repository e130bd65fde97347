/*
 * Binds MagazineActivity's back icon, three tab buttons and radio group from a root view by id,
 * with a type check on each, and releases them in unbind. unbind clears the target before nulling
 * the fields, so a second call throws IllegalStateException.
 */
package com.tortelin.yoyo.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class MagazineActivity_ViewBinding implements Unbinder {
  private MagazineActivity target;

  @UiThread
  public MagazineActivity_ViewBinding(MagazineActivity target) {
    // Defaults the root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagazineActivity_ViewBinding(MagazineActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRbEl = Utils.findRequiredViewAsType(source, R.id.rb_el, "field 'mRbEl'", RadioButton.class);
    target.mRbSu = Utils.findRequiredViewAsType(source, R.id.rb_su, "field 'mRbSu'", RadioButton.class);
    target.mRbBook = Utils.findRequiredViewAsType(source, R.id.rb_book, "field 'mRbBook'", RadioButton.class);
    target.mRgBottom = Utils.findRequiredViewAsType(source, R.id.rg_selector, "field 'mRgBottom'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagazineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRbEl = null;
    target.mRbSu = null;
    target.mRbBook = null;
    target.mRgBottom = null;
  }
}
