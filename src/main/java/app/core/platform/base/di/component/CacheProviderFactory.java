/*
 * Each get() returns a new CacheProvider, created as an inner-class instance of the held
 * ThreadListComponent.
 */
package app.core.platform.base.di.component;

public class CacheProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent.ThreadListComponent module;

  public CacheProviderFactory(ApplicationComponent.ThreadListComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The qualified `new` binds the result to module, so every call yields a distinct object.
    return module.new CacheProvider(null);
  }
}
