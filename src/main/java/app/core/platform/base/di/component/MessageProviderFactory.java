/*
 * Each get() returns a new MessageProvider, created as an inner-class instance bound to the held
 * ApplicationComponent.
 */
package app.core.platform.base.di.component;

public class MessageProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent module;

  public MessageProviderFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The qualified `new` makes module the enclosing instance, and nothing is cached.
    return module.new MessageProvider(null);
  }
}
