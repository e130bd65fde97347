/*
 * Binds featured information items to rows that show a rounded preview, a title and a memo. While
 * the image loads, the img_default2 placeholder is shown. This adapter wires no clicks, so taps
 * are handled through the base adapter's listeners by the screen that owns it.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.HomeFeatureBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 精选
 */
public class HomeHotAdapter extends BaseQuickAdapter<HomeFeatureBean.InformationsBean, BaseViewHolder> {

    public HomeHotAdapter(int layoutResId, @Nullable List<HomeFeatureBean.InformationsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFeatureBean.InformationsBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2);
        // The placeholder options are applied first and the rounding transform second, each as a
        // separate apply call on the same request.
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, true, true)))
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getTitle());
        // The memo fills the content line, and a null memo is handed to setText as it stands.
        helper.setText(R.id.tv_content, item.getMemo());
    }
}
