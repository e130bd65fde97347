/*
 * Connects LifeFragment's six @BindView fields to the views with those ids under the given root,
 * and nulls them on unbind. findRequiredViewAsType throws if an id is missing or has another type,
 * so the fragment's layout must hold each id with the declared class.
 */
package com.tortelin.yoyo.ui.fragment.life;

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

public class LifeFragment_ViewBinding implements Unbinder {
  private LifeFragment target;

  @UiThread
  public LifeFragment_ViewBinding(LifeFragment target, View source) {
    // Kept so unbind knows which fragment's fields to clear.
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
    LifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    // After this the fragment's view fields are null, so anything that touches them, such as
    // getScrollY, must not run after unbind.
    target.mBanner = null;
    target.mRecyclerView = null;
    target.mRecyclerViewNews = null;
    target.mTvTitleBanner = null;
    target.mRefreshLayout = null;
    target.mNestedScrollView = null;
  }
}
