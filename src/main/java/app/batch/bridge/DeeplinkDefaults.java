/*
 * Supplies a static fallback-intent default that ignores the interceptor and returns e.a(context).
 */
package app.batch.bridge;

import android.content.Context;
import android.content.Intent;

import com.batch.android.BatchDeeplinkInterceptor;
import com.batch.android.h0.e;

public final class DeeplinkDefaults {
    public static Intent $default$getFallbackIntent(BatchDeeplinkInterceptor interceptor, Context context) {
        return e.a(context);
    }
}
