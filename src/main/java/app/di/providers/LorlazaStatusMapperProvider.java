/*
 * Resolves one LorlazaSubscriptionStatusMapper per call, checks it for null, and passes it as the
 * sole constructor argument of the subscription mapper.
 */
package app.di.providers;

import app.api.mapper.LorlazaSubscriptionMapperImpl;
import app.api.mapper.LorlazaSubscriptionStatusMapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the status mapper in a new LorlazaSubscriptionMapperImpl on each get(); the same mapper
 * type also feeds LorlazaMapperProvider.
 */
public final class LorlazaStatusMapperProvider implements Provider {

  public LorlazaStatusMapperProvider(
      Provider<LorlazaSubscriptionStatusMapper> statusMapperProvider) {
    this.statusMapperProvider = statusMapperProvider;
  }

  @Override
  public Object get() {
    // Whether repeated calls share one status mapper depends on the injected provider; this class
    // asks it again each time.
    LorlazaSubscriptionStatusMapper lorlazaSubscriptionStatusApiRepresentationMapper = statusMapperProvider.get();
    Intrinsics.checkNotNullParameter(lorlazaSubscriptionStatusApiRepresentationMapper, "lorlazaSubscriptionStatusApiRepresentationMapper");
    return new LorlazaSubscriptionMapperImpl(lorlazaSubscriptionStatusApiRepresentationMapper);
  }

  /**
   * Only dependency; it is stored unresolved, so resolution waits until get().
   */
  public final Provider<LorlazaSubscriptionStatusMapper> statusMapperProvider;
}
