// Stand-in for GalleryLayoutManager (github.hellocsl.layoutmanager.gallery): only the members this app calls.
package github.hellocsl.layoutmanager.gallery;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView layout manager for a one-row (or one-column) gallery: the selected item sits in
 * the middle of the RecyclerView, its neighbours on both sides. Items are laid out one after the
 * other with the size of the first measured item. The list scrolls (drag and fling) between the
 * first and the last item centred; when scrolling stops it snaps to the item nearest the middle,
 * which becomes the selected one and is reported to the {@link OnItemSelectedListener}. After each
 * layout and scroll every shown item is given to the {@link ItemTransformer} with its distance from
 * the middle as a fraction of an item's size, in [-1, 1] (0 = centred, negative = before).
 */
public class GalleryLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** Changes an item's look by its distance from the middle. */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    /** Told which item is centred once scrolling has settled. */
    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private final int mOrientation;
    private RecyclerView mRecyclerView;
    private ItemTransformer mItemTransformer;
    private OnItemSelectedListener mOnItemSelectedListener;

    /** Position to centre on the first layout (and after scrollToPosition). */
    private int mPendingPosition = RecyclerView.NO_POSITION;
    private int mInitialPosition;
    /** Scroll distance from the state where item 0 is centred. */
    private int mScrollOffset;
    /** Size of one item along the scroll axis (with decorations and margins). */
    private int mItemSize;
    private int mItemCount;
    private int mCurSelectedPosition = RecyclerView.NO_POSITION;
    private int mReportedPosition = RecyclerView.NO_POSITION;
    private boolean mFirstLayoutDone;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snapToNearest();
            }
        }
    };

    private final Runnable mSnapTask = new Runnable() {
        @Override
        public void run() {
            if (mRecyclerView != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                snapToNearest();
            }
        }
    };

    public GalleryLayoutManager(int orientation) {
        mOrientation = orientation == VERTICAL ? VERTICAL : HORIZONTAL;
    }

    /** Sets this layout manager on the RecyclerView, with the first item selected. */
    public void attach(RecyclerView recyclerView) {
        attach(recyclerView, 0);
    }

    /** Sets this layout manager on the RecyclerView, with {@code selectedPosition} selected first. */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("The attach RecyclerView must not null!!");
        }
        if (mRecyclerView != null && mRecyclerView != recyclerView) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        mInitialPosition = Math.max(0, selectedPosition);
        mPendingPosition = mInitialPosition;
        mFirstLayoutDone = false;
        recyclerView.setLayoutManager(this);
        recyclerView.removeOnScrollListener(mScrollListener);
        recyclerView.addOnScrollListener(mScrollListener);
        recyclerView.requestLayout();
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        mItemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /** The centred item's position, or NO_POSITION while there is none. */
    public int getCurSelectedPosition() {
        return mCurSelectedPosition;
    }

    public int getOrientation() {
        return mOrientation;
    }

    // ------------------------------------------------------------------ geometry

    private boolean isHorizontal() {
        return mOrientation == HORIZONTAL;
    }

    /** Room along the scroll axis inside the padding. */
    private int getSpace() {
        return isHorizontal() ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Middle of the RecyclerView along the scroll axis. */
    private float getCenter() {
        return (isHorizontal() ? getPaddingLeft() : getPaddingTop()) + getSpace() / 2f;
    }

    /** Start edge of item {@code position} at the current scroll offset. */
    private int getItemStart(int position) {
        return Math.round(getCenter() - mItemSize / 2f) + position * mItemSize - mScrollOffset;
    }

    private int getMaxOffset() {
        return Math.max(0, (mItemCount - 1) * mItemSize);
    }

    private float getChildCenter(View child) {
        if (isHorizontal()) {
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
        }
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
    }

    private int measuredSize(View child) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        if (isHorizontal()) {
            return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        }
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    // ------------------------------------------------------------------ layout

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mItemCount = state.getItemCount();
        if (mItemCount == 0) {
            removeAndRecycleAllViews(recycler);
            mScrollOffset = 0;
            mCurSelectedPosition = RecyclerView.NO_POSITION;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // one item's size, taken from the first measured item
        int probePosition = Math.min(Math.max(0, mCurSelectedPosition), mItemCount - 1);
        View probe = recycler.getViewForPosition(probePosition);
        addView(probe);
        measureChildWithMargins(probe, 0, 0);
        int oldItemSize = mItemSize;
        mItemSize = Math.max(1, measuredSize(probe));
        detachAndScrapView(probe, recycler);

        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mScrollOffset = Math.min(mPendingPosition, mItemCount - 1) * mItemSize;
            mPendingPosition = RecyclerView.NO_POSITION;
        } else if (oldItemSize > 0 && oldItemSize != mItemSize) {
            // same place in the list with the new item size
            mScrollOffset = Math.round(mScrollOffset * (mItemSize / (float) oldItemSize));
        }
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, getMaxOffset()));
        fill(recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (mItemCount > 0 && !mFirstLayoutDone) {
            mFirstLayoutDone = true;
            updateSelected(true);
        } else {
            updateSelected(false);
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        mFirstLayoutDone = false;
        mReportedPosition = RecyclerView.NO_POSITION;
        mCurSelectedPosition = RecyclerView.NO_POSITION;
        mPendingPosition = mInitialPosition;
        mScrollOffset = 0;
    }

    /** Lays out the items that are (partly) inside the RecyclerView at the current offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int startEdge = isHorizontal() ? getPaddingLeft() : getPaddingTop();
        int endEdge = startEdge + getSpace();
        int first = 0;
        int firstStart = getItemStart(0);
        if (firstStart + mItemSize <= startEdge) {
            first = (startEdge - firstStart) / mItemSize;
        }
        for (int position = first; position < mItemCount; position++) {
            int start = getItemStart(position);
            if (start >= endEdge) {
                break;
            }
            if (start + mItemSize <= startEdge) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutItem(child, start);
        }
        transformItems();
    }

    private void layoutItem(View child, int start) {
        int width = getDecoratedMeasuredWidth(child);
        int height = getDecoratedMeasuredHeight(child);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        if (isHorizontal()) {
            int free = getHeight() - getPaddingTop() - getPaddingBottom()
                    - height - lp.topMargin - lp.bottomMargin;
            int top = getPaddingTop() + lp.topMargin + Math.max(0, free / 2);
            int left = start + lp.leftMargin + (mItemSize - width - lp.leftMargin - lp.rightMargin) / 2;
            layoutDecorated(child, left, top, left + width, top + height);
        } else {
            int free = getWidth() - getPaddingLeft() - getPaddingRight()
                    - width - lp.leftMargin - lp.rightMargin;
            int left = getPaddingLeft() + lp.leftMargin + Math.max(0, free / 2);
            int top = start + lp.topMargin + (mItemSize - height - lp.topMargin - lp.bottomMargin) / 2;
            layoutDecorated(child, left, top, left + width, top + height);
        }
    }

    private void transformItems() {
        if (mItemTransformer == null) {
            return;
        }
        float center = getCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float fraction = (getChildCenter(child) - center) / mItemSize;
            fraction = Math.max(-1f, Math.min(1f, fraction));
            mItemTransformer.transformItem(this, child, fraction);
        }
    }

    // ------------------------------------------------------------------ scrolling

    @Override
    public boolean canScrollHorizontally() {
        return isHorizontal();
    }

    @Override
    public boolean canScrollVertically() {
        return !isHorizontal();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0 || mItemCount == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(mScrollOffset + delta, getMaxOffset()));
        int consumed = target - mScrollOffset;
        if (consumed == 0) {
            return 0;
        }
        mScrollOffset = target;
        fill(recycler);
        mCurSelectedPosition = Math.max(0, Math.min(Math.round(mScrollOffset / (float) mItemSize), mItemCount - 1));
        if (mRecyclerView != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            // a scroll from code (scrollBy) ends without a state change: snap once it is done
            mRecyclerView.removeCallbacks(mSnapTask);
            mRecyclerView.post(mSnapTask);
        }
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        mPendingPosition = position;
        mCurSelectedPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (mItemCount == 0 || mItemSize == 0) {
            scrollToPosition(position);
            return;
        }
        // items are evenly spaced: the distance to centre the target is known
        int target = Math.max(0, Math.min(position, mItemCount - 1));
        int distance = target * mItemSize - mScrollOffset;
        if (distance == 0) {
            updateSelected(false);
        } else if (isHorizontal()) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int direction = mItemSize == 0 ? 0
                : (targetPosition * mItemSize < mScrollOffset ? -1 : 1);
        return isHorizontal() ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public int computeHorizontalScrollOffset(@NonNull RecyclerView.State state) {
        return isHorizontal() ? mScrollOffset : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(@NonNull RecyclerView.State state) {
        return isHorizontal() ? mItemSize : 0;
    }

    @Override
    public int computeHorizontalScrollRange(@NonNull RecyclerView.State state) {
        return isHorizontal() ? getMaxOffset() + mItemSize : 0;
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        return isHorizontal() ? 0 : mScrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        return isHorizontal() ? 0 : mItemSize;
    }

    @Override
    public int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        return isHorizontal() ? 0 : getMaxOffset() + mItemSize;
    }

    /** The shown item whose middle is nearest the RecyclerView's middle. */
    private View findCenterView() {
        View nearest = null;
        float best = Float.MAX_VALUE;
        float center = getCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(getChildCenter(child) - center);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    /** When scrolling stops: scroll the nearest item to the middle, or report it when it is there. */
    private void snapToNearest() {
        if (mRecyclerView == null || mItemSize == 0 || getChildCount() == 0) {
            return;
        }
        int position = Math.round(mScrollOffset / (float) mItemSize);
        position = Math.max(0, Math.min(position, mItemCount - 1));
        int distance = position * mItemSize - mScrollOffset;
        if (distance != 0) {
            if (isHorizontal()) {
                mRecyclerView.smoothScrollBy(distance, 0);
            } else {
                mRecyclerView.smoothScrollBy(0, distance);
            }
        } else {
            updateSelected(false);
        }
    }

    /** Updates the selected item and tells the listener when it changed (or when forced). */
    private void updateSelected(boolean force) {
        if (mItemCount == 0 || mItemSize == 0) {
            return;
        }
        if (mRecyclerView != null && mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View centerView = findCenterView();
        if (centerView == null) {
            return;
        }
        int position = getPosition(centerView);
        mCurSelectedPosition = position;
        if (mOnItemSelectedListener != null && mRecyclerView != null
                && (force || position != mReportedPosition)) {
            mReportedPosition = position;
            mOnItemSelectedListener.onItemSelected(mRecyclerView, centerView, position);
        }
    }
}
