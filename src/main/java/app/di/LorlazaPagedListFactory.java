/*
 * Takes no dependencies and returns a new MessageDataSourceFactory on each get(). InstanceHolder
 * supplies one shared factory, initialised when first referenced.
 */
package app.di;

import app.lorlaza.list.MessageDataSourceFactory;

import javax.inject.Provider;

public final class LorlazaPagedListFactory implements Provider {

    @Override
    public Object get() {
        return new MessageDataSourceFactory();
    }

    public static final class InstanceHolder {
        public static final LorlazaPagedListFactory INSTANCE = new LorlazaPagedListFactory();
    }
}
