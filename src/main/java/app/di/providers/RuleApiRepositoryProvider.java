package app.di.providers;

import app.api.mapper.RuleMapper;

import app.api.mapper.ValidationRulesMapper;

import v.r.b.j;

public final class RuleApiRepositoryProvider implements u.a.a {
  public final u.a.a<RuleMapper> mapperProvider;

  public RuleApiRepositoryProvider(u.a.a<RuleMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public Object get() {
    final RuleMapper ruleMapper = mapperProvider.get();
    j.e(ruleMapper, "ruleApiRepresentationMapper");

    // A new ValidationRulesMapper is built around the RuleMapper that was fetched on this same
    // call.
    return new ValidationRulesMapper(ruleMapper);
  }
}
