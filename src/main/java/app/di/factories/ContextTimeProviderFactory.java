/*
 * Builds a new UserPrivacyChoicesLocalStoreImpl on each get() from the Android Context and a
 * TimeSource, both resolved from their providers at call time.
 */
package app.di.factories;

import android.content.Context;
import app.paging.TimeSource;
import app.account.prefs.UserPrivacyChoicesLocalStoreImpl;
import javax.inject.Provider;

public final class ContextTimeProviderFactory implements Provider<UserPrivacyChoicesLocalStoreImpl> {
  public final Provider<Context> context;

  public final Provider<TimeSource> timeProvider;

  public ContextTimeProviderFactory(Provider<Context> context,
      Provider<TimeSource> timeProvider) {
    this.context = context;
    this.timeProvider = timeProvider;
  }

  @Override
  public UserPrivacyChoicesLocalStoreImpl get() {
    // The Context is passed first and the time source second, matching the declared field order.
    return new UserPrivacyChoicesLocalStoreImpl(context.get(), timeProvider.get());
  }
}
