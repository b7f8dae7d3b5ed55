/*
 * Wraps a provided Context in a NotificationManagerCompat through the library's from() factory on
 * each get(), null-checking both the context and the result.
 */
package app.di.providers;

import javax.inject.Provider;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationManagerProvider implements Provider {
  public final Provider<Context> contextProvider;

  public NotificationManagerProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    final Context context = contextProvider.get();
    // This throws, naming the parameter, if the provider gave a null Context, before from() is
    // reached.
    Intrinsics.checkNotNullParameter(context, "context");
    final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
    // A null manager throws here, with the quoted call as its message, so callers never get null.
    Intrinsics.checkNotNullExpressionValue(manager, "NotificationManagerCompat.from(context)");

    return manager;
  }
}
