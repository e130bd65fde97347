/*
 * Shows messages with their content, title and a formatted creation time, styled by read state. A
 * state of "0" shows the status dot with darker text, and "1" hides it and greys all three text
 * views. Any other state value runs neither branch, so a recycled row keeps the visibility and
 * colours from its previous binding.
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

public class MessageLeftAdatper extends BaseQuickAdapter<MyMessageBean.ResultBean,BaseViewHolder> {

    public MessageLeftAdatper(int layoutResId, @Nullable List<MyMessageBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageBean.ResultBean item) {
        helper.setText(R.id.tv_man,item.getContent());//内容
        helper.setText(R.id.tv_title,item.getTitle());
        // The creation time goes through RegUtils.transformationTime before being displayed.
        helper.setText(R.id.tv_time, RegUtils.transformationTime(item.getCreateTime()));
        //0 新消息  1 已读
        if ("0".equals(item.getState())){
            // The status icon appears only in the "0" branch, and the three text colours step from
            // light to dark in the order time, content, title.
            helper.setVisible(R.id.iv_status,true);
            helper.setTextColor(R.id.tv_man,Color.parseColor("#ff666666"));//内容
            helper.setTextColor(R.id.tv_title,Color.parseColor("#ff333333"));
            helper.setTextColor(R.id.tv_time,Color.parseColor("#ff999999"));
        }else if ("1".equals(item.getState())){
            // In the read state all three views use the same grey, and the dot is hidden.
            helper.setVisible(R.id.iv_status,false);
            helper.setTextColor(R.id.tv_man,Color.parseColor("#ff999999"));//内容
            helper.setTextColor(R.id.tv_title,Color.parseColor("#ff999999"));
            helper.setTextColor(R.id.tv_time,Color.parseColor("#ff999999"));
        }
    }
}
