package app.di.factories;

import app.privacy.choices.ZalleTorProvider;
import javax.inject.Provider;

public final class AnalyticsFactory implements Provider<ZalleTorProvider> {

  @Override
  public ZalleTorProvider get() {
    return new ZalleTorProvider();
  }

  /**
   * One shared, stateless factory instance, created on first access to INSTANCE.
   */
  public static final class InstanceHolder {
    public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();
  }
}
