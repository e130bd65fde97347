// Stand-in for Banner 1.4 (com.youth.banner): only the members this app calls.
package com.youth.banner.listener;

/** Called when a page is tapped, with the index of its image in the list given to setImages. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
