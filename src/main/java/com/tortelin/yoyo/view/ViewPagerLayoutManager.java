package com.tortelin.yoyo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that pages like a ViewPager: a PagerSnapHelper stops every scroll on a
 * whole item, and the listener hears which page was left and which one the list came to rest on.
 * Items are expected to fill the RecyclerView.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * Adapter position of the page the list last came to rest on.
     */
    private int mCurrentPosition = RecyclerView.NO_POSITION;
    private boolean mInitNotified;
    private boolean mLayoutNotified;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (!mInitNotified && getChildCount() > 0) {
                        mInitNotified = true;
                        if (mOnViewPagerListener != null) {
                            mOnViewPagerListener.onInitComplete();
                        }
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachListener);
        mPagerSnapHelper.attachToRecyclerView(null);
        mRecyclerView = null;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // A new adapter starts over: its first page is taken as shown, not as a page change.
        mCurrentPosition = RecyclerView.NO_POSITION;
        mInitNotified = false;
        mLayoutNotified = false;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (getChildCount() == 0) {
            return;
        }
        if (mCurrentPosition == RecyclerView.NO_POSITION) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            mCurrentPosition = snapView != null ? getPosition(snapView) : findFirstVisibleItemPosition();
        }
        if (!mLayoutNotified && mRecyclerView != null) {
            mLayoutNotified = true;
            // Posted so the listener runs after this layout pass and may change the pages' views.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnViewPagerListener != null && getChildCount() > 0) {
                        mOnViewPagerListener.onLayoutComplete();
                    }
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = mPagerSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // A drag that snaps back onto the same page changes nothing.
        if (position == mCurrentPosition) {
            return;
        }
        int previous = mCurrentPosition;
        mCurrentPosition = position;
        if (mOnViewPagerListener == null) {
            return;
        }
        if (previous != RecyclerView.NO_POSITION) {
            mOnViewPagerListener.onPageRelease(position > previous, previous);
        }
        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }
}
