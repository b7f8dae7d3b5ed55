/*
 * Builds a new Moshi instance per get() from an error-representation adapter factory, three JSON
 * adapters and Kotlin reflection support. The four custom pieces come from injected providers. All
 * of them are resolved, then null-checked, before the builder runs.
 */
package app.di.providers;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.CriteriaApiRepresentationJsonAdapter;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class MoshiProvider implements Provider {

  public MoshiProvider(
      Provider<ApiErrorRepresentationJsonAdapterFactory> errorFactoryProvider,
      Provider<VoidJsonAdapter> voidAdapterProvider, Provider<RawJsonAdapter> rawAdapterProvider,
      Provider<CriteriaApiRepresentationJsonAdapter> criteriaAdapterProvider) {
    this.errorFactoryProvider = errorFactoryProvider;
    this.voidAdapterProvider = voidAdapterProvider;
    this.rawAdapterProvider = rawAdapterProvider;
    this.criteriaAdapterProvider = criteriaAdapterProvider;
  }

  @Override
  public Object get() {
    ApiErrorRepresentationJsonAdapterFactory apiErrorRepresentationJsonAdapterFactory = errorFactoryProvider.get();
    VoidJsonAdapter voidJsonAdapter = voidAdapterProvider.get();
    RawJsonAdapter rawJsonAdapter = rawAdapterProvider.get();
    CriteriaApiRepresentationJsonAdapter criteriaApiRepresentationJsonAdapter = criteriaAdapterProvider.get();
    Intrinsics.checkNotNullParameter(apiErrorRepresentationJsonAdapterFactory, "apiErrorRepresentationJsonAdapterFactory");
    Intrinsics.checkNotNullParameter(voidJsonAdapter, "voidJsonAdapter");
    Intrinsics.checkNotNullParameter(rawJsonAdapter, "rawJsonAdapter");
    Intrinsics.checkNotNullParameter(criteriaApiRepresentationJsonAdapter, "criteriaApiRepresentationJsonAdapter");
    // Moshi consults adapters and factories in the order they are added, so the error factory and
    // the three adapters take precedence over KotlinJsonAdapterFactory. That factory comes last
    // and handles Kotlin classes by reflection only when none of the earlier entries claims the
    // type. Putting the reflection factory first would let it take over types the custom adapters
    // are meant to handle.
    Moshi moshi = new Moshi.Builder().add(apiErrorRepresentationJsonAdapterFactory).add(voidJsonAdapter).add(rawJsonAdapter).add(criteriaApiRepresentationJsonAdapter).add(new KotlinJsonAdapterFactory()).build();
    // Guards the builder's result against null; the message is the builder expression, shortened.
    Intrinsics.checkNotNullExpressionValue(moshi, "Moshi.Builder()\n        \u2026Adapter)\n        .build()");
    return moshi;
  }

  public final Provider<ApiErrorRepresentationJsonAdapterFactory> errorFactoryProvider;

  public final Provider<VoidJsonAdapter> voidAdapterProvider;

  public final Provider<RawJsonAdapter> rawAdapterProvider;

  public final Provider<CriteriaApiRepresentationJsonAdapter> criteriaAdapterProvider;
}
