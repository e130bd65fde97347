/*
 * Gives each screen the same start and end: onCreate sets the layout, binds views, builds the flux
 * parts when flux() is true, then runs initData and setListener, and last joins EventBus.
 * onDestroy undoes these steps. Request results reach updateView on the main thread, because
 * reqDate observes there.
 */
package com.fennoto.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennoto.base.ui.act.BaseView;
import com.fennoto.common.flux.actions.ActionsCreator;
import com.fennoto.common.flux.stores.Store;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen: sets its layout, binds its views, and where {@link #flux()} is true gets its own store
 * and action, whose results reach {@link #updateView(Store.StoreChangeEvent)} only.
 */
public abstract class BaseFluxActivity<S extends Store, A extends ActionsCreator> extends AppCompatActivity implements BaseView {

    protected Context mContext;
    private Unbinder unbinder;
    /**
     * Null unless flux() returned true in onCreate; it holds the store and action built from this
     * screen's type arguments.
     */
    private FluxParts flux;
    private ProgressDialog loading;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void setListener();

    protected boolean flux() {
        return false;
    }

    public boolean isBindEventBusHere() {
        return false;
    }

    protected void updateView(Store.StoreChangeEvent event) {
    }

    @SuppressWarnings("unchecked")
    protected A actionsCreator() {
        // Call only when flux() returns true; otherwise flux is null and this throws a
        // NullPointerException.
        return (A) flux.actionsCreator;
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because the binding looks up views in the layout just set.
        unbinder = ButterKnife.bind(this);
        mContext = this;
        if (flux()) {
            // Passing this base class lets FluxParts pick S and A out of the subclass's declared
            // type arguments.
            flux = new FluxParts(this, BaseFluxActivity.class);
            flux.store.register(this::updateView);
        }
        // Runs after the flux parts exist, so initData can already send requests through
        // actionsCreator().
        initData(savedInstanceState);
        setListener();
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        if (flux != null) {
            flux.detach();
        }
        // Dismisses a dialog that is still showing, so it is not left on a destroyed window.
        hideLoading();
        unbinder.unbind();
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        // The null check stops a second request from opening a second dialog, and a finishing
        // activity opens none.
        if (loading == null && !isFinishing()) {
            loading = ProgressDialog.show(this, null, "加载中…");
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
