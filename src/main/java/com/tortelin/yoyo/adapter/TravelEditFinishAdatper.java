/*
 * Binds a finished travel note to a row: a preview image through Glide with a GlideRoundTransform,
 * the note title and a publish-time line. Unlike the editable list, it shows no delete icon and no
 * status labels.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.TravelListBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TravelEditFinishAdatper extends BaseQuickAdapter<TravelListBean.AuditListBean, BaseViewHolder> {
    public TravelEditFinishAdatper(int layoutResId, @Nullable List<TravelListBean.AuditListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelListBean.AuditListBean item) {
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, true, true));
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(options).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title,item.getTitle());
        // getStateTime() must hold at least ten characters, as substring(0, 10) throws on a
        // shorter or null value.
        helper.setText(R.id.tv_time,"发表于 "+item.getStateTime().substring(0,10));
    }
}
