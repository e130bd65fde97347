/*
 * Connects AccountActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root; the two-argument one looks up
 * each ID under the given root and casts it. A lookup fails with an exception if a view is missing
 * or of a different type. unbind nulls every field and can run once; a second call throws
 * IllegalStateException.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class AccountActivity_ViewBinding implements Unbinder {
    private AccountActivity target;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target) {
        // Binds against the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an ID is absent or the type differs, and the quoted
        // field name is used in that error.
        target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", TextView.class);
        target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mRlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'mRlSex'", RelativeLayout.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'mBtnSave'", Button.class);
        target.mRlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'mRlArea'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind fail at the check above
        // instead of touching the activity again.
        this.target = null;

        target.mRlHead = null;
        target.mIvHead = null;
        target.mIvBack = null;
        target.mEtPhone = null;
        target.mEtNickname = null;
        target.mTvSex = null;
        target.mTvAddress = null;
        target.mRlSex = null;
        target.mBtnSave = null;
        target.mRlArea = null;
    }
}
