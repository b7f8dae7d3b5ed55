/*
 * Produces a RawMessageToMessageMapperImpl that wraps another RawMessageToMessageMapper, obtained
 * from the injected provider on each get(). The wrapped mapper is declared by its interface type,
 * so any implementation the provider returns is accepted.
 */
package app.di;

import app.core.domain.dealbot.mapper.RawMessageToMessageMapper;
import app.core.domain.dealbot.mapper.RawMessageToMessageMapperImpl;

import javax.inject.Provider;

public final class RawMessageMapperFactory implements Provider {
    public final Provider<RawMessageToMessageMapper> rawMessageToMessageMapperProvider;

    public RawMessageMapperFactory(Provider<RawMessageToMessageMapper> rawMessageToMessageMapperProvider) {
        this.rawMessageToMessageMapperProvider = rawMessageToMessageMapperProvider;
    }

    @Override
    public Object get() {
        return new RawMessageToMessageMapperImpl(rawMessageToMessageMapperProvider.get());
    }
}
