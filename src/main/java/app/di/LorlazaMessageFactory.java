/*
 * Needs no dependencies and returns a new ScreenFlagMapperImpl per get(). InstanceHolder exposes
 * one shared factory, created when the holder class is first used.
 */
package app.di;

import app.teldelor.mapper.ScreenFlagMapperImpl;

import javax.inject.Provider;

public final class LorlazaMessageFactory implements Provider {

    @Override
    public Object get() {
        return new ScreenFlagMapperImpl();
    }

    public static final class InstanceHolder {
        public static final LorlazaMessageFactory INSTANCE = new LorlazaMessageFactory();
    }
}
