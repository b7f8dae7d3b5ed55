package app.di.providers;

import com.squareup.moshi.Moshi;

import v.r.b.j;

public final class MoshiConverterProvider implements u.a.a {
  public final u.a.a<Moshi> moshiProvider;

  public MoshiConverterProvider(u.a.a<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Object get() {
    final Moshi moshi = moshiProvider.get();
    j.e(moshi, "moshi");
    // A new converter factory is built per call around the supplied Moshi. The three false
    // arguments are fixed here.
    final z.f0.a.a converterFactory = new z.f0.a.a(moshi, false, false, false);
    j.d(converterFactory, "MoshiConverterFactory.create(moshi)");

    return converterFactory;
  }
}
