/*
 * Turns a provided Moshi into a Retrofit MoshiConverterFactory on each get(), null-checking both
 * the input Moshi and the factory that comes back.
 */
package app.di.providers;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;
import retrofit2.converter.moshi.MoshiConverterFactory;

import kotlin.jvm.internal.Intrinsics;

public final class MoshiConverterProvider implements Provider {
  public final Provider<Moshi> moshiProvider;

  public MoshiConverterProvider(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Object get() {
    final Moshi moshi = moshiProvider.get();
    // This throws, naming the parameter, if the provider gave null, before create() is called.
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    final MoshiConverterFactory converterFactory = MoshiConverterFactory.create(moshi);
    // A null factory throws here, with the quoted call as its message.
    Intrinsics.checkNotNullExpressionValue(converterFactory, "MoshiConverterFactory.create(moshi)");

    return converterFactory;
  }
}
