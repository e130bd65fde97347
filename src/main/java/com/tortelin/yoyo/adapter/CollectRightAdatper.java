/*
 * Shows the same collection data as the left-hand list, but each row carries period text instead
 * of the memo, beside a preview, a title and a delete button. The preview uses a placeholder and a
 * rounding transform whose flags differ from the left list. Deletion is reported as a child click
 * to the owning screen.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.MyCollectBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 右边--收藏
 * */
public class CollectRightAdatper extends BaseQuickAdapter<MyCollectBean.CollectionsBean,BaseViewHolder> {

    public CollectRightAdatper(int layoutResId, @Nullable List<MyCollectBean.CollectionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean.CollectionsBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2);
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext,5, false,false, false, false)))
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title,item.getTitle());
        // The text is plain concatenation with no padding, so period number 3 appears as 第3期 after
        // the year and 年.
        helper.setText(R.id.tv_time,item.getPeriodYear()+"年第"+item.getPeriodNumber()+"期");
        // Taps on the delete icon arrive at the child-click listener with this row's position, not
        // at the row click.
        helper.addOnClickListener(R.id.iv_delete);

    }
}
