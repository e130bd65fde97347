/*
 * Binds and releases the view fields of HomeSearchActivity. The constructor looks up each id in
 * the given root view and assigns the view to its field, checking the type as it goes. unbind
 * clears the target and nulls every field, so the views are no longer referenced after teardown.
 * Binding must happen before the activity reads any of these fields, and unbind may run only once.
 */
package com.tortelin.yoyo.ui.fragment.home;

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
import com.donkingliang.labels.LabelsView;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks a binding already released.
   */
  private HomeSearchActivity target;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'mRlNull'", RelativeLayout.class);
    target.mLlNotnull = Utils.findRequiredViewAsType(source, R.id.ll_notnull, "field 'mLlNotnull'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mTvSearchCount = Utils.findRequiredViewAsType(source, R.id.tv_searchcount, "field 'mTvSearchCount'", TextView.class);
    target.mLabels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'mLabels'", LabelsView.class);
    // view2 is bound as a plain View without a type check, matching its field type.
    target.mView = Utils.findRequiredView(source, R.id.view2, "field 'mView'");
    target.mRlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'mRlHistory'", RelativeLayout.class);
    target.mLabelsfind = Utils.findRequiredViewAsType(source, R.id.labelsfind, "field 'mLabelsfind'", LabelsView.class);
    target.mEtKw = Utils.findRequiredViewAsType(source, R.id.et_kw, "field 'mEtKw'", EditText.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delte, "field 'mIvDelete'", ImageView.class);
    target.mIvSearchState = Utils.findRequiredViewAsType(source, R.id.search_state, "field 'mIvSearchState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mRlNull = null;
    target.mLlNotnull = null;
    target.mRecyclerView = null;
    target.mIvSearch = null;
    target.mTvSearchCount = null;
    target.mLabels = null;
    target.mView = null;
    target.mRlHistory = null;
    target.mLabelsfind = null;
    target.mEtKw = null;
    target.mIvDelete = null;
    target.mIvSearchState = null;
  }
}
