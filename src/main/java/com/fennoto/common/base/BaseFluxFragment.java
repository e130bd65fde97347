/*
 * Gives each fragment the same set-up on its view: onCreateView inflates and binds the layout,
 * builds the flux parts when flux() is true, then runs initData, setListener and initBus in that
 * order, and last joins EventBus. onDestroyView undoes these steps. Flux parts live with the view
 * rather than the fragment, so a recreated view gets a new store and action.
 */
package com.fennoto.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fennoto.base.ui.act.BaseView;
import com.fennoto.common.flux.actions.ActionsCreator;
import com.fennoto.common.flux.stores.Store;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A tab or page: inflates its layout, binds its views, and where {@link #flux()} is true gets its own
 * store and action, whose results reach {@link #updateView(Store.StoreChangeEvent)} only.
 */
public abstract class BaseFluxFragment<S extends Store, A extends ActionsCreator> extends Fragment implements BaseView {

    protected Context mContext;
    private Unbinder unbinder;
    /**
     * Null unless flux() returned true while the current view was created.
     */
    private FluxParts flux;
    private ProgressDialog loading;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void initBus();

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
        // Valid only between onCreateView and onDestroyView, and only when flux() returns true;
        // otherwise this throws a NullPointerException.
        return (A) flux.actionsCreator;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The host activity, which can be null once the fragment is detached.
        mContext = getActivity();
        if (flux()) {
            flux = new FluxParts(this, BaseFluxFragment.class);
            flux.store.register(this::updateView);
        }
        initData(savedInstanceState);
        setListener();
        // initBus runs before the EventBus registration below.
        initBus();
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        if (flux != null) {
            flux.detach();
            // Cleared so that a later onCreateView builds fresh parts and a late call cannot reach
            // the detached store.
            flux = null;
        }
        hideLoading();
        unbinder.unbind();
    }

    @Override
    public void showToast(String msg) {
        // getActivity() is null after detaching; the toast is then dropped instead of failing.
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        // No dialog can be shown without a host activity, and a dialog already showing is reused.
        if (loading == null && getActivity() != null) {
            loading = ProgressDialog.show(getActivity(), null, "加载中…");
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
