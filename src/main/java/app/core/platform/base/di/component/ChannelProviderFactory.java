/*
 * Each get() returns a new ChannelProvider, created as an inner-class instance bound to the held
 * ApplicationComponent.
 */
package app.core.platform.base.di.component;

public class ChannelProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent module;

  public ChannelProviderFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The qualified `new` ties each result to module, and nothing is kept between calls.
    return module.new ChannelProvider(null);
  }
}
