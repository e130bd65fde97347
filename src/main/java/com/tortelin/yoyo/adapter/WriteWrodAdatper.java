/*
 * Binds rows of a text-and-photo editor. A row with content shows the word panel, a row with an
 * image URL shows the photo panel, and a row with neither shows the selector. The three checks run
 * in order, so when content and image are both present the photo panel wins: the image block hides
 * rl_word after the content block showed it. The heights of rl_photo and rl_word are written
 * through their layout params, and each filled branch restores WRAP_CONTENT before showing its
 * panel.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.WriteWordBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WriteWrodAdatper extends BaseQuickAdapter<WriteWordBean.ListBean, BaseViewHolder> {
    public WriteWrodAdatper(int layoutResId, @Nullable List<WriteWordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteWordBean.ListBean item) {

        RelativeLayout rl_photo = helper.getView(R.id.rl_photo);
        RelativeLayout rl_word = helper.getView(R.id.rl_word);

        // Both casts assume rl_photo and rl_word sit inside a RelativeLayout; otherwise a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) rl_photo.getLayoutParams();
        RelativeLayout.LayoutParams wordParams = (RelativeLayout.LayoutParams) rl_word.getLayoutParams();

        helper.setText(R.id.tv_content, item.getContent());

        if (!TextUtils.isEmpty(item.getContent())) {
            // Restores a height that an empty, non-add row may have set to 0.
            wordParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rl_word.setLayoutParams(wordParams);
            helper.setVisible(R.id.iv_add, false);
            helper.setVisible(R.id.rl_word, true);
            helper.setVisible(R.id.rl_selector, false);
            helper.setVisible(R.id.rl_photo, false);

            helper.getView(R.id.iv_img).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getImgUrl())) {
            // The photo panel also gets WRAP_CONTENT back, since a reused row may carry the zero
            // height that an empty non-add row set.
            photoParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rl_photo.setLayoutParams(photoParams);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.img_default3);
            Glide.with(helper.itemView.getContext()).load(item.getImgUrl()).apply(options).into((ImageView) helper.getView(R.id.iv_img));
            helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);

            helper.setVisible(R.id.iv_add, false);
            helper.setVisible(R.id.rl_word, false);
            helper.setVisible(R.id.rl_selector, false);
            helper.setVisible(R.id.rl_photo, true);
        }

        if (TextUtils.isEmpty(item.getImgUrl()) && TextUtils.isEmpty(item.getContent())) {
            helper.getView(R.id.iv_img).setVisibility(View.GONE);

            // Add and non-add rows show the same panels. Only a non-add row also collapses
            // rl_photo and rl_word to height 0, and setLayoutParams applies that change.
            if (item.isAdd()) {
                helper.setVisible(R.id.rl_word, false);
                helper.setVisible(R.id.rl_selector, true);
                helper.setVisible(R.id.rl_photo, false);

            } else {
                helper.setVisible(R.id.rl_word, false);
                helper.setVisible(R.id.rl_selector, true);
                helper.setVisible(R.id.rl_photo, false);
                photoParams.height = 0;
                wordParams.height = 0;

                rl_photo.setLayoutParams(photoParams);
                rl_word.setLayoutParams(wordParams);
            }

        }
        // Seven child views are registered, so a tap on any of them reaches the adapter's
        // item-child click listener with that view's id.
        helper.addOnClickListener(R.id.iv_add).addOnClickListener(R.id.ll_wrod).addOnClickListener(R.id.ll_photo).addOnClickListener(R.id.rl_photo).addOnClickListener(R.id.iv_delete).addOnClickListener(R.id.rl_word).addOnClickListener(R.id.tv_edit);
    }
}
