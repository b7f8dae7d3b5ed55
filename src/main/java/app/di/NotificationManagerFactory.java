/*
 * Wraps the AndroidX NotificationManagerCompat, obtained from the provider on each get(), in a new
 * AppNotificationManager; a null compat instance fails the named check first.
 */
package app.di;

import androidx.core.app.NotificationManagerCompat;
import app.ixdetix.AppNotificationManager;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationManagerFactory implements Provider {
    public final Provider<NotificationManagerCompat> notificationManager;

    public NotificationManagerFactory(Provider<NotificationManagerCompat> notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public Object get() {
        NotificationManagerCompat compat = notificationManager.get();
        Intrinsics.checkNotNullParameter(compat, "notificationManager");
        return new AppNotificationManager(compat);
    }
}
