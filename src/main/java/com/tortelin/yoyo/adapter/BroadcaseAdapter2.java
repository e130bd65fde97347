package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.BroadcaseCBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 广场内容. The screen groups the items in threes: the first of each group is a row of its own
 * (rl_one, large), the next two share a row (ll_two). So even rows are single rows and odd rows
 * are pair rows. A pair row may hold only one item when the list ends there; the right cell is then
 * hidden but keeps its space, so the left one stays half width.
 * <p>
 * Taps on iv_img, iv_img2 and iv_img3 report child clicks; the screen opens the row's first
 * (iv_img, iv_img2) or second (iv_img3) item.
 */
public class BroadcaseAdapter2 extends BaseQuickAdapter<List<BroadcaseCBean.InformationsBean>, BaseViewHolder> {

    public BroadcaseAdapter2(int layoutResId, @Nullable List<List<BroadcaseCBean.InformationsBean>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<BroadcaseCBean.InformationsBean> item) {
        // The row's index in the data tells the two kinds apart; a size of 1 alone does not, since a
        // trailing pair row can hold a single item too.
        int row = getData().indexOf(item);
        boolean single = row >= 0 ? row % 2 == 0 : item.size() < 2;
        if (single) {
            helper.setGone(R.id.rl_one, true);
            helper.setGone(R.id.ll_two, false);
            BroadcaseCBean.InformationsBean bean = item.get(0);
            loadImage(bean.getPreviewUrl(), (ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_title, bean.getTitle());
        } else {
            helper.setGone(R.id.rl_one, false);
            helper.setGone(R.id.ll_two, true);
            BroadcaseCBean.InformationsBean left = item.get(0);
            loadImage(left.getPreviewUrl(), (ImageView) helper.getView(R.id.iv_img2));
            helper.setText(R.id.tv_title2, left.getTitle());
            if (item.size() > 1) {
                BroadcaseCBean.InformationsBean right = item.get(1);
                helper.setVisible(R.id.iv_img3, true);
                helper.setVisible(R.id.tv_title3, true);
                loadImage(right.getPreviewUrl(), (ImageView) helper.getView(R.id.iv_img3));
                helper.setText(R.id.tv_title3, right.getTitle());
            } else {
                helper.setVisible(R.id.iv_img3, false);
                helper.setVisible(R.id.tv_title3, false);
            }
        }
        helper.addOnClickListener(R.id.iv_img, R.id.iv_img2, R.id.iv_img3);
    }

    private void loadImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2);
        // No rounding: the title bar lies across the bottom of each picture, so square corners keep
        // the two flush.
        Glide.with(mContext).load(url)
                .apply(options)
                .into(imageView);
    }
}
