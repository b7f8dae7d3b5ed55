/*
 * Each get() returns a new DataSourceProvider, created as an inner-class instance of the held
 * DiscussionActivityComponent.
 */
package app.core.platform.base.di.component;

public class DataSourceProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent.DiscussionActivityComponent module;

  public DataSourceProviderFactory(ApplicationComponent.DiscussionActivityComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The qualified `new` makes module the enclosing instance, so each call gives a distinct
    // object.
    return module.new DataSourceProvider(null);
  }
}
