/*
 * Shows a subscription tile: a preview image with a placeholder in a QMUIRadiusImageView, and a
 * checkbox whose state mirrors the bean's checked flag.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.SubscribeListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class SubscribeAdapter extends BaseQuickAdapter<SubscribeListBean , BaseViewHolder>{
    public SubscribeAdapter(int layoutResId, @Nullable List<SubscribeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeListBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2);
        Glide.with(helper.itemView.getContext()).load(item.getPreviewUrl()).apply(options).into((QMUIRadiusImageView)helper.getView(R.id.iv_img));
        // The checkbox is reset from item.isChecked() on every bind, so a toggle that is not
        // written back to the bean is lost when the row is rebound.
        helper.setChecked(R.id.cb_check,item.isChecked());
        helper.addOnClickListener(R.id.cb_check);

    }
}
