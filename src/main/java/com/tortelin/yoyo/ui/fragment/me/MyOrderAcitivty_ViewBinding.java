/*
 * Binds the order screen's tab layout, pager and back button to the activity's fields, and later
 * releases them. The constructor finds each view by id under a root view, and unbind nulls the
 * same three fields.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class MyOrderAcitivty_ViewBinding implements Unbinder {
  private MyOrderAcitivty target;

  @UiThread
  public MyOrderAcitivty_ViewBinding(MyOrderAcitivty target) {
    // The decor view is the lookup root, so any view in the activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderAcitivty_ViewBinding(MyOrderAcitivty target, View source) {
    this.target = target;

    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tl_coupon, "field 'mTableLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'mViewPager'", ViewPager.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderAcitivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws.
    this.target = null;

    target.mTableLayout = null;
    target.mViewPager = null;
    target.mIvBack = null;
  }
}
