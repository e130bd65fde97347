/*
 * RecyclerView that, on every touch event it receives, asks its parent not to intercept touches.
 * The parent and its ancestors then leave the whole gesture, scrolling included, to this list.
 */
package com.tortelin.yoyo.ui.fragment.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyRecyclerView extends RecyclerView {
    public  MyRecyclerView(Context context)
    {
        super(context);
    }
    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //关键部分 在触摸事件分发里设置true
        this.getParent().requestDisallowInterceptTouchEvent(true);
        // The request comes before normal dispatch, so it already holds for the first event of a
        // gesture.
        return super.dispatchTouchEvent(ev);
    }
}
