package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.ActivityListBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 活动列表: cover, title, dates, place and price of one activity. The sign-up button reports a
 * child click; whether the user must log in first is decided by the screen.
 */
public class ActivityAdapter extends BaseQuickAdapter<ActivityListBean.ResultBean, BaseViewHolder> {

    public ActivityAdapter(int layoutResId, @Nullable List<ActivityListBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListBean.ResultBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2);
        Glide.with(mContext).load(item.getListPreviewUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, false, false)))
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getTitle());
        // Dates are cut to their first ten characters (yyyy-MM-dd), as in MyActivityAdapter.
        helper.setText(R.id.tv_time, "活动时间：" + day(item.getActivityStartTime()) + "至" + day(item.getActivityEndTime()));
        helper.setText(R.id.tv_address, "活动地点：" + (item.getLocation() == null ? "" : item.getLocation()));
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        helper.addOnClickListener(R.id.tv_signup);
    }

    /**
     * The date part of a time string; a null or short value is shown as it is.
     */
    private static String day(String time) {
        if (time == null) {
            return "";
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}
