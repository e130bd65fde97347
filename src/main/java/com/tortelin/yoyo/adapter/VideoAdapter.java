/*
 * Binds video list rows: a tag on the first two positions, a preview image with a placeholder and
 * a GlideRoundTransform, the title, the memo, and a duration formatted as minutes and seconds.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.AllNewsBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<AllNewsBean.InformationsBean, BaseViewHolder> {
    /**
     * min and sed are scratch values for the duration text. Each bind that reads them assigns both
     * first, so nothing carries over between rows.
     */
    private String min;
    private String sed;
    public VideoAdapter(int layoutResId, @Nullable List<AllNewsBean.InformationsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllNewsBean.InformationsBean item) {

        // Uses the holder's adapter position, so only rows at positions 0 and 1 show tv_tag.
        if (helper.getAdapterPosition()==1||helper.getAdapterPosition()==0){
            helper.setVisible(R.id.tv_tag,true);
        }else{
            helper.setVisible(R.id.tv_tag,false);
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2);
        RequestOptions options2 = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 5, false, false, true, true));
        Glide.with(mContext).load(item.getPreviewUrl()).apply(options)
                .apply(options2).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_memo, item.getMemo());

        if (!TextUtils.isEmpty(item.getPreviewLength())) {
            // The length is parsed as a double and truncated, so "125.7" becomes 125 seconds,
            // giving m = 2 and s = 5, shown as "02:05". A non-numeric string throws
            // NumberFormatException.
            int time = (int) Double.parseDouble(item.getPreviewLength());
            int m = time / 60;
            // Minutes are padded only below ten, so 7500 seconds prints as "125:00".
            if (m < 10) {
                min = "0" + m;
            } else {
                min = m + "";
            }
            int s = time % 60;

            if (s < 10) {
                sed = "0" + s;
            } else {
                sed = s + "";
            }
            helper.setText(R.id.tv_time, min + ":" + sed);
        } else {
            helper.setText(R.id.tv_time, "00:00");
        }
    }
}
