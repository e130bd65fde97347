// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls up far enough at the bottom (load-more enabled, not finished). */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
