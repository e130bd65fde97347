/*
 * Connects HomeFragment's ten view fields to the inflated layout. The constructor looks up each
 * view by id in source and assigns it to the target. findRequiredViewAsType fails if a view is
 * missing or has the wrong type, and the field name it is given appears in that error. unbind can
 * run only once.
 */
package com.tortelin.yoyo.ui.fragment.home;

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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and null afterwards, which marks the bindings as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'mRlMore'", RelativeLayout.class);
    target.mTvTitleBanner = Utils.findRequiredViewAsType(source, R.id.tv_title_banner, "field 'mTvTitleBanner'", TextView.class);
    target.mIvUpdateHot = Utils.findRequiredViewAsType(source, R.id.iv_update_hot, "field 'mIvUpdateHot'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", MyRecyclerView.class);
    target.mRlMagazineBg = Utils.findRequiredViewAsType(source, R.id.rl_magazine_bg, "field 'mRlMagazineBg'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.mBanner = null;
    target.mRecyclerView = null;
    target.mRlMore = null;
    target.mTvTitleBanner = null;
    target.mIvUpdateHot = null;
    target.mNestedScrollView = null;
    target.mRecycler = null;
    target.mRlMagazineBg = null;
    target.mRefreshLayout = null;
    target.mAddress = null;
  }
}
