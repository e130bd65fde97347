package com.tortelin.yoyo.common;

import android.content.Context;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages of the travel and life screens: like GlideImageLoader, but with the placeholder
 * their news lists use (img_default3), also shown when an image fails to load.
 */
public class GlideTraveImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default3)
                .error(R.mipmap.img_default3)
                .centerCrop();
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
