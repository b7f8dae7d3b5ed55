/*
 * Builds a new ValidationRulesMapper around a provided RuleMapper on every get(), after
 * null-checking the mapper.
 */
package app.di.providers;

import javax.inject.Provider;

import app.api.mapper.RuleMapper;

import app.api.mapper.ValidationRulesMapper;

import kotlin.jvm.internal.Intrinsics;

public final class RuleApiRepositoryProvider implements Provider {
  public final Provider<RuleMapper> mapperProvider;

  public RuleApiRepositoryProvider(Provider<RuleMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Object get() {
    final RuleMapper ruleMapper = mapperProvider.get();
    // The failure message names ruleApiRepresentationMapper, which is what appears in the error if
    // this check throws.
    Intrinsics.checkNotNullParameter(ruleMapper, "ruleApiRepresentationMapper");

    return new ValidationRulesMapper(ruleMapper);
  }
}
