/*
 * Each get() returns a new FragmentProvider, created as an inner-class instance of the held
 * PreferenceActivitySubcomponent.
 */
package app.core.platform.base.di.component;

public class FragmentProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent.PreferenceActivitySubcomponent module;

  public FragmentProviderFactory(ApplicationComponent.PreferenceActivitySubcomponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each call constructs a fresh object whose enclosing instance is module, and nothing is kept
    // between calls.
    return module.new FragmentProvider(null);
  }
}
