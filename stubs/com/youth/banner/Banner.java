// Stand-in for Banner 1.4 (com.youth.banner): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager with one page per entry of {@link #setImages}, each page an
 * ImageView filled by the {@link ImageLoader}, and a row of dots at the bottom. {@link #start()}
 * shows the images (from the first one) and, unless {@code isAutoPlay(false)}, turns to the next
 * page every {@link #setDelayTime delay} ms, wrapping to the first after the last. A tap on a
 * page calls {@link OnBannerListener#OnBannerClick} with that image's index; page changes go to the
 * listener of {@link #setOnPageChangeListener} with the same index. A touch pauses autoplay until
 * it ends. XML attributes are not read (the defaults apply).
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final BannerPagerAdapter mAdapter = new BannerPagerAdapter();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The list given to setImages; read again by each start(). */
    private List<?> mImageUrls = new ArrayList<>();
    /** The entries shown, as of the last start(). */
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mBannerListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private int mDelayTime = 2000;
    private boolean mAutoPlay = true;
    /** Whether autoplay is on (startAutoPlay until stopAutoPlay). */
    private boolean mPlaying;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter.getCount();
            if (!mPlaying || count <= 1) {
                return;
            }
            int next = (mViewPager.getCurrentItem() + 1) % count;
            // forward with a scroll; back to the first page at once
            mViewPager.setCurrentItem(next, next != 0);
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        addView(mIndicator, indicatorParams);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ------------------------------------------------------------------ setup

    /** The entries to show (passed to the ImageLoader as they are); read when start() runs. */
    public Banner setImages(List<?> imageUrls) {
        mImageUrls = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /** Milliseconds between two autoplay page turns. */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** Whether start() turns autoplay on (default true). */
    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mBannerListener = listener;
        return this;
    }

    /** Gets page scroll/selection events; positions are image indexes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /** Shows the current images from the first one, and starts autoplay unless isAutoPlay(false). */
    public Banner start() {
        mImages.clear();
        mImages.addAll(mImageUrls);
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        buildIndicator();
        if (mAutoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        mPlaying = true;
        mHandler.removeCallbacks(mAutoPlayTask);
        mHandler.postDelayed(mAutoPlayTask, mDelayTime);
    }

    public void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    // ------------------------------------------------------------------ touch and window

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mAutoPlayTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPlaying) {
            mHandler.removeCallbacks(mAutoPlayTask);
            mHandler.postDelayed(mAutoPlayTask, mDelayTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            mHandler.removeCallbacks(mAutoPlayTask);
            mHandler.postDelayed(mAutoPlayTask, mDelayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ indicator

    private void buildIndicator() {
        mIndicator.removeAllViews();
        int count = mImages.size();
        mIndicator.setVisibility(count > 1 ? VISIBLE : GONE);
        int size = dp(6);
        int margin = dp(3);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            mIndicator.addView(dot, params);
        }
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackground(drawable);
        }
    }

    // ------------------------------------------------------------------ pages

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            Context context = container.getContext();
            ImageView imageView = mImageLoader == null ? null : mImageLoader.createImageView(context);
            if (imageView == null) {
                imageView = new ImageView(context);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.displayImage(context, mImages.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerListener != null) {
                        mBannerListener.OnBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // start() may bring other images: rebuild every page
            return POSITION_NONE;
        }
    }
}
