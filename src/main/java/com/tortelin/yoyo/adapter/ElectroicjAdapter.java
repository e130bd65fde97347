/*
 * Lists magazine periods, each with a rounded cover image, a title and a year/issue label. The
 * cover comes from imgUrl, not a preview URL, and shows the img_default1 placeholder while
 * loading. No click wiring is done here, so any row handling belongs to whoever owns the adapter.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.PeriodTypeListBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ElectroicjAdapter extends BaseQuickAdapter<PeriodTypeListBean.ListBean, BaseViewHolder> {

    public ElectroicjAdapter(int layoutResId, @Nullable List<PeriodTypeListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeriodTypeListBean.ListBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default1);
        // The Glide request is tied to the row view's context, while the rounding transform is
        // built with the adapter's mContext.
        Glide.with(helper.itemView.getContext()).load(item.getImgUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext,5, false,false, false, false)))
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title,item.getTitle());
        // Formatting matches the right-hand collection list: year, 年第, the issue number and 期,
        // with no padding.
        helper.setText(R.id.tv_time,item.getPeriodYear()+"年第"+item.getPeriodNumber()+"期");


    }

}
