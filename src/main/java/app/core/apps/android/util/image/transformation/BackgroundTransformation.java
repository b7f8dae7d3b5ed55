/*
 * A Glide bitmap transformation that paints a filled circle in the R.color.white color and draws
 * the source bitmap over it. transform fills a fresh pooled bitmap. The same color is fed into the
 * disk cache key, equals and hashCode, so results made with different colors are cached apart.
 */
package app.core.apps.android.util.image.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tippingcanoe.mydealz.R;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Lays a circle-cropped logo over a filled white circle, so transparent parts of the logo show the
 * background instead of the header behind it.
 */
public final class BackgroundTransformation extends BitmapTransformation {
    private static final String ID = "app.core.apps.android.util.image.transformation.BackgroundTransformation";
    private final int backgroundColor;

    public BackgroundTransformation(Context context) {
        this.backgroundColor = context.getColor(R.color.white);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The result takes the source's size, not outWidth and outHeight, so the source is drawn
        // at its own scale.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        // A pooled bitmap can still hold old pixels; clearing it to transparent leaves only the
        // circle and the source.
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        // The circle fits the shorter side and is centered: a 200 by 100 bitmap gets radius 50 at
        // (100, 50).
        float radius = Math.min(result.getWidth(), result.getHeight()) / 2f;
        canvas.drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius, paint);
        canvas.drawBitmap(toTransform, 0f, 0f, null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The color goes in as its four big-endian int bytes, after the class id.
        messageDigest.update(ByteBuffer.allocate(4).putInt(backgroundColor).array());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BackgroundTransformation && ((BackgroundTransformation) other).backgroundColor == backgroundColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + backgroundColor;
    }
}
