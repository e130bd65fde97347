// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * What the refresh callbacks receive: the pull-to-refresh layout that called them.
 */
public interface RefreshLayout {

    /** The layout itself. */
    ViewGroup getLayout();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Also enables pull-up load-more. */
    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    /** true: everything is loaded, a pull-up no longer calls onLoadmore. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    /** Shows the header and calls onRefresh, as a pull would (posted, so a listener set just after still gets it). */
    boolean autoRefresh();

    /** Ends a refresh: the header closes. */
    RefreshLayout finishRefresh();

    /** Ends a load-more: the footer closes. */
    RefreshLayout finishLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
