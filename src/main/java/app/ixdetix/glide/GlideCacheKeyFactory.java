/*
 * Adds the device's screen density to Glide's cache keys without changing any pixels, so a header
 * image stored for one density is kept apart from the same image stored for another. The density
 * is read once in the constructor; transform hands back its input, while updateDiskCacheKey,
 * equals and hashCode all hinge on that density.
 */
package app.ixdetix.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Leaves the image as it is and adds the screen density to Glide's cache key, so header images
 * cached for one density are not reused for another.
 */
public final class GlideCacheKeyFactory extends BitmapTransformation {
    private static final String ID = "app.ixdetix.glide.GlideCacheKeyFactory";
    private final int densityDpi;

    public GlideCacheKeyFactory(Context context) {
        // Read once here, so a device at 480 dpi and one at 320 dpi write different keys for the
        // same image URL.
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(4).putInt(densityDpi).array());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GlideCacheKeyFactory && ((GlideCacheKeyFactory) other).densityDpi == densityDpi;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + densityDpi;
    }
}
