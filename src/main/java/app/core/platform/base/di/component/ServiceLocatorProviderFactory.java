/*
 * Each get() returns a new ServiceLocatorProvider, created as an inner-class instance of the held
 * FeedbackThreadsComponent.
 */
package app.core.platform.base.di.component;

public class ServiceLocatorProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent.FeedbackThreadsComponent module;

  public ServiceLocatorProviderFactory(ApplicationComponent.FeedbackThreadsComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The qualified `new` binds each result to module, so every call gives a distinct object.
    return module.new ServiceLocatorProvider(null);
  }
}
