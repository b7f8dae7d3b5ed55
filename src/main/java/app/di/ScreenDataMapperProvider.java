/*
 * Returns a new DomainScreenDataMapperImpl on each get(); because the provider has no
 * dependencies, one shared instance of it is kept in Holder.
 */
package app.di;

import app.teldelor.mapper.DomainScreenDataMapperImpl;
import javax.inject.Provider;

public final class ScreenDataMapperProvider implements Provider {

    public static final class Holder {
        public static final ScreenDataMapperProvider INSTANCE = new ScreenDataMapperProvider();
    }

    @Override
    public Object get() {
        return new DomainScreenDataMapperImpl();
    }
}
