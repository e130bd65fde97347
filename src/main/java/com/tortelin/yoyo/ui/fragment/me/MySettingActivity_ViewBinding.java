/*
 * Binds MySettingActivity's six view fields to views found by id, searching either a given source
 * view or the activity window's decor view. unbind sets all six fields back to null. A second
 * unbind on the same instance throws, because the target reference is cleared first.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, makes the lookup throw with the field name in
    // the message.
    target.mRlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'mRlVersion'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
    target.mRlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'mRlPrivacy'", RelativeLayout.class);
    target.mRlUserAgreement = Utils.findRequiredViewAsType(source, R.id.rl_user_agreement, "field 'mRlUserAgreement'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields removes the activity's references to its views so they can be collected.
    target.mRlVersion = null;
    target.mIvBack = null;
    target.mRlAbout = null;
    target.mRlPrivacy = null;
    target.mRlUserAgreement = null;
    target.tvVersion = null;
  }
}
