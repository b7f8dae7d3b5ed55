/*
 * Returns a new VisitedKeyStore on every get(); the factory holds no state and no dependencies.
 */
package app.di.factories;

import app.inmemorycache.VisitedKeyStore;
import javax.inject.Provider;

public final class ResourceProviderFactory implements Provider {
    /**
     * The JVM creates this single instance on first use of the holder.
     */
    public static final class InstanceHolder {
        public static final ResourceProviderFactory instance = new ResourceProviderFactory();
    }

    @Override
    public Object get() {
        return new VisitedKeyStore();
    }
}
