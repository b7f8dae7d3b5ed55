/*
 * Returns a new SearchItemMapperImpl on every get(), with no dependencies.
 */
package app.di.factories;

import app.search.suggestion.mapper.SearchItemMapperImpl;
import javax.inject.Provider;

public final class SectionMapperFactory implements Provider {
    /**
     * The JVM creates this one stateless instance when the holder is first used.
     */
    public static final class InstanceHolder {
        public static final SectionMapperFactory instance = new SectionMapperFactory();
    }

    @Override
    public Object get() {
        return new SearchItemMapperImpl();
    }
}
