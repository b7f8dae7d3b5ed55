package app.ixdetix;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

public final class BitmapLoader {

    public final f.e.a.i requestManager;

    public BitmapLoader(f.e.a.i requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Blocks the calling thread until the bitmap is loaded, so keep it off the main thread.
     * Interruption and load failures reach the caller as the declared exceptions.
     */
    public final Bitmap loadBitmap(String uri) throws InterruptedException, ExecutionException {
        f.e.a.h requestBuilder = requestManager.e().X(uri);
        // original size target, blocks until the bitmap is loaded
        f.e.a.q.d target = new f.e.a.q.d(Integer.MIN_VALUE, Integer.MIN_VALUE);
        requestBuilder.Q(target, target, requestBuilder, f.e.a.s.e.b);
        return (Bitmap) target.get();
    }
}
