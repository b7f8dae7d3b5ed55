/*
 * Has no dependencies and hands out a fresh ScreenIconMapperImpl on each get(). InstanceHolder
 * lazily creates the single reusable factory.
 */
package app.di;

import app.teldelor.mapper.ScreenIconMapperImpl;

import javax.inject.Provider;

public final class LorlazaMessagesFactory implements Provider {

    @Override
    public Object get() {
        return new ScreenIconMapperImpl();
    }

    public static final class InstanceHolder {
        public static final LorlazaMessagesFactory INSTANCE = new LorlazaMessagesFactory();
    }
}
