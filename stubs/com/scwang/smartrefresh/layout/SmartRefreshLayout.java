// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh layout holding one content child (declared in the layout xml or added in code).
 *
 * <p>A downward drag that starts while the content cannot scroll up (it is at its top) pulls a
 * text header into view; released past the header's height it refreshes: the header stays
 * open showing "刷新中…" and {@link OnRefreshListener#onRefresh} is called, until
 * {@link #finishRefresh()}. An upward drag while the content cannot scroll down does the same
 * with a footer and {@link OnLoadmoreListener#onLoadmore}, when load-more is enabled, a load-more
 * listener is set and {@link #setLoadmoreFinished} has not been set; {@link #finishLoadmore()}
 * closes it. {@link #autoRefresh()} opens the header and calls onRefresh without a drag. XML
 * attributes are not read (the defaults apply).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_PULL_UP = 3;
    private static final int STATE_LOADING = 4;

    /** Pulled distance = finger distance * DRAG_RATE. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    static final String TEXT_PULL_DOWN = "下拉刷新";
    static final String TEXT_RELEASE_TO_REFRESH = "释放立即刷新";
    static final String TEXT_REFRESHING = "刷新中…";
    static final String TEXT_REFRESH_FINISHED = "刷新完成";
    static final String TEXT_PULL_UP = "上拉加载更多";
    static final String TEXT_RELEASE_TO_LOAD = "释放立即加载";
    static final String TEXT_LOADING = "加载中…";
    static final String TEXT_NO_MORE = "没有更多数据了";

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mLoadmoreFinished;

    private int mState = STATE_NONE;
    /** Current offset of header, content and footer: > 0 pulled down, < 0 pulled up. */
    private float mSpinner;
    private ValueAnimator mAnimator;

    // gesture
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(60);
        mFooterHeight = dp(50);
        // In this stub the header and footer are fixed plain TextViews showing only text. The
        // library instead lays out pluggable RefreshHeader and RefreshFooter views, each with its
        // own drawing and animation, and the app can swap them. So the texts and look here tell
        // nothing about what the real indicators show.
        mHeaderView = createIndicator(context, TEXT_PULL_DOWN);
        mFooterView = createIndicator(context, TEXT_PULL_UP);
        addView(mHeaderView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        addView(mFooterView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
    }

    private TextView createIndicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.parseColor("#666666"));
        view.setText(text);
        view.setVisibility(INVISIBLE);
        return view;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || listener != null;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        mFooterView.setText(finished ? TEXT_NO_MORE : TEXT_PULL_UP);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != STATE_NONE) {
            return false;
        }
        // Posted, so that a listener set right after this call (in the same frame) is the one called.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_NONE && !mDragging) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            mHeaderView.setText(TEXT_REFRESH_FINISHED);
            animateSpinnerTo(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            animateSpinnerTo(0);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return mState == STATE_LOADING;
    }

    // ------------------------------------------------------------------ state changes

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null;
    }

    private boolean canLoadmore() {
        return mEnableLoadmore && !mLoadmoreFinished && mLoadmoreListener != null;
    }

    private void startRefresh() {
        if (mRefreshListener == null) {
            animateSpinnerTo(0);
            return;
        }
        mState = STATE_REFRESHING;
        mHeaderView.setText(TEXT_REFRESHING);
        animateSpinnerTo(mHeaderHeight);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        if (mLoadmoreListener == null) {
            animateSpinnerTo(0);
            return;
        }
        mState = STATE_LOADING;
        mFooterView.setText(TEXT_LOADING);
        animateSpinnerTo(-mFooterHeight);
        mLoadmoreListener.onLoadmore(this);
    }

    private void onRelease() {
        if (mState == STATE_PULL_DOWN) {
            if (mSpinner >= mHeaderHeight && canRefresh()) {
                startRefresh();
            } else {
                mState = STATE_NONE;
                animateSpinnerTo(0);
            }
        } else if (mState == STATE_PULL_UP) {
            if (-mSpinner >= mFooterHeight && canLoadmore()) {
                startLoadmore();
            } else {
                mState = STATE_NONE;
                animateSpinnerTo(0);
            }
        }
    }

    /** Stops a running open/close animation where it is. */
    private void cancelAnimation() {
        ValueAnimator running = mAnimator;
        mAnimator = null;
        if (running != null) {
            running.cancel();
        }
    }

    private void animateSpinnerTo(float target) {
        cancelAnimation();
        if (mSpinner == target) {
            moveSpinner(target);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mSpinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Float) animation.getAnimatedValue());
            }
        });
        final float end = target;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                    moveSpinner(end);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    /** Moves header, content and footer to this offset and updates the indicator texts. */
    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        mHeaderView.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        mFooterView.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
        if (mState == STATE_PULL_DOWN) {
            mHeaderView.setText(spinner >= mHeaderHeight ? TEXT_RELEASE_TO_REFRESH : TEXT_PULL_DOWN);
        } else if (mState == STATE_PULL_UP) {
            mFooterView.setText(mLoadmoreFinished ? TEXT_NO_MORE
                    : (-spinner >= mFooterHeight ? TEXT_RELEASE_TO_LOAD : TEXT_PULL_UP));
        }
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In this stub a pull starts only from raw touch events dispatched through this method.
        // The library also implements the nested-scrolling parent and child interfaces, so a
        // nested-scrolling content view such as RecyclerView can hand its overscroll to the
        // layout. That path is absent here.
        if (!isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                super.dispatchTouchEvent(ev);
                // keep receiving this gesture even when no child takes it
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!mDragging) {
                    if (mState == STATE_NONE && startsDrag(ev)) {
                        mDragging = true;
                        mDragStartY = ev.getY();
                        cancelAnimation();
                        // the content loses this gesture
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                float pulled = (ev.getY() - mDragStartY) * DRAG_RATE;
                if (mState == STATE_PULL_DOWN) {
                    moveSpinner(Math.max(0f, Math.min(pulled, mHeaderHeight * 3f)));
                } else {
                    moveSpinner(Math.min(0f, Math.max(pulled, -mFooterHeight * 3f)));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            default:
                return mDragging || super.dispatchTouchEvent(ev);
        }
    }

    /** Whether this move starts a pull: vertical, past the touch slop, with the content at its edge. */
    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        View content = getContentView();
        if (dy > 0) {
            if (canRefresh() && (content == null || !canScrollVertically(content, -1))) {
                mState = STATE_PULL_DOWN;
                mHeaderView.setText(TEXT_PULL_DOWN);
                return true;
            }
        } else {
            if (canLoadmore() && (content == null || !canScrollVertically(content, 1))) {
                mState = STATE_PULL_UP;
                mFooterView.setText(TEXT_PULL_UP);
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the view or any shown descendant group can still scroll in this direction (a text
     * view taller in its text than its bounds is not a scrolling container).
     */
    private static boolean canScrollVertically(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ViewGroup && canScrollVertically(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ layout

    /** The first child that is neither the header nor the footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = resolveSize(Math.max(maxWidth + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mFooterView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = (b - t) - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
        // header just above the content area, footer just below: shown by the pull offset
        mHeaderView.layout(left, top - mHeaderHeight, left + mHeaderView.getMeasuredWidth(), top);
        mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(), bottom + mFooterHeight);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setTranslationY(mSpinner);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            cancelAnimation();
            moveSpinner(mState == STATE_REFRESHING ? mHeaderHeight
                    : mState == STATE_LOADING ? -mFooterHeight : 0);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
