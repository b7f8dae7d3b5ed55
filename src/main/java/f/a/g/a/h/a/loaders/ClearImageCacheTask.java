/*
 * Clears Glide's on-disk image cache and then reports status 1. Glide only allows clearDiskCache
 * off the main thread.
 */
package f.a.g.a.h.a.loaders;

import android.content.Context;
import android.os.Bundle;

import app.tasks.runner.Loader;
import com.bumptech.glide.Glide;

public class ClearImageCacheTask extends Loader {
    public ClearImageCacheTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object loadInBackground() {
        Glide.get(context).clearDiskCache();
        bundle.putInt("arg:status", 1);
        return bundle;
    }
}
