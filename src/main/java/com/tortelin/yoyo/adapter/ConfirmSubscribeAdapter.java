package com.tortelin.yoyo.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.SubscribeListBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows for confirming a subscription: introduction, rounded preview, period range and a duration
 * label with the month count highlighted.
 */
public class ConfirmSubscribeAdapter extends BaseQuickAdapter<SubscribeListBean,BaseViewHolder> {


    public ConfirmSubscribeAdapter(int layoutResId, @Nullable List<SubscribeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeListBean item) {
        helper.setText(R.id.tv_text,item.getIntroduction());
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext,5, false,false, false, false)))
                .into((ImageView) helper.getView(R.id.iv_img));
        // The range is start, then ~, then end, then 期.
        helper.setText(R.id.tv_data,item.getStartTime()+"~"+item.getEndTime()+"期");
        SpannableString spannableString = new SpannableString("订阅期限(单位: "+item.getMonth()+" 月)");
        //设置前景颜色
        ForegroundColorSpan base_color = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan month_color = new ForegroundColorSpan(Color.parseColor("#E93D3D"));
        // The whole text gets the base color first. The later span then recolors its own range on
        // top.
        spannableString.setSpan(base_color,0,spannableString.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The range counts back from the end, so it relies on the text after the month staying "
        // 月)". With month 12 the text ends in "12 月)" and the whole 12 is highlighted.
        spannableString.setSpan(month_color,spannableString.length()-3-String.valueOf(item.getMonth()).length(),spannableString.length()-3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_time,spannableString);
    }
}
