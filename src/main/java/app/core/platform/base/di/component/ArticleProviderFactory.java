/*
 * Each get() returns a new ArticleProvider, created as an inner-class instance bound to the held
 * ApplicationComponent.
 */
package app.core.platform.base.di.component;

public class ArticleProviderFactory implements u.a.a<Object> {
  public final ApplicationComponent module;

  public ArticleProviderFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The qualified `new` makes module the enclosing instance, and nothing is cached.
    return module.new ArticleProvider(null);
  }
}
