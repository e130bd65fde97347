/*
 * Renders a catalog as sections. Each section shows its title with a colour and icon that
 * alternate by row, and nests a vertical list of that section's articles built with
 * CatalogAdapter2. The period bean given to the constructor is kept for the adapter's lifetime. It
 * is passed, with the tapped article's oid, to Webview3Act.show whenever an article row is
 * clicked, so every article opened from this catalog carries the same period.
 */
package com.tortelin.yoyo.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.CatalogBean;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.tortelin.yoyo.ui.main.Webview3Act;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CatalogAdapter extends BaseQuickAdapter<CatalogBean.CatalogsBean, BaseViewHolder> {
    /**
     * The period the whole catalog belongs to; no section reads it, and it is only forwarded on
     * article clicks.
     */
    private ElectronicDetailBean.PeriodBean periodBean;

    public CatalogAdapter(int layoutResId, @Nullable List<CatalogBean.CatalogsBean> data, ElectronicDetailBean.PeriodBean periodBean) {
        super(layoutResId, data);
        this.periodBean = periodBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, CatalogBean.CatalogsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        //奇偶行使用不同的颜色和图标
        if (helper.getAdapterPosition()%2==0){
            // Parity comes from the adapter position: position 4 gives 4%2==0 and takes this green
            // branch with img_o1, while position 5 takes the blue branch with img_o2.
            helper.setTextColor(R.id.tv_title,Color.parseColor("#2BD5A9"));
            helper.setImageResource(R.id.iv_img,R.mipmap.img_o1);
        }else {
            helper.setTextColor(R.id.tv_title,Color.parseColor("#ff3f7ce2"));
            helper.setImageResource(R.id.iv_img,R.mipmap.img_o2);
        }
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // never shows the previous section's articles.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        List<CatalogBean.CatalogsBean.ArticlesBean> list = item.getArticles();
        CatalogAdapter2 adapter = new CatalogAdapter2(R.layout.item_catalog2, list);
        // The click index is read against the list captured for this section, so it refers only to
        // this section's articles.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the article page keyed by the article's oid, passing the oid again as a
                // string, then false, then the catalog's period.
                Webview3Act.show(mContext, "http://www.travelmag.example/h5/travel/articleInfo.html?oid="
                        + list.get(position).getOid(), String.valueOf(list.get(position).getOid())
                        , false, periodBean);
            }
        });
        recyclerView.setAdapter(adapter);

    }
}
