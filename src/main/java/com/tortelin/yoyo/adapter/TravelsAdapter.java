/*
 * Builds a travel-note feed row: author avatar, name, title, date, memo, and labels split from a
 * comma list. The image area switches between one large preview and a three-image grid, chosen
 * from the comma-separated image URL string. When the grid is used, an overlay counts the URLs
 * left out. Visibility is set in both branches of each choice, so a recycled row does not keep the
 * previous note's layout.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.TravelsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class TravelsAdapter extends BaseQuickAdapter<TravelsBean.NoteBean, BaseViewHolder> {
    public TravelsAdapter(int layoutResId, @Nullable List<TravelsBean.NoteBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelsBean.NoteBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_me_defult);
        Glide.with(mContext).load(item.getHeadImgUrl()).apply(options).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_title2, item.getTitle());
        helper.setText(R.id.tv_title, item.getCreateOperateName());
        // Shows only the first ten characters of the state time, so the value must be at least
        // that long.
        helper.setText(R.id.tv_time, item.getStateTime().substring(0, 10));
        helper.setText(R.id.tv_content, item.getMemo());
        LabelsView labelsView = helper.getView(R.id.labels);
        String labelName = item.getLabelName();
        List<String> list = new ArrayList<>();
        // String.split drops trailing empty parts, so "a,b," yields two labels, while an empty
        // label name yields one empty label; a null name throws.
        String label[] = labelName.split(",");

        for (int j = 0; j < label.length; j++) {
            list.add(label[j]);
        }
        labelsView.setLabels(list);
        RequestOptions options1 = new RequestOptions();
        options1.placeholder(R.mipmap.img_default2);

        RelativeLayout ll = helper.getView(R.id.ll_url2);

        helper.setVisible(R.id.iv_img, true);
        helper.setVisible(R.id.ll_url2, true);
        if (TextUtils.isEmpty(item.getImgUrls())) {
            helper.setVisible(R.id.iv_img, true);
            helper.setVisible(R.id.ll_url2, false);
            Glide.with(mContext).load(item.getPreviewUrl()).apply(options1).into((QMUIRadiusImageView) helper.getView(R.id.iv_img));
        } else {
            String[] urls = item.getImgUrls().split(",");
            // With two or more URLs the grid shows the preview first, then the first two URLs. For
            // example, "u1,u2,u3,u4" fills the grid with preview, u1 and u2, and leaves two URLs
            // out.
            if (urls.length >= 2) {
                Glide.with(mContext).load(item.getPreviewUrl()).apply(options1).into((QMUIRadiusImageView) helper.getView(R.id.iv_img2));
                Glide.with(mContext).load(urls[0]).apply(options1).into((QMUIRadiusImageView) helper.getView(R.id.iv_img3));
                Glide.with(mContext).load(urls[1]).apply(options1).into((QMUIRadiusImageView) helper.getView(R.id.iv_img4));

                if (urls.length - 2 == 0) {
                    helper.setVisible(R.id.tv_count, false);
                    helper.setVisible(R.id.iv_gray, false);
                    helper.setVisible(R.id.tv_text, false);
                } else {
                    // Counts the URLs beyond the first two, so four URLs give "+2".
                    helper.setText(R.id.tv_count, "+" + (urls.length - 2));
                    helper.setVisible(R.id.tv_count, true);
                    helper.setVisible(R.id.iv_gray, true);
                    helper.setVisible(R.id.tv_text, true);
                }

                helper.setVisible(R.id.iv_img, false);
                helper.setVisible(R.id.ll_url2, true);
            } else {
                // A single URL falls back to the large preview layout, the same as an empty URL
                // string.
                Glide.with(mContext).load(item.getPreviewUrl()).apply(options1).into((QMUIRadiusImageView) helper.getView(R.id.iv_img));
                helper.setVisible(R.id.iv_img, true);
                helper.setVisible(R.id.ll_url2, false);
            }
        }

    }
}
