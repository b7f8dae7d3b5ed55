/*
 * Supplies a new MssuOutputToScreenMapperImpl on each get(); it takes no dependencies.
 */
package app.di.factories;

import app.teldelor.data.mapper.MssuOutputToScreenMapperImpl;
import javax.inject.Provider;

public final class DataOutputMapperFactory implements Provider<MssuOutputToScreenMapperImpl> {

  @Override
  public MssuOutputToScreenMapperImpl get() {
    return new MssuOutputToScreenMapperImpl();
  }

  /**
   * Lazily holds one shared factory, which the JVM creates when this class is first initialised.
   */
  public static final class InstanceHolder {
    public static final DataOutputMapperFactory INSTANCE = new DataOutputMapperFactory();
  }
}
