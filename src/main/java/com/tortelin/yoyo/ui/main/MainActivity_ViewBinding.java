/*
 * Binds MainActivity's radio group and four radio buttons to their layout views, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root to
 * search. Each lookup requires the view to exist with the given type and puts the quoted field
 * name in its error message. unbind nulls the target and its five fields. A second call throws
 * IllegalStateException because the target is already gone.
 */
package com.tortelin.yoyo.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mRgBottom = Utils.findRequiredViewAsType(source, R.id.rg_selector, "field 'mRgBottom'", RadioGroup.class);
        target.mRbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mRbHome'", RadioButton.class);
        target.mRbLife = Utils.findRequiredViewAsType(source, R.id.rb_life, "field 'mRbLife'", RadioButton.class);
        target.mRbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'mRbVideo'", RadioButton.class);
        target.mRbMe = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'mRbMe'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target != null) {
            this.target = null;

            target.mRgBottom = null;
            target.mRbHome = null;
            target.mRbLife = null;
            target.mRbVideo = null;
            target.mRbMe = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
