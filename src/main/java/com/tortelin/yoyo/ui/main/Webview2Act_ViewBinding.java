/*
 * Connects Webview2Act's view fields to views in its layout and later clears them. The
 * one-argument constructor searches under the activity window's decor view, so the content view
 * must already be set when it runs. The two-argument constructor accepts any root view. unbind
 * nulls every field the constructor set and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.tortelin.yoyo.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.tencent.smtt.sdk.WebView;

public class Webview2Act_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private Webview2Act target;

  @UiThread
  public Webview2Act_ViewBinding(Webview2Act target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Webview2Act_ViewBinding(Webview2Act target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when an id is missing under
    // source or the view has another type, so every id here must exist in the layout.
    target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pg_bar, "field 'pgBar'", ProgressBar.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mIvShape = Utils.findRequiredViewAsType(source, R.id.iv_shape, "field 'mIvShape'", ImageView.class);
    target.mIvZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
    target.mIvZan2 = Utils.findRequiredViewAsType(source, R.id.iv_zan2, "field 'mIvZan2'", ImageView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mIvCollect2 = Utils.findRequiredViewAsType(source, R.id.iv_collect2, "field 'mIvCollect2'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // mLineView is looked up as a plain View, with no type cast.
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Webview2Act target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the binding already counts as unbound
    // while they are cleared.
    this.target = null;

    target.wbContent = null;
    target.pgBar = null;
    target.mRlTitle = null;
    target.mIvShape = null;
    target.mIvZan = null;
    target.mIvZan2 = null;
    target.mIvCollect = null;
    target.mIvCollect2 = null;
    target.mIvBack = null;
    target.mTvCount = null;
    target.mLineView = null;
    target.mTvEdit = null;
  }
}
