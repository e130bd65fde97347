/*
 * Child adapter used inside each catalog section, binding one article title per row; the code that
 * creates it attaches click handling.
 */
package com.tortelin.yoyo.adapter;

import android.support.annotation.Nullable;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.CatalogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CatalogAdapter2 extends BaseQuickAdapter<CatalogBean.CatalogsBean.ArticlesBean,BaseViewHolder> {


    public CatalogAdapter2(int layoutResId, @Nullable List<CatalogBean.CatalogsBean.ArticlesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,CatalogBean.CatalogsBean.ArticlesBean item) {
        // Only the title is bound, and the caller chooses the row layout through layoutResId.
        helper.setText(R.id.tv_title,item.getTitle());
    }
}
