package app.di.factories;

import android.content.Context;

import bridge.datastore.DeviceInfoLocalStoreImpl;
import app.api.parser.base.ThirdPartyNotificationHandler;

/**
 * The fields are declared handler first, but the constructor takes the Context first. Callers must
 * follow the constructor order.
 */
public final class NotificationHandlerFactory implements u.a.a {
    public final u.a.a<ThirdPartyNotificationHandler> thirdPartyNotificationHandlerProvider;
    public final u.a.a<Context> contextProvider;

    public NotificationHandlerFactory(u.a.a<Context> contextProvider,
                                             u.a.a<ThirdPartyNotificationHandler> thirdPartyNotificationHandlerProvider) {
        this.contextProvider = contextProvider;
        this.thirdPartyNotificationHandlerProvider = thirdPartyNotificationHandlerProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        ThirdPartyNotificationHandler thirdPartyNotificationHandler = this.thirdPartyNotificationHandlerProvider.get();
        v.r.b.j.e(context, "context");
        v.r.b.j.e(thirdPartyNotificationHandler, "thirdPartyNotificationHandler");
        // A new DeviceInfoLocalStoreImpl is made on each call from the Context and the handler.
        return new DeviceInfoLocalStoreImpl(context, thirdPartyNotificationHandler);
    }
}
