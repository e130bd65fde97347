/*
 * Shows one points-log entry per row: its title, its creation time and a signed point count whose
 * sign and colour follow the entry type.
 */
package com.tortelin.yoyo.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.IntegralBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyIntegralAdatper extends BaseQuickAdapter<IntegralBean.IntegralLogListBean, BaseViewHolder> {

    public MyIntegralAdatper(int layoutResId, @Nullable List<IntegralBean.IntegralLogListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.IntegralLogListBean item) {
        helper.setText(R.id.textcotent, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreatedate());
        // Type 0 gets a minus sign and any other type gets a plus, so type 0 with 20 points shows
        // "-20".
        helper.setText(R.id.tv_count, (item.getType() == 0 ? "-" : "+") + item.getPoint());
        // The colour is set in both branches on every bind, because a recycled row would otherwise
        // keep the previous row's colour.
        if (item.getType() == 0) {
            helper.setTextColor(R.id.tv_count, Color.parseColor("#ff000000"));
        } else {
            helper.setTextColor(R.id.tv_count, Color.parseColor("#ffe93d3d"));

        }
    }
}
