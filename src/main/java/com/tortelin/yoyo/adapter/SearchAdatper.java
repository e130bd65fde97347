/*
 * Fills a search result row with the title, the content text and a Glide image loaded from the
 * preview URL. Unlike the label search adapter, this request applies no placeholder and no
 * transform.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.HomeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchAdatper extends BaseQuickAdapter<HomeBean.InformationsBean, BaseViewHolder> {

    public SearchAdatper(int layoutResId, @Nullable List<HomeBean.InformationsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.InformationsBean item) {
        Glide.with(mContext).load(item.getPreviewUrl()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
