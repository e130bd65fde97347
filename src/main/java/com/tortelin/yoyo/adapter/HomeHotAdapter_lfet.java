/*
 * Binds the left column of the featured section from InformationBean items. Each row shows a
 * rounded preview, a title and a memo, using the same image settings as HomeHotAdapter but with a
 * different bean type. No click handling is added, so the owning screen must attach any listeners.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.InformationBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 精选--左边
 * */
public class HomeHotAdapter_lfet extends BaseQuickAdapter<InformationBean.InformationsBean, BaseViewHolder> {
 
    public HomeHotAdapter_lfet(int layoutResId, @Nullable List<InformationBean.InformationsBean> data) {
        super(layoutResId, data);
    }
 
    @Override
    protected void convert(BaseViewHolder helper, InformationBean.InformationsBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2);
        // Glide first shows img_default2, then draws the loaded preview through the same rounding
        // flags used by HomeHotAdapter.
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext,5, false,false, true, true)))
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title,item.getTitle());
        // The memo is placed under the title in the tv_content view.
        helper.setText(R.id.tv_content,item.getMemo());

    }
}
