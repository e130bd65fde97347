/*
 * Shows messages in a timeline layout: month and year badges come from the creation time, next to
 * the title and content. The state "0" shows the status dot with darker text and the first pair of
 * badge backgrounds. The state "1" hides the dot, greys the text and uses the second pair. Other
 * values set nothing, so a recycled row keeps its earlier styling.
 */
package com.tortelin.yoyo.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.MyMessageBean;
import com.tortelin.yoyo.util.RegUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageRightAdatper extends BaseQuickAdapter<MyMessageBean.ResultBean,BaseViewHolder> {

    public MessageRightAdatper(int layoutResId, @Nullable List<MyMessageBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageBean.ResultBean item) {
        // The month and year come from two separate RegUtils calls on the same creation time, one
        // for each badge.
        helper.setText(R.id.tv_month, RegUtils.transformationMoth(item.getCreateTime()));
        helper.setText(R.id.tv_year,RegUtils.transformationYear(item.getCreateTime()));//时间
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_cotent,item.getContent());
        //0 新消息  1 已读
        if ("0".equals(item.getState())){
            // In the "0" state the title is #ff666666 and the content is darker at #ff333333.
            helper.setVisible(R.id.iv_status,true);
            helper.setTextColor(R.id.tv_title,Color.parseColor("#ff666666"));
            helper.setTextColor(R.id.tv_cotent,Color.parseColor("#ff333333"));
            // The top and bottom shapes are switched together for tv_month and tv_year, so the two
            // badges always show as one matching pair.
            helper.setBackgroundRes(R.id.tv_month,R.drawable.shape_message_top1);
            helper.setBackgroundRes(R.id.tv_year,R.drawable.shape_message_bottom1);
        }else if ("1".equals(item.getState())){
            // In the read state the dot is hidden and the title and content share the same grey.
            helper.setVisible(R.id.iv_status,false);
            helper.setTextColor(R.id.tv_title,Color.parseColor("#ff999999"));
            helper.setTextColor(R.id.tv_cotent,Color.parseColor("#ff999999"));
            // The second set of shapes marks read messages, and it must stay paired the same way
            // as in the unread branch.
            helper.setBackgroundRes(R.id.tv_month,R.drawable.shape_message_top2);
            helper.setBackgroundRes(R.id.tv_year,R.drawable.shape_message_bottom2);
        }
    }
}
