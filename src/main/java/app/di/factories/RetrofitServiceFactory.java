package app.di.factories;

import javax.inject.Provider;

import app.data.remote.LorlazaService;

public final class RetrofitServiceFactory implements Provider {
    public final Provider<z.a0_2> retrofitProvider;

    public RetrofitServiceFactory(Provider<z.a0_2> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // The result is cast to LorlazaService, so a returned object of any other type throws
        // ClassCastException.
        LorlazaService lorlazaService = (LorlazaService) f.c.a.a.a.i(this.retrofitProvider.get(), "retrofit", LorlazaService.class,
                "retrofit.create(LorlazaR\u2026rofitService::class.java)");
        return lorlazaService;
    }
}
