/*
 * Renders a collapsible help list in which each item's state flag decides whether its content is
 * shown and which arrow icon appears. The adapter never changes the flag itself. Taps on the title
 * bar are reported as child clicks, and the row only expands or collapses after that flag is
 * flipped and the row is rebound.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.HelpBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<HelpBean.ListBean,BaseViewHolder> {

    public HelpAdapter(int layoutResId, @Nullable List<HelpBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpBean.ListBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContentStr());
        // A tap on the title bar goes to the child-click listener, which is where the state flag
        // is expected to be toggled.
        helper.addOnClickListener(R.id.rl_title);
        RelativeLayout ll_content=helper.getView(R.id.ll_content);
        if (item.isState()){
            // An expanded row shows its content and the img_help_top arrow.
            ll_content.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_img,R.mipmap.img_help_top);
        }else {
            // GONE rather than INVISIBLE, so a collapsed row takes up no space for its hidden
            // content.
            ll_content.setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_img,R.mipmap.img_help_bottom);
        }
    }
}
