/*
 * Each get() returns a new ThreadListProvider, created as an inner-class instance of the held
 * ThreadListComponent.
 */
package app.core.platform.base.di.component;

public class ThreadListProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent.ThreadListComponent module;

  public ThreadListProviderFactory(ApplicationComponent.ThreadListComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each call constructs a fresh object whose enclosing instance is module, and nothing is
    // cached.
    return module.new ThreadListProvider(null);
  }
}
