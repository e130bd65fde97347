/*
 * Connects MyPrevelActivity's annotated view fields to the views in its layout and later clears
 * them. One constructor uses the activity window's decor view as the search root and passes it to
 * the other. That constructor looks up each id and assigns the result to the matching field.
 * unbind drops the target and sets every field back to null, so an instance can be unbound only
 * once.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class MyPrevelActivity_ViewBinding implements Unbinder {
  private MyPrevelActivity target;

  @UiThread
  public MyPrevelActivity_ViewBinding(MyPrevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrevelActivity_ViewBinding(MyPrevelActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not the given class; the
    // quoted field name is used in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlWrite = Utils.findRequiredViewAsType(source, R.id.rl_write, "field 'mRlWrite'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvUnfinish = Utils.findRequiredViewAsType(source, R.id.tv_unfinish, "field 'mTvUnfinish'", TextView.class);
    target.mTvExamine = Utils.findRequiredViewAsType(source, R.id.tv_examine, "field 'mTvExamine'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mRlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'mRlFinish'", RelativeLayout.class);
    target.mRlExamine = Utils.findRequiredViewAsType(source, R.id.rl_examine, "field 'mRlExamine'", RelativeLayout.class);
    target.mRlUnfinish = Utils.findRequiredViewAsType(source, R.id.rl_nofinish, "field 'mRlUnfinish'", RelativeLayout.class);
    target.mFinishCount = Utils.findRequiredViewAsType(source, R.id.finishcount, "field 'mFinishCount'", TextView.class);
    target.mExamineCount = Utils.findRequiredViewAsType(source, R.id.examinecount, "field 'mExamineCount'", TextView.class);
    target.mUnfinishCount = Utils.findRequiredViewAsType(source, R.id.unfinishcount, "field 'mUnfinishCount'", TextView.class);
    target.mIvNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'mIvNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrevelActivity target = this.target;
    // target is cleared before the fields, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be garbage-collected once nothing else holds them, even
    // while the activity object still exists.
    target.mRecyclerView = null;
    target.mRlWrite = null;
    target.mIvBack = null;
    target.mTvUnfinish = null;
    target.mTvExamine = null;
    target.mTvFinish = null;
    target.mRlFinish = null;
    target.mRlExamine = null;
    target.mRlUnfinish = null;
    target.mFinishCount = null;
    target.mExamineCount = null;
    target.mUnfinishCount = null;
    target.mIvNull = null;
  }
}
