/*
 * Returns a new DefaultProfileImageMapper, which needs no inputs, every time get() is called.
 */
package app.di;

import app.image.mapper.DefaultProfileImageMapper;
import javax.inject.Provider;

public final class DefaultProfileImageMapperFactory
    implements Provider<DefaultProfileImageMapper> {
  @Override
  public DefaultProfileImageMapper get() {
    return new DefaultProfileImageMapper();
  }

  /**
   * One shared stateless factory, created lazily by the JVM when this holder is first accessed.
   */
  public static final class InstanceHolder {
    public static final DefaultProfileImageMapperFactory INSTANCE = new DefaultProfileImageMapperFactory();
  }
}
