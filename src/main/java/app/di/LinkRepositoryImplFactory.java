/*
 * Returns a new LinkRepositoryImpl, built with no arguments, on every get().
 */
package app.di;

import app.link.LinkRepositoryImpl;
import javax.inject.Provider;

public final class LinkRepositoryImplFactory
    implements Provider<LinkRepositoryImpl> {
  @Override
  public LinkRepositoryImpl get() {
    return new LinkRepositoryImpl();
  }

  /**
   * Single shared stateless factory, created when the holder is first used.
   */
  public static final class InstanceHolder {
    public static final LinkRepositoryImplFactory INSTANCE = new LinkRepositoryImplFactory();
  }
}
