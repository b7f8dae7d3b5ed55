/*
 * Builds a ScreenInformationMapper from a clickable-element mapper and a toggleable-element
 * mapper. The result matches the type ScreenInformationMapperFactory takes as its first input.
 * Each get() resolves both inner mappers, checks them, and constructs a new one.
 */
package app.di.providers;

import app.api.mapper.ClickableUIElementMapper;
import app.api.mapper.ScreenInformationMapper;
import app.api.mapper.ToggleableUIElementMapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenUIElementMapperFactory implements Provider {
  /**
   * Source of the clickable-element mapper, passed first.
   */
  private final Provider<ClickableUIElementMapper> clickableUIElementApiRepresentationMapper;

  /**
   * Source of the toggleable-element mapper, passed second.
   */
  private final Provider<ToggleableUIElementMapper> toggleableUIElementApiRepresentationMapper;

  public ScreenUIElementMapperFactory(
      Provider<ClickableUIElementMapper> clickableUIElementApiRepresentationMapper,
      Provider<ToggleableUIElementMapper> toggleableUIElementApiRepresentationMapper) {
    this.clickableUIElementApiRepresentationMapper = clickableUIElementApiRepresentationMapper;
    this.toggleableUIElementApiRepresentationMapper = toggleableUIElementApiRepresentationMapper;
  }

  @Override
  public Object get() {
    ClickableUIElementMapper clickableUIElementApiRepresentationMapper = this.clickableUIElementApiRepresentationMapper.get();
    ToggleableUIElementMapper toggleableUIElementApiRepresentationMapper = this.toggleableUIElementApiRepresentationMapper.get();
    // Both are checked only after both providers have been asked. A null fails with the parameter
    // name, so a ScreenInformationMapper is never built with only one of its mappers.
    Intrinsics.checkNotNullParameter(clickableUIElementApiRepresentationMapper, "clickableUIElementApiRepresentationMapper");
    Intrinsics.checkNotNullParameter(toggleableUIElementApiRepresentationMapper, "toggleableUIElementApiRepresentationMapper");
    return new ScreenInformationMapper(clickableUIElementApiRepresentationMapper, toggleableUIElementApiRepresentationMapper);
  }
}
