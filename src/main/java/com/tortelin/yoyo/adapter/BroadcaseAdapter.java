package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.HotCategoriesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 广场的分类标签. The selected tab (isSelecotr) is drawn red with its underline shown; the others
 * are grey with the underline hidden but keeping its space, so the row height never changes.
 */
public class BroadcaseAdapter extends BaseQuickAdapter<HotCategoriesBean, BaseViewHolder> {

    public BroadcaseAdapter(int layoutResId, @Nullable List<HotCategoriesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCategoriesBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        if (item.isSelecotr()) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.cE93D3D));
            helper.setVisible(R.id.v_line, true);
        } else {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.c333333));
            helper.setVisible(R.id.v_line, false);
        }
    }
}
