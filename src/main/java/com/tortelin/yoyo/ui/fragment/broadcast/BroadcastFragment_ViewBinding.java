/*
 * Connects BroadcastFragment's two lists and placeholder image to the views under the given root,
 * requiring each id to be present with the stated type. unbind nulls the three fields and the
 * target, and a second call throws IllegalStateException. Only a constructor taking an explicit
 * root view is present.
 */
package com.tortelin.yoyo.ui.fragment.broadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class BroadcastFragment_ViewBinding implements Unbinder {
  private BroadcastFragment target;

  @UiThread
  public BroadcastFragment_ViewBinding(BroadcastFragment target, View source) {
    this.target = target;

    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mIvNocontent = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNocontent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastFragment target = this.target;
    // target becomes null only here, so its null state marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView1 = null;
    target.mRecyclerView2 = null;
    target.mIvNocontent = null;
  }
}
