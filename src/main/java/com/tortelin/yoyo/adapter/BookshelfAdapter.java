/*
 * Binds one bookshelf entry per list row. It loads the preview image into iv_img with Glide, with
 * a placeholder and rounding, and writes the title and period text into two views.
 * BaseQuickAdapter calls convert on every bind, so the work here runs each time a row scrolls in.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.BookshelfBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 书架: a rounded cover with a placeholder, the title and a year/number period label.
 */
public class BookshelfAdapter extends BaseQuickAdapter<BookshelfBean, BaseViewHolder> {

    public BookshelfAdapter(int layoutResId, @Nullable List<BookshelfBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookshelfBean item) {
        // The placeholder shows while the cover loads.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default1);
        // Uses the same GlideRoundTransform arguments as the activity and order list adapters, so
        // covers look alike across lists.
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, false, false)))
                .into((ImageView) helper.getView(R.id.iv_img));
        // A null title leaves the view empty.
        helper.setText(R.id.tv_title, item.getTitle());
        // Same label form as the period list, e.g. number 2 gives <year>年第2期.
        helper.setText(R.id.tv_time, item.getPeriodYear() + "年第" + item.getPeriodNumber() + "期");
    }
}
