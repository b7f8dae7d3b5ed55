/*
 * Wraps a FirebaseAnalyticsUtilsBridge provider and, on each get(), builds a new
 * FirebaseAnalyticsHelper around the bridge it resolves at that moment.
 */
package app.di;

import app.analytics.FirebaseAnalyticsUtilsBridge;
import app.core.presentation.mssu.FirebaseAnalyticsHelper;

import javax.inject.Provider;

public final class FirebaseAnalyticsHelperFactory implements Provider {
    public final Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridgeProvider;

    public FirebaseAnalyticsHelperFactory(Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridgeProvider) {
        this.firebaseAnalyticsUtilsBridgeProvider = firebaseAnalyticsUtilsBridgeProvider;
    }

    @Override
    public Object get() {
        // Returned as Object because the factory implements the raw Provider type.
        return new FirebaseAnalyticsHelper(firebaseAnalyticsUtilsBridgeProvider.get());
    }

}
