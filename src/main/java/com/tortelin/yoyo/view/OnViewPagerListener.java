package com.tortelin.yoyo.view;

/**
 * Page events of a {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {

    /**
     * The first page has been attached to the RecyclerView.
     */
    void onInitComplete();

    /**
     * The page at position has been left.
     *
     * @param isNext true when the list moved on to a later page, false when it went back
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * The list has come to rest on a new page.
     *
     * @param isBottom true when position is the last item of the adapter
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * The first layout that shows a page has finished, so the page's views can be looked up
     * through the RecyclerView's children.
     */
    void onLayoutComplete();
}
