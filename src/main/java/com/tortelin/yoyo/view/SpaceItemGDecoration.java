package com.tortelin.yoyo.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a grid. Items get {@code space} pixels between them, and with includeEdge the
 * same gap runs along the outer edges too. The column count is read from the GridLayoutManager;
 * any other layout manager is treated as a single column. orientation is the scroll direction
 * of the grid (1 = vertical, the value of LinearLayoutManager.VERTICAL).
 */
public class SpaceItemGDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;
    private final int orientation;

    public SpaceItemGDecoration(int space, boolean includeEdge, int orientation) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int group = position;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            group = lookup.getSpanGroupIndex(position, spanCount);
        }

        // Share of the gap on each side across the span axis, worked out so every item ends up
        // the same size: item i gets start = i * space / n and end = space - (i + 1) * space / n,
        // or the edge-including version of that.
        int start;
        int end;
        int spanEnd = spanIndex + spanSize;
        if (includeEdge) {
            start = space - spanIndex * space / spanCount;
            end = spanEnd * space / spanCount;
        } else {
            start = spanIndex * space / spanCount;
            end = space - spanEnd * space / spanCount;
        }
        // Along the scroll axis the first row gets the leading edge, every row the trailing gap.
        int before = includeEdge && group == 0 ? space : 0;
        int after = includeEdge || !isLastGroup(parent, layoutManager, position, group) ? space : 0;

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(start, before, end, after);
        } else {
            outRect.set(before, start, after, end);
        }
    }

    private boolean isLastGroup(RecyclerView parent, RecyclerView.LayoutManager layoutManager, int position, int group) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return true;
        }
        int lastPosition = adapter.getItemCount() - 1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            return grid.getSpanSizeLookup().getSpanGroupIndex(lastPosition, grid.getSpanCount()) == group;
        }
        return position == lastPosition;
    }
}
