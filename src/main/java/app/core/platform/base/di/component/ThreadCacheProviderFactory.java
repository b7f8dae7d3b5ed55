/*
 * Each get() returns a new ThreadCacheProvider, created as an inner-class instance bound to the
 * held ApplicationComponent.
 */
package app.core.platform.base.di.component;

public class ThreadCacheProviderFactory implements u.a.a {
  public final ApplicationComponent module;

  public ThreadCacheProviderFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The qualified `new` makes module the enclosing instance, and a fresh object comes back on
    // each call.
    return module.new ThreadCacheProvider(null);
  }
}
