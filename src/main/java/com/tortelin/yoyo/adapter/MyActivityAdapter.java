/*
 * Binds one activity-signup entry to each list row. The title, signup time, activity date range,
 * location, list price and actual price go in as text, and the preview image is loaded with Glide
 * through a GlideRoundTransform.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.MyActivityBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyActivityAdapter extends BaseQuickAdapter<MyActivityBean.ResultBean, BaseViewHolder> {
    public MyActivityAdapter(int layoutResId, @Nullable List<MyActivityBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyActivityBean.ResultBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Keeps only the first ten characters of the pay time, so getPayTime() must return at
        // least ten characters; substring(0, 10) throws on a shorter string, and a null value
        // throws too.
        helper.setText(R.id.tv_createtime, "报名时间：" + item.getPayTime().substring(0, 10));
        // The start and end times are cut to ten characters the same way and joined with the
        // literal between them.
        helper.setText(R.id.tv_time, "活动时间：" + item.getActivityStartTime().substring(0, 10) + "至" + item.getActivityEndTime().substring(0, 10));
        helper.setText(R.id.tv_address, "活动地点：" + item.getLocation());
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        helper.setText(R.id.tv_rellyprice, "¥" + item.getRealityPrice());
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, false, false));
        Glide.with(mContext).load(item.getListPreviewUrl())
                .apply(options).into((ImageView) helper.getView(R.id.iv_img));
    }
}
