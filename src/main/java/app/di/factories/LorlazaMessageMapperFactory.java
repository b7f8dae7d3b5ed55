/*
 * Supplies a new MessageMapperImpl on every get(). It needs no inputs, so one shared factory
 * serves all callers.
 */
package app.di.factories;

import javax.inject.Provider;

import app.lorlaza.home.mapping.MessageMapperImpl;

public final class LorlazaMessageMapperFactory implements Provider {
    @Override
    public Object get() {
        return new MessageMapperImpl();
    }

    /**
     * The shared factory is created when this holder class is first initialized.
     */
    public static final class SingletonHolder {
        public static final LorlazaMessageMapperFactory instance = new LorlazaMessageMapperFactory();
    }
}
