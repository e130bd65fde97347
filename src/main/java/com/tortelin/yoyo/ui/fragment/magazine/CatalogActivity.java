package com.tortelin.yoyo.ui.fragment.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.CatalogAdapter;
import com.tortelin.yoyo.bean.CatalogBean;
import com.tortelin.yoyo.bean.ElectronicDetailBean;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogActivity extends BaseFluxActivity<MagazineStore, MagazineAction> {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private CatalogAdapter catalogAdapter;
    private List<CatalogBean.CatalogsBean> catalogsData;
    private ElectronicDetailBean.PeriodBean periodBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_catalog;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        catalogsData = new ArrayList<>();
        Intent intent = getIntent();
        // A missing "oid" extra falls back to 0, which is still sent as periodId.
        int oid = intent.getIntExtra("oid", 0);
        // The period from ElectronicDetailActivity, handed through to CatalogAdapter.
        periodBean = (ElectronicDetailBean.PeriodBean) getIntent().getSerializableExtra("bean");
        Map<String, Object> map = new HashMap<>();
        map.put("periodId", oid);
        actionsCreator().getPeriodCatalog(this, map);
        // The adapter is attached at once over the empty list and filled when "getperiodcatalog"
        // answers.
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        // The adapter keeps the catalogsData reference, so setData can fill that list in place and
        // notify.
        catalogAdapter = new CatalogAdapter(R.layout.item_catalog, catalogsData, periodBean);
        mRecyclerView.setAdapter(catalogAdapter);
    }

    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        if (event.tag.equals("getperiodcatalog")) {
            if (event.code == 200) {
                setData((CatalogBean) event.data);
            } else {
                showToast(event.msg);
            }
        }
    }

    private void setData(CatalogBean data) {
        List<CatalogBean.CatalogsBean> catalogs = data.getCatalogs();
        // Entries are appended, not replaced, so a second successful response would list them
        // twice.
        catalogsData.addAll(catalogs);
        catalogAdapter.notifyDataSetChanged();

    }
}
