/*
 * Each get() returns a new FragmentInjectorProvider, created as an inner-class instance of the
 * held SearchSubcomponent.
 */
package app.core.platform.base.di.component;

public class FragmentInjectorProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent.SearchSubcomponent module;

  public FragmentInjectorProviderFactory(ApplicationComponent.SearchSubcomponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The qualified `new` binds the result to module, and a fresh object comes back on each call.
    return module.new FragmentInjectorProvider(null);
  }
}
