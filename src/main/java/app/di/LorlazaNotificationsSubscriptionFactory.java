/*
 * Stateless factory returning a new DealStatusMapperImpl per get(). A single factory instance
 * lives in InstanceHolder and is created when that holder class first loads.
 */
package app.di;

import app.deal.mapper.DealStatusMapperImpl;

import javax.inject.Provider;

public final class LorlazaNotificationsSubscriptionFactory implements Provider {

    @Override
    public Object get() {
        return new DealStatusMapperImpl();
    }

    public static final class InstanceHolder {
        public static final LorlazaNotificationsSubscriptionFactory INSTANCE = new LorlazaNotificationsSubscriptionFactory();
    }
}
