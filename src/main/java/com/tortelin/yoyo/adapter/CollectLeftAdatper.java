/*
 * Lists saved items, each with a preview image, a title, a memo and a delete button. Glide shows a
 * placeholder until the preview URL loads. The delete tap is only registered here as a child
 * click, so the hosting screen's child-click listener receives it with the row position.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.MyCollectBean;
import com.tortelin.yoyo.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 左边--收藏
 * */
public class CollectLeftAdatper extends BaseQuickAdapter<MyCollectBean.CollectionsBean,BaseViewHolder> {

    public CollectLeftAdatper(int layoutResId, @Nullable List<MyCollectBean.CollectionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean.CollectionsBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default2);
        // The transform flags here differ from the right-hand collection list, so a change to them
        // affects only this list's previews.
        Glide.with(mContext).load(item.getPreviewUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext,5, false,false, true, true)))
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title,item.getTitle());
        // The memo is bound into the tv_cotent view of the row layout.
        helper.setText(R.id.tv_cotent,item.getMemo());
        // Registering iv_delete sends its taps to the item-child-click listener instead of the
        // row's own click.
        helper.addOnClickListener(R.id.iv_delete);

    }
}
