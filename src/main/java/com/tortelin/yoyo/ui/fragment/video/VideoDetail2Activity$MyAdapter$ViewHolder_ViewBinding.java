/*
 * Binds the views of one VideoDetail2Activity adapter item to its ViewHolder. The constructor
 * looks up eight views by id in the item view and stores each in the matching holder field, and
 * unbind sets those same fields back to null. The holder's constructor reaches this class through
 * ButterKnife.bind, so the fields are filled before onBindViewHolder uses them.
 */
package com.tortelin.yoyo.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.view.LockerJzvdStd;

public class VideoDetail2Activity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected and
   * rejected.
   */
  private VideoDetail2Activity.MyAdapter.ViewHolder target;

  @UiThread
  public VideoDetail2Activity$MyAdapter$ViewHolder_ViewBinding(VideoDetail2Activity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the item layout or the view is not of the given
    // class; the quoted text names the field in that error.
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jzvdStd'", LockerJzvdStd.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.mRlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'mRlImg'", RelativeLayout.class);
    target.ia_back = Utils.findRequiredViewAsType(source, R.id.ia_back, "field 'ia_back'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetail2Activity.MyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzvdStd = null;
    target.mBanner = null;
    target.scrollView = null;
    target.mRlImg = null;
    target.ia_back = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
