/*
 * Each get() returns a new ViewModelProvider, created as an inner-class instance of the held
 * DiscussionActivityComponent.
 */
package app.core.platform.base.di.component;

public class ViewModelProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent.DiscussionActivityComponent module;

  public ViewModelProviderFactory(ApplicationComponent.DiscussionActivityComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The qualified `new` binds each result to module, so every call yields a distinct object.
    return module.new ViewModelProvider(null);
  }
}
