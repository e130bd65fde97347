package com.tortelin.yoyo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, one picture each, for the image-only entries of the video feed. The whole
 * picture is shown (fitCenter) on the page's dark background.
 */
public class BannerAdapter extends PagerAdapter {

    private Context context;
    private List<String> mImgList = new ArrayList<>();

    public BannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows these image URLs instead of the current ones. The list is copied.
     */
    public void update(List<String> imgList) {
        mImgList.clear();
        if (imgList != null) {
            mImgList.addAll(imgList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2)
                .fitCenter();
        Glide.with(context).load(mImgList.get(position)).apply(options).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
