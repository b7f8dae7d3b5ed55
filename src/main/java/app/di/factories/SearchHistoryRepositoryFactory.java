package app.di.factories;

import com.app.database.SearchHistoryDatabaseStore;
import app.search.display.convert.PairToEntryListMapper;
import app.database.dao.ProductDao;
import app.database.dao.SearchHistoryDao;

/**
 * Builds a new SearchHistoryDatabaseStore on every get(), from the search history DAO, a
 * ProductDao and the pair-to-entry mapper.
 */
public final class SearchHistoryRepositoryFactory implements u.a.a {
    public final u.a.a<SearchHistoryDao> searchHistoryDaoProvider;
    /**
     * The name refers to destinations, but the field is typed as ProductDao. Its value is passed
     * as the second constructor argument.
     */
    public final u.a.a<ProductDao> destinationDaoProvider;
    public final u.a.a<PairToEntryListMapper> searchHistoryItemTransformerProvider;

    public SearchHistoryRepositoryFactory(u.a.a<SearchHistoryDao> searchHistoryDaoProvider,
                                          u.a.a<ProductDao> destinationDaoProvider,
                                          u.a.a<PairToEntryListMapper> searchHistoryItemTransformerProvider) {
        this.searchHistoryDaoProvider = searchHistoryDaoProvider;
        this.destinationDaoProvider = destinationDaoProvider;
        this.searchHistoryItemTransformerProvider = searchHistoryItemTransformerProvider;
    }

    @Override
    public Object get() {
        SearchHistoryDao searchHistoryDao = this.searchHistoryDaoProvider.get();
        ProductDao destinationDao = this.destinationDaoProvider.get();
        PairToEntryListMapper searchHistoryItemAndChildrenToSearchSectionItemTransformer = this.searchHistoryItemTransformerProvider.get();
        v.r.b.j.e(searchHistoryDao, "searchHistoryDao");
        v.r.b.j.e(destinationDao, "destinationDao");
        v.r.b.j.e(searchHistoryItemAndChildrenToSearchSectionItemTransformer, "searchHistoryItemAndChildrenToSearchSectionItemTransformer");
        // The arguments go in this order: history DAO, product DAO, then mapper.
        return new SearchHistoryDatabaseStore(searchHistoryDao, destinationDao, searchHistoryItemAndChildrenToSearchSectionItemTransformer);
    }
}
