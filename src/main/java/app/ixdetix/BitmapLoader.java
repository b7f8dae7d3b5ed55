/*
 * Loads a bitmap synchronously at its full decoded size through the given Glide RequestManager.
 */
package app.ixdetix;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;

import java.util.concurrent.ExecutionException;

public final class BitmapLoader {

    public final RequestManager requestManager;

    public BitmapLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Blocks the calling thread until Glide finishes, so it belongs on a background thread. A
     * failed load surfaces as ExecutionException, and an interrupt while waiting surfaces as
     * InterruptedException.
     */
    public final Bitmap loadBitmap(String uri) throws InterruptedException, ExecutionException {
        RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap().load(uri);
        // original size target, blocks until the bitmap is loaded
        FutureTarget<Bitmap> target = requestBuilder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return target.get();
    }
}
