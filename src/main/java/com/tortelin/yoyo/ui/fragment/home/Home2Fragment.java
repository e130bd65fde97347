/*
 * Hosts five page fragments in a ViewPager driven by two TabLayouts, and swaps the header
 * background to match the current page. initData builds titles and pages in matching order,
 * attaches both tab strips to the pager, and calls setBg for the first page. setListener opens the
 * search screen on tap and attaches tab click handlers by reflection. The page list, the tab click
 * handlers and setBg all use the same index, 0 to 4, so the order of titleDatas, fragmentList and
 * the setBg branches must stay aligned. setAphla switches between the two strips and tints the
 * title bar by an alpha value.
 */
package com.tortelin.yoyo.ui.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.MyViewPageAdapter;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.fragment.life.LifeFragment;
import com.tortelin.yoyo.ui.fragment.travel.TravelFragment;
import com.tortelin.yoyo.ui.fragment.travels.TravelsFragment;
import com.tortelin.yoyo.ui.fragment.video.VideoFragment;
import com.tortelin.yoyo.util.IndicatorLineUtil;
import com.fennoto.common.base.BaseFluxFragment;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Home2Fragment extends BaseFluxFragment {

    @BindView(R.id.tl_coupon)
    TabLayout mTableLayout;
    @BindView(R.id.tl_coupon2)
    TabLayout mTableLayout2;
    @BindView(R.id.vp_coupon)
    ViewPager mViewPager;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_searchtext)
    TextView mTvSearchText;
    @BindView(R.id.iv_img)
    ImageView mIvSearchImg;
    @BindView(R.id.tv_searchbg)
    TextView mTvSearchBg;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;

    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;

    private List<String> titleDatas;
    private List<Fragment> fragmentList;
    /**
     * Created with the fragment, so the same instances go into the pager list and are reached
     * directly by the tab click handlers.
     */
    private HomeFragment fragment1 = new HomeFragment();
    private LifeFragment fragment2 = new LifeFragment();
    private TravelFragment fragment3 = new TravelFragment();
    private VideoFragment fragment4 = new VideoFragment();
    private TravelsFragment fragment5 = new TravelsFragment();

    private MyViewPageAdapter myViewPageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    public void initBus() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleData();
        initFragment();
        // Pages are attached through this fragment's own child fragment manager.
        myViewPageAdapter = new MyViewPageAdapter(getChildFragmentManager(), titleDatas, fragmentList);
        mViewPager.setAdapter(myViewPageAdapter);

        // Both strips follow the same pager, so the selected tab stays in sync whichever strip is
        // visible.
        mTableLayout.setupWithViewPager(mViewPager, true);
        mTableLayout2.setupWithViewPager(mViewPager, true);

        // Rebuilds each strip's tabs from the adapter's page titles.
        mTableLayout.setTabsFromPagerAdapter(myViewPageAdapter);
        mTableLayout2.setTabsFromPagerAdapter(myViewPageAdapter);

        // With five pages, a limit of 5 is above the four neighbours any page can have, so every
        // page stays alive once created and none is destroyed when switching.
        mViewPager.setOffscreenPageLimit(5);

        // Deferred with post so the indicator adjustment runs on a later main-thread message,
        // after the tabs set up above exist.
        mTableLayout.post(() -> IndicatorLineUtil.setIndicator(mTableLayout, 20, 20));
        mTableLayout2.post(() -> IndicatorLineUtil.setIndicator(mTableLayout2, 20, 20));

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setBg(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page-change listener does not fire for the starting page, so the first background is
        // set by hand.
        setBg(0);
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void setListener() {
        mRlSearch.setOnClickListener(v ->
        {
            Intent intent = new Intent(getContext(), HomeSearchActivity.class);
            startActivity(intent);
        });
        // Attaches click handlers only to the tabs present at the time of this call.
        tabLayoutOnchenge();
    }

    /**
     * Reads each tab's "view" field (support library 28) by reflection to attach a click listener. If
     * the field cannot be read, the exception is printed and that tab gets no listener.
     */
    private void tabLayoutOnchenge() {

        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTableLayout.getTabAt(i);
            // A null tab ends the whole method, so the remaining tabs and the second strip get no
            // handler; a null view below has the same effect.
            if (tab == null) {
                return;
            }
            Class c = tab.getClass();

            try {
                Field field = c.getDeclaredField("view");
                field.setAccessible(true);
                View view = (View) field.get(tab);
                if (view == null) {
                    return;
                }

                // 设置点击事件
                view.setTag(i);
                // The index travels in the view's tag because the loop variable cannot be captured
                // by the anonymous listener; onClick reads it back.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = (int) v.getTag();
                        // Example: tapping the third tab gives index 2, so setBg(2) shows view1
                        // and view2 with img_home3, and fragment3 gets the getScrollY call.
                        setBg(i);

                        if (i == 0) {
                            fragment1.getScrollY();
                        }
                        if (i == 1) {
                            fragment2.getScrollY();
                        }

                        if (i == 2) {
                            fragment3.getScrollY();
                        }

                        if (i == 3) {
                            fragment4.getScrollY();
                        }

                        if (i == 4) {
                            fragment5.getScrollY();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same wiring for the second strip; both strips share the page indices, so a tap on either
        // maps to the same page.
        for (int i = 0; i < mTableLayout2.getTabCount(); i++) {
            TabLayout.Tab tab = mTableLayout2.getTabAt(i);
            if (tab == null) {
                return;
            }
            Class c = tab.getClass();

            try {
                Field field = c.getDeclaredField("view");
                field.setAccessible(true);
                View view = (View) field.get(tab);
                if (view == null) {
                    return;
                }

                // 设置点击事件
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = (int) v.getTag();
                        setBg(i);

                        if (i == 0) {
                            fragment1.getScrollY();
                        }
                        if (i == 1) {
                            fragment2.getScrollY();
                        }

                        if (i == 2) {
                            fragment3.getScrollY();
                        }

                        if (i == 3) {
                            fragment4.getScrollY();
                        }

                        if (i == 4) {
                            fragment5.getScrollY();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initTitleData() {
        titleDatas = new ArrayList<>();
        // Titles are listed in the same order as the pages in initFragment; both lists go to the
        // adapter together and setBg keys off the same positions.
        titleDatas.add("推荐");
        titleDatas.add("生活");
        titleDatas.add("旅行");
        titleDatas.add("视频");
        titleDatas.add("游记");
    }


    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        fragmentList.add(fragment5);
    }

    /**
     * Position 0 hides view1 and view2 and uses the home title image; positions 1 to 4 show them
     * with a per-page background. Any other position leaves the views unchanged.
     */
    private void setBg(int position) {

        if (position == 0) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            mRlBg.setBackgroundResource(R.mipmap.img_home_title);
        }

        if (position == 1) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            mRlBg.setBackgroundResource(R.mipmap.img_home21);
        }

        if (position == 2) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            mRlBg.setBackgroundResource(R.mipmap.img_home3);
        }

        if (position == 3) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            mRlBg.setBackgroundResource(R.mipmap.img_home4);
        }

        if (position == 4) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            mRlBg.setBackgroundResource(R.mipmap.img_home5);
        }
    }

    /**
     * Called by EventBus on the main thread. Only TOPBOTTOM events are handled, and the cast
     * unboxes the payload, so it must be a non-null Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivityall(EventMessage event) {
        if (event.getType().equals(EventType.TOPBOTTOM)) {
            int alpha = (int) event.getObject();
        }
    }

    /**
     * Above 200 the bar switches to gray search text, the alternate logo and the second tab strip;
     * at 200 or below it uses the light style and the first strip. Either way the title bar and
     * the tab container take white with this alpha, which must stay within 0–255. Example: 128
     * gives half-transparent white with the first strip.
     */
    private void setAphla(int alpha) {
        if (alpha > 200) {
            mTvSearchText.setTextColor(Color.parseColor("#ff999999"));
            Glide.with(getActivity()).load(R.mipmap.img_search_gary).into(mIvSearchImg);
            mTvSearchBg.setBackgroundResource(R.drawable.shape_search_bg2);
            Glide.with(getActivity()).load(R.mipmap.img_white_logo).into(mIvLogo);
            mTableLayout2.setVisibility(View.VISIBLE);
            mTableLayout.setVisibility(View.GONE);
        } else {
            mTvSearchText.setTextColor(Color.parseColor("#7fffffff"));
            Glide.with(getActivity()).load(R.mipmap.img_search).into(mIvSearchImg);
            mTvSearchBg.setBackgroundResource(R.drawable.shape_search_bg);
            Glide.with(getActivity()).load(R.mipmap.img_logo_bg2).into(mIvLogo);
            mTableLayout2.setVisibility(View.GONE);
            mTableLayout.setVisibility(View.VISIBLE);
        }
        mRlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        mLlCoupon.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }


    /**
     * Forces the fully opaque state: the same look setAphla gives above 200, with both backgrounds
     * at alpha 255.
     */
    private void setAphla2(int alpha) {
        mTvSearchText.setTextColor(Color.parseColor("#ff999999"));
        Glide.with(getActivity()).load(R.mipmap.img_search_gary).into(mIvSearchImg);
        mTvSearchBg.setBackgroundResource(R.drawable.shape_search_bg2);
        Glide.with(getActivity()).load(R.mipmap.img_white_logo).into(mIvLogo);
        mTableLayout2.setVisibility(View.VISIBLE);
        mTableLayout.setVisibility(View.GONE);

        mRlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
        mLlCoupon.setBackgroundColor(Color.argb(255, 255, 255, 255));
    }
}
