package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.ArrayList;
import java.util.List;

public final class BitmapUtils {

    /**
     * Darkened images keep this share of their brightness.
     */
    private static final float DARKEN_FACTOR = 0.6f;

    private BitmapUtils() {
    }

    /**
     * The bitmap scaled to the width, keeping its aspect ratio. A bitmap that is already that
     * narrow or narrower is returned as it is.
     */
    public static Bitmap createResizedBitmap(Bitmap bitmap, int desiredWidth) {
        if (bitmap == null || desiredWidth <= 0 || bitmap.getWidth() <= desiredWidth) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (desiredWidth / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, desiredWidth, height, true);
    }

    /**
     * Each bitmap scaled so that its longer side is the dimension, keeping its aspect ratio.
     */
    public static List<Bitmap> createResizedBitmaps(List<Bitmap> bitmaps, int dimension) {
        List<Bitmap> resized = new ArrayList<>();
        if (bitmaps == null) {
            return resized;
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) {
                continue;
            }
            float scale = dimension / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            resized.add(Bitmap.createScaledBitmap(bitmap, width, height, true));
        }
        return resized;
    }

    /**
     * The logo scaled to the height, keeping its aspect ratio.
     */
    public static Bitmap createResizedLogoBitmap(Bitmap logo, int height) {
        if (logo == null || height <= 0 || logo.getHeight() == 0) {
            return logo;
        }
        int width = Math.max(1, Math.round(logo.getWidth() * (height / (float) logo.getHeight())));
        return Bitmap.createScaledBitmap(logo, width, height, true);
    }

    /**
     * The stored logo image (PNG/JPEG bytes), decoded and scaled to the height; null without bytes.
     */
    public static Bitmap createResizedLogoBitmap(byte[] logo, int height) {
        if (logo == null || logo.length == 0) {
            return null;
        }
        return createResizedLogoBitmap(BitmapFactory.decodeByteArray(logo, 0, logo.length), height);
    }

    /**
     * The part of the bitmap given in percent (0 to 100) of its width and height, kept inside the
     * bitmap.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, double xStartPercentage, double yStartPercentage,
                                    double widthPercentage, double heightPercentage) {
        int x = clamp((int) Math.round(bitmap.getWidth() * xStartPercentage / 100d), 0, bitmap.getWidth() - 1);
        int y = clamp((int) Math.round(bitmap.getHeight() * yStartPercentage / 100d), 0, bitmap.getHeight() - 1);
        int width = clamp((int) Math.round(bitmap.getWidth() * widthPercentage / 100d), 1, bitmap.getWidth() - x);
        int height = clamp((int) Math.round(bitmap.getHeight() * heightPercentage / 100d), 1, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A darker copy of the bitmap, for text drawn over it to stay readable.
     */
    public static Bitmap darkenBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(DARKEN_FACTOR, DARKEN_FACTOR, DARKEN_FACTOR, 1f);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return drawableToBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * The drawable drawn into a new bitmap of the size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A map marker icon of the drawable at the size (pixels, both sides).
     */
    public static BitmapDescriptor getBitmapDescriptor(Context context, int drawableResId, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        return BitmapDescriptorFactory.fromBitmap(drawableToBitmap(drawable, size, size));
    }
}
