/*
 * Shows orders in three tabbed pages: all, unpaid and finished. initData fills the title list and
 * fragment list in the same order, wraps them in one pager adapter and attaches the tab layout to
 * the pager. The titles and fragments must stay index-aligned, because the adapter pairs entry i
 * of each list.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.MyViewPageAdapter;
import com.tortelin.yoyo.util.IndicatorLineUtil;
import com.fennoto.common.base.BaseFluxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderAcitivty extends BaseFluxActivity {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tl_coupon)
    TabLayout mTableLayout;
    @BindView(R.id.vp_coupon)
    ViewPager mViewPager;
    private Allfragment allFragment = new Allfragment();
    private UnpaidFragment unpaidFragment = new UnpaidFragment();
    private FinishFragment finishFragment = new FinishFragment();
    private List<Fragment> fragmentList;
    private List<String> titleDatas;
    private MyViewPageAdapter myViewPageAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initTitleData();
        initFragment();
        // initTitleData and initFragment must both run before this line, because the adapter
        // receives both lists.
        myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleDatas, fragmentList);
        mViewPager.setAdapter(myViewPageAdapter);
        mTableLayout.setupWithViewPager(mViewPager, true);
        mTableLayout.setTabsFromPagerAdapter(myViewPageAdapter);
        // A limit of 3 is at least the page count, so none of the three fragments is torn down
        // when it leaves the screen.
        mViewPager.setOffscreenPageLimit(3);
        // Posting delays the indicator change until the tab layout has been laid out.
        mTableLayout.post(() -> IndicatorLineUtil.setIndicator(mTableLayout, 20, 20));

    }


    @Override
    public void setListener() {
        mIvBack.setOnClickListener(view -> finish());
    }


    private void initTitleData() {
        titleDatas = new ArrayList<>();
        titleDatas.add("全部");
        titleDatas.add("待支付");
        titleDatas.add("已完成");
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(allFragment);
        fragmentList.add(unpaidFragment);
        fragmentList.add(finishFragment);
    }

}
