/*
 * Each get() returns a new EventProvider, created as an inner-class instance of the held
 * ActivitySubcomponent.
 */
package app.core.platform.base.di.component;

public class EventProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent.ActivitySubcomponent module;

  public EventProviderFactory(ApplicationComponent.ActivitySubcomponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each call constructs a fresh object whose enclosing instance is module, and nothing is
    // cached.
    return module.new EventProvider(null);
  }
}
