// Stand-in for QMUI's QMUIRadiusImageView (com.qmuiteam.qmui.widget): only the members this app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to a rounded rectangle. The app only casts to it and
 * loads images into it; the radius is a fixed default (no attribute resources are read).
 */
public class QMUIRadiusImageView extends ImageView {

    private static final float DEFAULT_RADIUS_DP = 4f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
