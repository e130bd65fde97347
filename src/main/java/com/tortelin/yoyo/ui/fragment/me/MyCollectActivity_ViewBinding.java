/*
 * Fills and clears the ten view fields of MyCollectActivity by id. The one-argument constructor
 * searches the window's decor view, so the activity's content view must be set first; the
 * two-argument form searches the given view. unbind nulls every field and forgets the target, so
 * calling it twice throws IllegalStateException.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and names the field in the error.
    target.mTvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_titleleft, "field 'mTvTitleLeft'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_titleright, "field 'mTvTitleRight'", TextView.class);
    // The two indicator fields are declared as plain View, so only their presence is checked here,
    // not their type.
    target.mIvImgleft = Utils.findRequiredView(source, R.id.iv_imgleft, "field 'mIvImgleft'");
    target.mIvImgright = Utils.findRequiredView(source, R.id.iv_imgright, "field 'mIvImgright'");
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'mIvNull'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind take the throwing branch above.
    this.target = null;

    target.mTvTitleLeft = null;
    target.mTvTitleRight = null;
    target.mIvImgleft = null;
    target.mIvImgright = null;
    target.mLlLeft = null;
    target.mLlRight = null;
    target.mIvBack = null;
    target.mIvNull = null;
    target.mRecyclerView = null;
    target.mRecyclerView2 = null;
  }
}
