/*
 * Glide transformation that centre-crops a bitmap to the target aspect ratio and draws it with
 * rounded corners, any of which can be turned back to square. transform works out the crop size
 * from the source and requested output sizes and scales the radius into source pixels. It then
 * draws through a BitmapShader onto a pooled ARGB_8888 bitmap and wraps the result for Glide's
 * pool. The corner flags from setSquareCorners are read on each transform call.
 */
package com.kotlin.base.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * Glide 自定义圆角转化 支持选择性边角
 */
public class RoundedCornersTransform implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;
    private float radius;
    private boolean squareTopLeft;
    private boolean squareTopRight;
    private boolean squareBottomLeft;
    private boolean squareBottomRight;

    public RoundedCornersTransform(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    public void setSquareCorners(boolean squareTopLeft, boolean squareTopRight,
                                 boolean squareBottomLeft, boolean squareBottomRight) {
        this.squareTopLeft = squareTopLeft;
        this.squareTopRight = squareTopRight;
        this.squareBottomLeft = squareBottomLeft;
        this.squareBottomRight = squareBottomRight;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        int width = 0;
        int height = 0;

        // Wider target: keep the full source width and derive the height from the target ratio,
        // deriving the width instead if that height exceeds the source. Example: source 1000x800
        // with target 200x100 gives a 1000x500 crop.
        if (outWidth > outHeight) {  // h < w
            width = bitmap.getWidth();

            height = (int) (bitmap.getWidth() * (outHeight / (float) outWidth));

            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();

                width = (int) (bitmap.getHeight() * (outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) { // h > w
            width = (int) (bitmap.getHeight() * (outWidth / (float) outHeight));

            height = bitmap.getHeight();

            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();

                height = (int) (bitmap.getWidth() * (outHeight / (float) outWidth));
            }
        } else {
            width = Math.min(bitmap.getWidth(), bitmap.getHeight());
            height = width;
        }


        // The radius is given in target pixels and scaled into crop pixels: a 500-high crop for a
        // 100-high target turns radius 10 into 50.
        float radius = this.radius * (height / (float) outHeight);

        Bitmap roundBitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);;
        if (roundBitmap == null) {
            roundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(roundBitmap);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap,  Shader.TileMode.CLAMP,  Shader.TileMode.CLAMP);
        // The offsets centre the crop: for a 1000x500 crop of a 1000x800 source, dy is 150, so the
        // shader is shifted up 150 pixels.
        int dx = (bitmap.getWidth() - width) / 2;
        int dy = (bitmap.getHeight() - height) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);


        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Each square corner is repainted as a radius-sized rectangle with the same shader paint,
        // covering the rounded-off area with image pixels.
        if (squareTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (squareTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (squareBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (squareBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius,
                    canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // The new bitmap is handed to Glide together with the pool, so it can be recycled later.
        return BitmapResource.obtain(roundBitmap, bitmapPool);    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

}
