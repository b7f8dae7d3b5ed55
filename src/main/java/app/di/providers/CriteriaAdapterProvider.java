/*
 * Creates a new CriteriaApiRepresentationJsonAdapter on every get(); it needs no dependencies.
 */
package app.di.providers;

import com.pelnono.network.adapter.CriteriaApiRepresentationJsonAdapter;
import javax.inject.Provider;

public final class CriteriaAdapterProvider implements Provider {

  /**
   * Holder class: the shared instance is built on first access.
   */
  public static final class InstanceHolder {
    public static final CriteriaAdapterProvider instance = new CriteriaAdapterProvider();
  }

  @Override
  public Object get() {
    return new CriteriaApiRepresentationJsonAdapter();
  }
}
