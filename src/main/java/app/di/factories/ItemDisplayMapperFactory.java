/*
 * Wraps the SearchItemMapper from the injected provider in a new SearchSectionMapperImpl on each
 * get(), so each section mapper is built around whatever item mapper the graph supplies.
 */
package app.di.factories;

import app.search.suggestion.mapper.SearchItemMapper;
import app.search.suggestion.mapper.SearchSectionMapperImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ItemDisplayMapperFactory implements Provider {
    public final Provider<SearchItemMapper> itemMapperProvider;

    public ItemDisplayMapperFactory(Provider<SearchItemMapper> itemMapperProvider) {
        this.itemMapperProvider = itemMapperProvider;
    }

    @Override
    public Object get() {
        SearchItemMapper itemMapper = this.itemMapperProvider.get();
        Intrinsics.checkParameterIsNotNull(itemMapper, "itemMapper");
        return new SearchSectionMapperImpl(itemMapper);
    }
}
