/*
 * Creates a new bridge implementation from the bridge.datastore package on every get(); nothing is
 * injected.
 */
package app.di.factories;

import bridge.datastore.FirebaseUtilsBridgeImpl;
import javax.inject.Provider;

public final class DefaultServiceFactory implements Provider<FirebaseUtilsBridgeImpl> {

  @Override
  public FirebaseUtilsBridgeImpl get() {
    return new FirebaseUtilsBridgeImpl();
  }

  /**
   * Holds one shared factory, created on first use of this holder class.
   */
  public static final class InstanceHolder {
    public static final DefaultServiceFactory INSTANCE = new DefaultServiceFactory();
  }
}
