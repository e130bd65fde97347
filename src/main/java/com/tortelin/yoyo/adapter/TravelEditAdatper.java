/*
 * Lists a user's travel notes for editing, with preview image, title and publish time. It also
 * switches a delete icon and two status labels on or off from the note's state string.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.TravelListBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TravelEditAdatper extends BaseQuickAdapter<TravelListBean.AuditListBean, BaseViewHolder> {
    public TravelEditAdatper(int layoutResId, @Nullable List<TravelListBean.AuditListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelListBean.AuditListBean item) {
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, true, true));
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(options).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getTitle());
        // Needs a getStateTime() of at least ten characters, since only that prefix is kept after
        // the label.
        helper.setText(R.id.tv_time, "发表于 " + item.getStateTime().substring(0, 10));
        // States "0" and "1" allow deletion, and "1" also shows tv_status2. Any other state hides
        // the delete icon and tv_status2.
        if ("1".equals(item.getState()) || "0".equals(item.getState())) {
            helper.setVisible(R.id.iv_delete, true);

            if ("1".equals(item.getState())) {
                helper.setVisible(R.id.tv_status2, true);
            } else {
                helper.setVisible(R.id.tv_status2, false);
            }
        } else {
            helper.setVisible(R.id.iv_delete, false);
            helper.setVisible(R.id.tv_status2, false);
        }

        // Only state "4" shows tv_status1. Every check calls equals on a literal, so a null state
        // hides both labels and the delete icon without throwing.
        if ("4".equals(item.getState())) {
            helper.setVisible(R.id.tv_status1, true);
        } else {
            helper.setVisible(R.id.tv_status1, false);
        }
        // The delete click is registered on every bind, including rows where the icon is hidden,
        // and it reaches the adapter's item-child click listener.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
