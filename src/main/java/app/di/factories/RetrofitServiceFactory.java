package app.di.factories;

import javax.inject.Provider;

import app.data.remote.LorlazaService;
import app.helpers.CommonHelpers;
import retrofit2.Retrofit;

public final class RetrofitServiceFactory implements Provider {
    public final Provider<Retrofit> retrofitProvider;

    public RetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // The result is cast to LorlazaService, so a returned object of any other type throws
        // ClassCastException.
        LorlazaService lorlazaService = (LorlazaService) CommonHelpers.getServiceOrThrow(this.retrofitProvider.get(), "retrofit", LorlazaService.class,
                "retrofit.create(LorlazaR\u2026rofitService::class.java)");
        return lorlazaService;
    }
}
