/*
 * Connects MeFragment's view fields to the views of its layout and later disconnects them. The
 * constructor looks up each of the nineteen ids in the source view and stores it in the matching
 * field; a missing id or a view of the wrong type stops binding with an exception naming the
 * field. unbind clears the same fields once, and a second call throws.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind detects a repeated
   * call.
   */
  private MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type, so the layout's views must match: rl_prevel
    // must be a LinearLayout although its field starts with mRl, and iv_head a CircleImageView.
    target.mTvLoginRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'mTvLoginRegister'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mRlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'mRlIntegral'", RelativeLayout.class);
    target.mRlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'mRlSetting'", RelativeLayout.class);
    target.mBtExit = Utils.findRequiredViewAsType(source, R.id.bt_exit, "field 'mBtExit'", Button.class);
    target.mLlMyBookShelf = Utils.findRequiredViewAsType(source, R.id.ll_mybookshelf, "field 'mLlMyBookShelf'", LinearLayout.class);
    target.mLlActivity = Utils.findRequiredViewAsType(source, R.id.ll_acitivty, "field 'mLlActivity'", LinearLayout.class);
    target.mRlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collcet, "field 'mRlCollect'", RelativeLayout.class);
    target.mRlHelp = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'mRlHelp'", RelativeLayout.class);
    target.mRlPrevel = Utils.findRequiredViewAsType(source, R.id.rl_prevel, "field 'mRlPrevel'", LinearLayout.class);
    target.mRlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'mRlOrder'", RelativeLayout.class);
    target.mRlCache = Utils.findRequiredViewAsType(source, R.id.rl_cache, "field 'mRlCache'", RelativeLayout.class);
    target.mTvCacheCount = Utils.findRequiredViewAsType(source, R.id.tv_cachecount, "field 'mTvCacheCount'", TextView.class);
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvIntegralText = Utils.findRequiredViewAsType(source, R.id.tv_integarltext, "field 'mTvIntegralText'", TextView.class);
    target.mRlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'mRlPerson'", RelativeLayout.class);
    target.mRlFriend = Utils.findRequiredViewAsType(source, R.id.rl_friend, "field 'mRlFriend'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Reading target into a local and nulling the field before clearing views means any later
    // unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, in the same order, so the fragment no
    // longer holds references to the views.
    target.mTvLoginRegister = null;
    target.mTvName = null;
    target.mTvDesc = null;
    target.mRlIntegral = null;
    target.mRlSetting = null;
    target.mBtExit = null;
    target.mLlMyBookShelf = null;
    target.mLlActivity = null;
    target.mRlCollect = null;
    target.mRlHelp = null;
    target.mRlPrevel = null;
    target.mRlOrder = null;
    target.mRlCache = null;
    target.mTvCacheCount = null;
    target.mIvMessage = null;
    target.mIvHead = null;
    target.mTvIntegralText = null;
    target.mRlPerson = null;
    target.mRlFriend = null;
  }
}
