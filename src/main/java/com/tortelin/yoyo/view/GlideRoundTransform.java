package com.tortelin.yoyo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Center-crops the image to the target size and rounds its corners. The four flags name the
 * corners that stay square, in the order left top, right top, left bottom, right bottom, so
 * (false, false, true, true) rounds only the top two corners.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.tortelin.yoyo.view.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * Corner radius in pixels, converted once from the dp value passed in.
     */
    private final float radius;
    private final boolean exceptLeftTop;
    private final boolean exceptRightTop;
    private final boolean exceptLeftBottom;
    private final boolean exceptRightBottom;

    /**
     * @param dp corner radius in dp
     * @param exceptLeftTop true keeps the left top corner square; the other flags likewise
     */
    public GlideRoundTransform(Context context, int dp, boolean exceptLeftTop, boolean exceptRightTop,
                               boolean exceptLeftBottom, boolean exceptRightBottom) {
        // Only the density is read, so the context (often an activity) is not kept.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
        this.exceptLeftTop = exceptLeftTop;
        this.exceptRightTop = exceptRightTop;
        this.exceptLeftBottom = exceptLeftBottom;
        this.exceptRightBottom = exceptRightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // bitmapTransform replaces the ImageView's own centerCrop, so the crop is done here.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        RectF rectF = new RectF(0f, 0f, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // A square corner is restored by painting that corner's radius-sized square over the arc.
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        canvas.setBitmap(null);

        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        return radius == other.radius
                && exceptLeftTop == other.exceptLeftTop
                && exceptRightTop == other.exceptRightTop
                && exceptLeftBottom == other.exceptLeftBottom
                && exceptRightBottom == other.exceptRightBottom;
    }

    @Override
    public int hashCode() {
        int hash = ID.hashCode();
        hash = 31 * hash + Float.floatToIntBits(radius);
        hash = 31 * hash + cornerMask();
        return hash;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(cornerMask()).array());
    }

    private int cornerMask() {
        return (exceptLeftTop ? 1 : 0)
                | (exceptRightTop ? 2 : 0)
                | (exceptLeftBottom ? 4 : 0)
                | (exceptRightBottom ? 8 : 0);
    }
}
