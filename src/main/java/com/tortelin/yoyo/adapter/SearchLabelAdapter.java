/*
 * Renders a search result with a preview image, a title and the memo text. The image request
 * combines a placeholder with a GlideRoundTransform.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.SearchBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchLabelAdapter extends BaseQuickAdapter<SearchBean.ResultBean, BaseViewHolder> {
    public SearchLabelAdapter(int layoutResId, @Nullable List<SearchBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.ResultBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2);
        RequestOptions options2 = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, true, true));
        // The two apply calls merge, so the request keeps the placeholder from options and the
        // transform from options2; the placeholder shows while the preview URL loads.
        Glide.with(mContext).load(item.getPreviewUrl()).apply(options)
                .apply(options2).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getMemo());
    }
}
