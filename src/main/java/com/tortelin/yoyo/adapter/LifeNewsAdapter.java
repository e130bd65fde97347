/*
 * Lists life news items with a rounded preview, a title and a memo line. Rounding and the
 * img_default3 placeholder are combined into one options object before loading. No click wiring is
 * done here, so the hosting screen handles taps.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.AllNewsBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 生活新闻
 * */
public class LifeNewsAdapter extends BaseQuickAdapter<AllNewsBean.InformationsBean,BaseViewHolder> {

    public LifeNewsAdapter(int layoutResId, @Nullable List<AllNewsBean.InformationsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllNewsBean.InformationsBean item) {
        // Unlike the sibling adapters, the rounding transform is folded into the same
        // RequestOptions as the placeholder, and the whole set is applied once.
        RequestOptions options = new RequestOptions()
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext,5, false,true, false, true)))//圆角处理
                .placeholder(R.mipmap.img_default3);
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title,item.getTitle());
        // The memo text is written into the view named tv_time.
        helper.setText(R.id.tv_time,item.getMemo());

    }
}
