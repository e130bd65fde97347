package com.tortelin.yoyo.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shrinks the content of a full-screen or translucent-status-bar window while the soft keyboard is
 * shown, which adjustResize does not do there, so the focused field stays above the keyboard.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    // The height the layout asked for, given back once the keyboard is hidden.
    private final int mOriginalHeight;
    private int usableHeightPrevious;

    /**
     * @param content the window's content view, findViewById(android.R.id.content); its first
     *                child is the one resized. Call it after setContentView.
     */
    public static void assistActivity(View content) {
        if (!(content instanceof FrameLayout) || ((FrameLayout) content).getChildCount() == 0) {
            return;
        }
        new AndroidBug5497Workaround((FrameLayout) content);
    }

    private AndroidBug5497Workaround(FrameLayout content) {
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = mChildOfContent.getLayoutParams();
        mOriginalHeight = mLayoutParams.height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        int rootHeight = mChildOfContent.getRootView().getHeight();
        // The keyboard covers more than a quarter of the window; a navigation bar never does.
        if (rootHeight - r.bottom > rootHeight / 4) {
            int[] location = new int[2];
            mChildOfContent.getLocationOnScreen(location);
            mLayoutParams.height = r.bottom - location[1];
        } else {
            mLayoutParams.height = mOriginalHeight;
        }
        mChildOfContent.requestLayout();
    }
}
