/*
 * Returns a new DefaultPlaceholderMapper on each get(); because the provider has no dependencies,
 * one shared instance of it is held in Holder.
 */
package app.di;

import app.image.mapper.DefaultPlaceholderMapper;
import javax.inject.Provider;

public final class UniqueIdGeneratorProvider implements Provider {

    public static final class Holder {
        public static final UniqueIdGeneratorProvider INSTANCE = new UniqueIdGeneratorProvider();
    }

    @Override
    public Object get() {
        return new DefaultPlaceholderMapper();
    }
}
