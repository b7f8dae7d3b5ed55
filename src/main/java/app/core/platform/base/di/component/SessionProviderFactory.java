/*
 * Each get() returns a new SessionProvider, created as an inner-class instance bound to the held
 * ApplicationComponent.
 */
package app.core.platform.base.di.component;

public class SessionProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent module;

  public SessionProviderFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The qualified `new` ties each result to module, and nothing is kept between calls.
    return module.new SessionProvider(null);
  }
}
