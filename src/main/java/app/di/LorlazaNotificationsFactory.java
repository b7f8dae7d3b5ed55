/*
 * Holds no state and builds a new ThreadViewMapperImpl on every get(). The nested InstanceHolder
 * gives callers one shared factory, initialised on first access.
 */
package app.di;

import app.deal.mapper.ThreadViewMapperImpl;

import javax.inject.Provider;

public final class LorlazaNotificationsFactory implements Provider {

    @Override
    public Object get() {
        return new ThreadViewMapperImpl();
    }

    public static final class InstanceHolder {
        public static final LorlazaNotificationsFactory INSTANCE = new LorlazaNotificationsFactory();
    }
}
