/*
 * Binds TravelFragment's six view fields to views in its layout by id and clears them again on
 * unbind. The constructor looks up each view in source with Utils.findRequiredViewAsType, which
 * throws if the id is absent or the view has another type, so a layout that drops one of these ids
 * fails at binding time. unbind can run only once: it forgets the target first, so a second call
 * throws IllegalStateException, and then it nulls every field so the fragment no longer holds its
 * views.
 */
package com.tortelin.yoyo.ui.fragment.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class TravelFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null once unbind has run.
   */
  private TravelFragment target;

  @UiThread
  public TravelFragment_ViewBinding(TravelFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewNews = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mRecyclerViewNews'", RecyclerView.class);
    target.mTvTitleBanner = Utils.findRequiredViewAsType(source, R.id.tv_title_banner, "field 'mTvTitleBanner'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mRecyclerView = null;
    target.mRecyclerViewNews = null;
    target.mTvTitleBanner = null;
    target.mRefreshLayout = null;
    target.mNestedScrollView = null;
  }
}
