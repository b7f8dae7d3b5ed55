/*
 * Returns a new BririniaLocalDataStoreImpl on every get(), with no dependencies.
 */
package app.di.factories;

import app.inmemorycache.BririniaLocalDataStoreImpl;
import javax.inject.Provider;

public final class ConfigFactory implements Provider {
    /**
     * The JVM creates the single stateless instance when this holder is first touched.
     */
    public static final class InstanceHolder {
        public static final ConfigFactory instance = new ConfigFactory();
    }

    @Override
    public Object get() {
        return new BririniaLocalDataStoreImpl();
    }
}
