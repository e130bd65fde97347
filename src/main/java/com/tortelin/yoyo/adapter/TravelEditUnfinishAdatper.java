/*
 * Binds unfinished travel notes: preview image with a GlideRoundTransform, title and publish time.
 * A delete icon and two status labels are switched on or off by the note's state string.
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

public class TravelEditUnfinishAdatper extends BaseQuickAdapter<TravelListBean.AuditListBean,BaseViewHolder> {
    public TravelEditUnfinishAdatper(int layoutResId, @Nullable List<TravelListBean.AuditListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelListBean.AuditListBean item) {
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, true, true));
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(options).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title,item.getTitle());
        // Only the first ten characters of the state time are shown, so a shorter or null value
        // throws from substring.
        helper.setText(R.id.tv_time,"发表于 "+item.getStateTime().substring(0,10));

        // "0" or "1" shows the delete icon, and "1" also shows tv_status2. Other states hide the
        // icon and tv_status2.
        if ("1".equals(item.getState()) || "0".equals(item.getState())) {
            helper.setVisible(R.id.iv_delete, true);

            if ("1".equals(item.getState())) {
                helper.setVisible(R.id.tv_status2, true);
            }else{
                helper.setVisible(R.id.tv_status2, false);
            }
        }else {
            helper.setVisible(R.id.iv_delete,false);
            helper.setVisible(R.id.tv_status2,false);
        }

        // State "4" alone shows tv_status1, so state "1" can show tv_status2 but never tv_status1.
        // A null state hides all three views, because equals is called on the literals and accepts
        // null.
        if ("4".equals(item.getState())){

            helper.setVisible(R.id.tv_status1, true);
        } else {
            helper.setVisible(R.id.tv_status1, false);
        }
        // Registered on every bind, so the adapter's child click listener receives iv_delete
        // clicks in whichever rows show the icon.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
