package com.tortelin.yoyo.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Butter Knife binding for WebviewAct. It fills the activity's view fields from its layout and
 * clears them again in unbind.
 */
public class WebviewAct_ViewBinding implements Unbinder {
  private WebviewAct target;

  @UiThread
  public WebviewAct_ViewBinding(WebviewAct target) {
    // Looks views up under the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewAct_ViewBinding(WebviewAct target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or has another type. The toolbar is the
    // support library one, and the WebView is com.tencent.smtt.sdk.WebView.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pg_bar, "field 'pgBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewAct target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.wbContent = null;
    target.pgBar = null;
  }
}
