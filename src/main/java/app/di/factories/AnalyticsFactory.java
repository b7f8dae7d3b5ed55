/*
 * Supplies a fresh PrivacyChoicesProvider on each get(); it needs no dependencies.
 */
package app.di.factories;

import app.privacy.choices.PrivacyChoicesProvider;
import javax.inject.Provider;

public final class AnalyticsFactory implements Provider<PrivacyChoicesProvider> {

  @Override
  public PrivacyChoicesProvider get() {
    return new PrivacyChoicesProvider();
  }

  /**
   * Holds one shared factory, which is created when this holder class is first used.
   */
  public static final class InstanceHolder {
    public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();
  }
}
