/*
 * Composes an MssuMapper from a ScreenInformationMapper and a ValidationRulesMapper. Both mappers
 * come from providers resolved on each get(), so this factory decides nothing about their
 * lifetime. It only checks them for null and hands them to the new MssuMapper in that order.
 */
package app.di.providers;

import app.api.mapper.MssuMapper;
import app.api.mapper.ScreenInformationMapper;
import app.api.mapper.ValidationRulesMapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenInformationMapperFactory implements Provider {
  /**
   * Source of the ScreenInformationMapper, passed first.
   */
  private final Provider<ScreenInformationMapper> screenInformationApiRepresentationMapper;

  /**
   * Source of the ValidationRulesMapper, passed second.
   */
  private final Provider<ValidationRulesMapper> validationRulesApiRepresentationMapper;

  public ScreenInformationMapperFactory(
      Provider<ScreenInformationMapper> screenInformationApiRepresentationMapper,
      Provider<ValidationRulesMapper> validationRulesApiRepresentationMapper) {
    this.screenInformationApiRepresentationMapper = screenInformationApiRepresentationMapper;
    this.validationRulesApiRepresentationMapper = validationRulesApiRepresentationMapper;
  }

  @Override
  public Object get() {
    ScreenInformationMapper screenInformationApiRepresentationMapper = this.screenInformationApiRepresentationMapper.get();
    ValidationRulesMapper validationRulesApiRepresentationMapper = this.validationRulesApiRepresentationMapper.get();
    // A null mapper from either provider throws with that parameter's name before the MssuMapper
    // exists.
    Intrinsics.checkNotNullParameter(screenInformationApiRepresentationMapper, "screenInformationApiRepresentationMapper");
    Intrinsics.checkNotNullParameter(validationRulesApiRepresentationMapper, "validationRulesApiRepresentationMapper");
    return new MssuMapper(screenInformationApiRepresentationMapper, validationRulesApiRepresentationMapper);
  }
}
