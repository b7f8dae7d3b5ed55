/*
 * Builds a DeviceInfoLocalStoreImpl from a Context and a ThirdPartyNotificationHandler on each
 * get(). First, both values are handed with their names to v.r.b.Intrinsics.checkNotNullParameter.
 */
package app.di.factories;

import javax.inject.Provider;

import android.content.Context;

import bridge.datastore.DeviceInfoLocalStoreImpl;
import app.api.parser.base.ThirdPartyNotificationHandler;

public final class NotificationHandlerFactory implements Provider {
    public final Provider<ThirdPartyNotificationHandler> thirdPartyNotificationHandlerProvider;
    public final Provider<Context> contextProvider;

    /**
     * The Context provider comes first in the constructor, even though the handler field is
     * declared first.
     */
    public NotificationHandlerFactory(Provider<Context> contextProvider,
                                             Provider<ThirdPartyNotificationHandler> thirdPartyNotificationHandlerProvider) {
        this.contextProvider = contextProvider;
        this.thirdPartyNotificationHandlerProvider = thirdPartyNotificationHandlerProvider;
    }

    @Override
    public Object get() {
        // Both values are fetched anew on each call, so every store gets whatever Context and
        // handler the providers return at that time.
        Context context = this.contextProvider.get();
        ThirdPartyNotificationHandler thirdPartyNotificationHandler = this.thirdPartyNotificationHandlerProvider.get();
        v.r.b.Intrinsics.checkNotNullParameter(context, "context");
        v.r.b.Intrinsics.checkNotNullParameter(thirdPartyNotificationHandler, "thirdPartyNotificationHandler");
        // The context goes first and the handler second.
        return new DeviceInfoLocalStoreImpl(context, thirdPartyNotificationHandler);
    }
}
