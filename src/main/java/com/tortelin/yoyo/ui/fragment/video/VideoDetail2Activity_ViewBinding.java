package com.tortelin.yoyo.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

/**
 * Binds VideoDetail2Activity's paging list to its field. The page holders are filled when each page is
 * created, not here.
 */
public class VideoDetail2Activity_ViewBinding implements Unbinder {
  private VideoDetail2Activity target;

  @UiThread
  public VideoDetail2Activity_ViewBinding(VideoDetail2Activity target) {
    // Looks the view up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetail2Activity_ViewBinding(VideoDetail2Activity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetail2Activity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
