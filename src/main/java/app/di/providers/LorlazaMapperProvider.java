/*
 * Asks both upstream providers again on every call and passes the results to the home mapper
 * constructor, status mapper first and message list mapper second. The result is returned as
 * Object for callers to cast.
 */
package app.di.providers;

import app.api.mapper.LorlazaHomeMapperImpl;
import app.api.mapper.LorlazaMessageListMapper;
import app.api.mapper.LorlazaSubscriptionStatusMapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Combines the status mapper and the message list mapper into a new LorlazaHomeMapperImpl on each
 * get().
 */
public final class LorlazaMapperProvider implements Provider {

  public LorlazaMapperProvider(
      Provider<LorlazaSubscriptionStatusMapper> statusMapperProvider,
      Provider<LorlazaMessageListMapper> messageMapperProvider) {
    this.statusMapperProvider = statusMapperProvider;
    this.messageMapperProvider = messageMapperProvider;
  }

  @Override
  public Object get() {
    // Both providers are queried before any check, so the message mapper is still created when the
    // status mapper comes back null.
    LorlazaSubscriptionStatusMapper lorlazaSubscriptionStatusApiRepresentationMapper = statusMapperProvider.get();
    LorlazaMessageListMapper lorlazaMessageApiRepresentationMapper = messageMapperProvider.get();
    // The check names match the constructor parameters they guard, so a failure message identifies
    // which mapper was null.
    Intrinsics.checkNotNullParameter(lorlazaSubscriptionStatusApiRepresentationMapper, "lorlazaSubscriptionStatusApiRepresentationMapper");
    Intrinsics.checkNotNullParameter(lorlazaMessageApiRepresentationMapper, "lorlazaMessageApiRepresentationMapper");
    return new LorlazaHomeMapperImpl(lorlazaSubscriptionStatusApiRepresentationMapper, lorlazaMessageApiRepresentationMapper);
  }

  public final Provider<LorlazaSubscriptionStatusMapper> statusMapperProvider;

  public final Provider<LorlazaMessageListMapper> messageMapperProvider;
}
