/*
 * Points BookshelfFragment's recycler view and empty-state image at the matching views inside the
 * given root view, and clears both fields again on unbind.
 */
package com.tortelin.yoyo.ui.fragment.magazine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class BookshelfFragment_ViewBinding implements Unbinder {
  private BookshelfFragment target;

  @UiThread
  public BookshelfFragment_ViewBinding(BookshelfFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvNocontent = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNocontent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookshelfFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvNocontent = null;
  }
}
