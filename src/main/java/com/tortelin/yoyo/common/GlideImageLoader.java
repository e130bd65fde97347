package com.tortelin.yoyo.common;

import android.content.Context;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages of the home and activity screens: the image URL fills the page (centerCrop), with
 * the same placeholder as their lists, also shown when an image fails to load.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2)
                .error(R.mipmap.img_default2)
                .centerCrop();
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
