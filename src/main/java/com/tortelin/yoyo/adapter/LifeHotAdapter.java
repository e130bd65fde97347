/*
 * Lists hot topic categories as rows with a hash-prefixed title and a rounded preview image. Each
 * preview shows the img_default3 placeholder while it loads. No click handling is set here, so
 * taps are left to the owning screen's adapter listeners.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.HotCategoriesBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 热门专题
 * */
public class LifeHotAdapter extends BaseQuickAdapter<HotCategoriesBean,BaseViewHolder> {

    public LifeHotAdapter(int layoutResId, @Nullable List<HotCategoriesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCategoriesBean item) {
        // Example: a title of Food displays as #Food, and a null title would display as #null
        // because of Java string concatenation.
        helper.setText(R.id.tv_title,"#"+item.getTitle());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default3);
        // The request is tied to the row view's context, while the transform uses the adapter's
        // mContext.
        Glide.with(helper.itemView.getContext()).load(item.getPreviewUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext,5, false,false, false, false)))
                .into((ImageView) helper.getView(R.id.iv_img));
    }
}
