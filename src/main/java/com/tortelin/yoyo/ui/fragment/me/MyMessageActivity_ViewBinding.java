/*
 * Binds the message screen's two tab labels, two swipe lists, back button and empty-state image to
 * the activity's fields, and later releases them. The constructor finds each view under a root
 * view, and unbind nulls the same six fields. The binding has to exist before initData configures
 * the lists.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // The decor view is the search root, so any id in the activity's view tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // The left list field is bound to the plain recyclerView id, and the right list to
    // recyclerView2.
    target.mRecyclerViewleft = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewleft'", SwipeMenuRecyclerView.class);
    target.mRecyclerViewright = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mRecyclerViewright'", SwipeMenuRecyclerView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvNocontent = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNocontent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // target is cleared before the fields are nulled, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mTvRight = null;
    target.mRecyclerViewleft = null;
    target.mRecyclerViewright = null;
    target.mIvBack = null;
    target.mIvNocontent = null;
  }
}
