/*
 * Points ElectronicDetailActivity's card panel, two collect icons, back button, pay text, cover
 * image, catalog link and divider at the matching views under a root view, and nulls every one of
 * those fields on unbind. The single-argument constructor uses the activity's window decor view as
 * that root.
 */
package com.tortelin.yoyo.ui.fragment.magazine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.view.CardSlidePanel;

public class ElectronicDetailActivity_ViewBinding implements Unbinder {
  private ElectronicDetailActivity target;

  @UiThread
  public ElectronicDetailActivity_ViewBinding(ElectronicDetailActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicDetailActivity_ViewBinding(ElectronicDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails fast if the id is missing from the layout or the view has the
    // wrong type, and the quoted field name appears in that error.
    target.cardSlidePanel = Utils.findRequiredViewAsType(source, R.id.image_slide_panel, "field 'cardSlidePanel'", CardSlidePanel.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mIvCollect2 = Utils.findRequiredViewAsType(source, R.id.iv_collect2, "field 'mIvCollect2'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvReadPay = Utils.findRequiredViewAsType(source, R.id.tv_redpay, "field 'mTvReadPay'", TextView.class);
    target.mIvAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'mIvAll'", ImageView.class);
    target.mTvCheckCatalog = Utils.findRequiredViewAsType(source, R.id.tv_checkcatalog, "field 'mTvCheckCatalog'", TextView.class);
    // The divider is kept as a plain View, so the untyped lookup is enough.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicDetailActivity target = this.target;
    // Guards against a double unbind: after the first call target is null, and any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from keeping references to its views once
    // unbound.
    target.cardSlidePanel = null;
    target.mIvCollect = null;
    target.mIvCollect2 = null;
    target.mIvBack = null;
    target.mTvReadPay = null;
    target.mIvAll = null;
    target.mTvCheckCatalog = null;
    target.vLine = null;
  }
}
