/*
 * Binds the view fields of a Webview3Act to views looked up by id in its layout, and clears them
 * again. A binding is built with either the activity's window or a given root view. Each lookup
 * must succeed, or Butter Knife's helper throws an exception that names the field. unbind nulls
 * the same thirteen fields and may be called only once for each binding.
 */
package com.tortelin.yoyo.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.tencent.smtt.sdk.WebView;

public class Webview3Act_ViewBinding implements Unbinder {
  private Webview3Act target;

  @UiThread
  public Webview3Act_ViewBinding(Webview3Act target) {
    // Using the window's decor view as the root makes every view in the activity's layout
    // reachable, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Webview3Act_ViewBinding(Webview3Act target, View source) {
    // The target is stored only so that unbind can find the fields to clear.
    this.target = target;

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
    // This line uses the untyped lookup, so the line view is bound as a plain View with no cast
    // check.
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mBtPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'mBtPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its views can still be
    // cleared below.
    Webview3Act target = this.target;
    // A second unbind call finds the target already null and throws, so each binding can be
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.mBtPay = null;
  }
}
