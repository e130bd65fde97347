package com.tortelin.yoyo.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards. The top card shows card {@code index}; the next ones sit behind it, smaller
 * and a little lower, so their bottom edges show. Dragging the top card sideways past a third of
 * its width (or flinging it) throws it out to that side, and a tap on a part of the card that
 * handles no click itself throws it out to the left. The thrown card view then goes to the back
 * of the stack and is bound to the next card that needs a view, so only a few views are ever
 * inflated.
 * <p>
 * Clickable views inside a card keep their clicks: the panel only takes over once the finger
 * has moved past the touch slop.
 */
public class CardSlidePanel extends ViewGroup {
    /**
     * Values of the type passed to {@link CardSwitchListener#onCardVanish(int, int)}.
     */
    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;

    /**
     * Card views kept. The last one waits hidden behind the others, ready to move up.
     */
    private static final int VIEW_COUNT = 4;
    /**
     * Deepest stack position that shows; the waiting view shares it.
     */
    private static final int MAX_LEVEL = VIEW_COUNT - 2;
    private static final float SCALE_STEP = 0.06f;
    private static final int Y_OFFSET_DP = 12;
    private static final int MIN_FLING_VELOCITY_DP = 600;
    private static final float MAX_ROTATION = 12f;

    /**
     * Card views from the top of the stack down. The top one is also the last child, so it is
     * drawn over the others and gets touches first.
     */
    private final List<View> viewList = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private final int yOffsetStep;
    private final int touchSlop;
    private final float minFlingVelocity;

    private CardAdapter adapter;
    private CardSwitchListener cardSwitchListener;
    /**
     * Index of the card on top.
     */
    private int showingIndex;
    /**
     * Where every card view is laid out while it rests in the stack.
     */
    private int initLeft;
    private int initTop;
    /**
     * The top card view while it flies out, and the side it leaves by.
     */
    private View vanishingView;
    private int vanishType;

    private float downX;
    private float downY;
    /**
     * True while the current gesture has not moved past the touch slop.
     */
    private boolean tapCandidate;

    public interface CardSwitchListener {
        /**
         * Card index is now on top.
         */
        void onShow(int index);

        /**
         * Card index has left the stack, to the side given by type (VANISH_TYPE_LEFT or
         * VANISH_TYPE_RIGHT).
         */
        void onCardVanish(int index, int type);
    }

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        yOffsetStep = (int) (Y_OFFSET_DP * density + 0.5f);
        minFlingVelocity = MIN_FLING_VELOCITY_DP * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    /**
     * Builds the card views and shows card 0 on top.
     */
    public void setAdapter(CardAdapter adapter) {
        dragHelper.abort();
        vanishingView = null;
        removeAllViews();
        viewList.clear();
        showingIndex = 0;
        this.adapter = adapter;
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < VIEW_COUNT; i++) {
            View card = inflater.inflate(adapter.getLayoutId(), this, false);
            viewList.add(card);
            // Each later card goes underneath the ones already added.
            addView(card, 0);
            bindCard(card, i);
        }
        applyStack(0f);
        if (adapter.getCount() > 0 && cardSwitchListener != null) {
            cardSwitchListener.onShow(showingIndex);
        }
    }

    private void bindCard(View card, int index) {
        if (index < adapter.getCount()) {
            adapter.bindView(card, index);
            card.setVisibility(View.VISIBLE);
        } else {
            card.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Places the cards under the top one. progress runs from 0 (top card at rest) to 1 (top card
     * far enough out to be thrown); each card below moves that far toward the place above it.
     */
    private void applyStack(float progress) {
        for (int i = 0; i < viewList.size(); i++) {
            View card = viewList.get(i);
            if (i == 0) {
                card.setScaleX(1f);
                card.setScaleY(1f);
                card.setTranslationY(0f);
                if (progress == 0f) {
                    card.setRotation(0f);
                }
                continue;
            }
            float level = Math.max(0f, Math.min(i - progress, MAX_LEVEL));
            float scale = 1f - level * SCALE_STEP;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(level * yOffsetStep);
            card.setRotation(0f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Cards are shorter than the panel by the room their peeking edges need.
        int cardWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int cardHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom() - yOffsetStep * MAX_LEVEL);
        int widthSpec = MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int oldLeft = initLeft;
        int oldTop = initTop;
        initLeft = getPaddingLeft();
        initTop = getPaddingTop();
        View moving = dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE
                ? dragHelper.getCapturedView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A card being dragged or thrown keeps its offset through a relayout.
            int dx = 0;
            int dy = 0;
            if (child == moving) {
                dx = child.getLeft() - oldLeft;
                dy = child.getTop() - oldTop;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            child.layout(initLeft + dx, initTop + dy, initLeft + dx + width, initTop + dy + height);
            // Scaling about the bottom edge keeps the lower cards' edges showing below the top one.
            child.setPivotX(width / 2f);
            child.setPivotY(height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tapCandidate = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                tapCandidate = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when no view inside the card took the touch, or once a drag was intercepted.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Runs once the thrown card has left: it goes to the back of the stack with the next card
     * that needs a view, and the listener hears of the change.
     */
    private void onCardVanished() {
        View card = vanishingView;
        vanishingView = null;
        if (card == null || viewList.isEmpty() || viewList.get(0) != card) {
            return;
        }
        int vanishedIndex = showingIndex;
        viewList.remove(0);
        card.offsetLeftAndRight(initLeft - card.getLeft());
        card.offsetTopAndBottom(initTop - card.getTop());
        card.setRotation(0f);
        removeView(card);
        addView(card, 0);
        viewList.add(card);
        showingIndex++;
        bindCard(card, showingIndex + viewList.size() - 1);
        applyStack(0f);
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardVanish(vanishedIndex, vanishType);
            if (showingIndex < adapter.getCount()) {
                cardSwitchListener.onShow(showingIndex);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return adapter != null
                    && vanishingView == null
                    && !viewList.isEmpty()
                    && child == viewList.get(0)
                    && child.getVisibility() == View.VISIBLE
                    && showingIndex < adapter.getCount();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Non-zero so a drag that starts on a clickable view inside the card is still caught.
            return getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int offset = left - initLeft;
            float progress = Math.min(1f, Math.abs(offset) / (float) vanishDistance(changedView));
            changedView.setRotation(getWidth() == 0 ? 0f : MAX_ROTATION * offset / getWidth());
            applyStack(progress);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int offset = releasedChild.getLeft() - initLeft;
            int type = -1;
            if (tapCandidate) {
                type = VANISH_TYPE_LEFT;
            } else if (offset > vanishDistance(releasedChild) || (offset > 0 && xvel > minFlingVelocity)) {
                type = VANISH_TYPE_RIGHT;
            } else if (offset < -vanishDistance(releasedChild) || (offset < 0 && xvel < -minFlingVelocity)) {
                type = VANISH_TYPE_LEFT;
            }
            if (type == -1) {
                dragHelper.settleCapturedViewAt(initLeft, initTop);
            } else {
                vanishingView = releasedChild;
                vanishType = type;
                // Far enough past the edge that the rotated card is fully out of sight.
                int extra = releasedChild.getWidth() / 2;
                int finalLeft = type == VANISH_TYPE_RIGHT
                        ? getWidth() + extra
                        : -releasedChild.getWidth() - extra;
                dragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop());
            }
            ViewCompat.postInvalidateOnAnimation(CardSlidePanel.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // With deferred callbacks this arrives in a posted message, outside layout and draw,
            // so the views can be reordered here.
            if (state == ViewDragHelper.STATE_IDLE && vanishingView != null) {
                onCardVanished();
            }
        }

        private int vanishDistance(View card) {
            return Math.max(1, card.getWidth() / 3);
        }
    }
}
