package app.data.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.ixdetix.AppHelpers
import app.paging.cache.PageCountingDataSource
import app.paging.cache.CachingDataSourceFactory
import app.paging.cache.PageEventListener
import app.domain.dealbot.model.RawMessage

internal class RepositoryDataSourceFactory(
    factory: DataSource.Factory<Int, RawMessage>,
    callback: PageEventListener,
    pageSize: Int
) : CachingDataSourceFactory<RawMessage>(factory, callback, pageSize) {

    /**
     * Each call builds a new wrapper around a new source from the delegate factory, so page events
     * from every source reach the same callback.
     */
    override fun create(): DataSource<Int, RawMessage> {
        AppHelpers.logDebug(b0.a.a.c, "RepositoryDataSource", "create()")
        // The cast throws ClassCastException if the delegate factory yields anything other than a
        // PositionalDataSource.
        return PageCountingDataSource(
            factory.create() as PositionalDataSource<RawMessage>,
            callback,
            pageSize
        )
    }
}
