// Stand-in for Banner 1.4 (com.youth.banner): only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills the banner's page views: the app subclasses it (with Glide) and the banner calls
 * {@link #displayImage} once for each page with that page's entry from setImages.
 */
public abstract class ImageLoader {

    /** The view for one page; a plain ImageView unless a subclass returns another one. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    /** Loads {@code path} (the entry given to Banner.setImages) into {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
