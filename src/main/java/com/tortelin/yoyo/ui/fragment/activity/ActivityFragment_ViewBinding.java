/*
 * Binds ActivityFragment's view fields to views found under the given source view and clears them
 * on unbind. Unlike the activity binding, there is no one-argument constructor, because the caller
 * must supply the fragment's inflated view. Every lookup is required, so a missing id or a view of
 * another type fails at bind time rather than leaving a null field for the fragment to hit later.
 */
package com.tortelin.yoyo.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  @UiThread
  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mTvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_searchtext, "field 'mTvSearchText'", TextView.class);
    target.mIvSearchImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvSearchImg'", ImageView.class);
    target.mTvSearchBg = Utils.findRequiredViewAsType(source, R.id.tv_searchbg, "field 'mTvSearchBg'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    // The divider is bound as a plain View, so no type check is needed.
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Clearing target first makes a second unbind throw. The fields are then nulled so the fragment
   * no longer holds views from a destroyed layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRlSearch = null;
    target.mTvSearchText = null;
    target.mIvSearchImg = null;
    target.mTvSearchBg = null;
    target.mRlTitle = null;
    target.mNestedScrollView = null;
    target.mLineView = null;
    target.mBanner = null;
    target.mRefreshLayout = null;
  }
}
