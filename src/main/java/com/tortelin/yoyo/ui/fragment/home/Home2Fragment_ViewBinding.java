/*
 * Looks up the thirteen views of Home2Fragment in its inflated root view, stores them in the
 * fragment's fields, and clears them again on unbind.
 */
package com.tortelin.yoyo.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class Home2Fragment_ViewBinding implements Unbinder {
  private Home2Fragment target;

  /**
   * Takes the fragment's root view as the source, since a fragment has no window of its own to
   * search.
   */
  @UiThread
  public Home2Fragment_ViewBinding(Home2Fragment target, View source) {
    this.target = target;

    // Each typed lookup throws with the field name if the id is missing from the layout or the
    // view has a different class.
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tl_coupon, "field 'mTableLayout'", TabLayout.class);
    target.mTableLayout2 = Utils.findRequiredViewAsType(source, R.id.tl_coupon2, "field 'mTableLayout2'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'mViewPager'", ViewPager.class);
    target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_searchtext, "field 'mTvSearchText'", TextView.class);
    target.mIvSearchImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvSearchImg'", ImageView.class);
    target.mTvSearchBg = Utils.findRequiredViewAsType(source, R.id.tv_searchbg, "field 'mTvSearchBg'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
    // view1 and view2 are bound as plain View, so only the presence check applies to them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Home2Fragment target = this.target;
    // A second unbind throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the destroyed view hierarchy be released while the fragment object
    // itself may live on.
    target.mTableLayout = null;
    target.mTableLayout2 = null;
    target.mViewPager = null;
    target.mLlCoupon = null;
    target.mRlSearch = null;
    target.mRlTitle = null;
    target.mTvSearchText = null;
    target.mIvSearchImg = null;
    target.mTvSearchBg = null;
    target.mIvLogo = null;
    target.mRlBg = null;
    target.view1 = null;
    target.view2 = null;
  }
}
