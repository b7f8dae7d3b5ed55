/*
 * Supplies LorlazaSubscriptionStatusMapperImpl instances to the injection graph and needs no
 * dependencies.
 */
package app.di.providers;

import app.api.mapper.LorlazaSubscriptionStatusMapperImpl;
import javax.inject.Provider;

/**
 * Holds no state. Each get() returns a new LorlazaSubscriptionStatusMapperImpl.
 */
public final class ApiRepresentationMapperFactory implements Provider {
  @Override
  public Object get() {
    return new LorlazaSubscriptionStatusMapperImpl();
  }

  public static final class Holder {
    /**
     * Created when Holder is first touched, so one shared factory serves every caller that reads
     * INSTANCE.
     */
    public static final ApiRepresentationMapperFactory INSTANCE = new ApiRepresentationMapperFactory();
  }
}
