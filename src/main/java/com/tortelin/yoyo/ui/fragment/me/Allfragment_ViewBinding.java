/*
 * Connects the fragment's recycler view, refresh layout and empty-state image to views under a
 * given root, throwing if any ID is missing or has the wrong type. The caller supplies the root
 * view, since no single-argument constructor exists. unbind nulls the three fields and clears its
 * target first, so a second call throws IllegalStateException rather than touching the fragment
 * again.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortelin.yoyo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Allfragment_ViewBinding implements Unbinder {
    private Allfragment target;

    @UiThread
    public Allfragment_ViewBinding(Allfragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mIvNull = Utils.findRequiredViewAsType(source, R.id.iv_nocontent, "field 'mIvNull'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Allfragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mIvNull = null;
    }
}
