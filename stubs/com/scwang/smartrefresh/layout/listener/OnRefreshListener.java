// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls down far enough at the top, or on autoRefresh(). */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
