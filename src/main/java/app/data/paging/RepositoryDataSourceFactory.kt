/*
 * Builds paging data sources for RawMessage by wrapping each source from the given factory in a
 * PageCountingDataSource.
 */
package app.data.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.logging.logDebug
import app.paging.cache.PageCountingDataSource
import app.paging.cache.PageCountingDataSource.CachingDataSourceFactory
import app.paging.cache.PageCountingDataSource.PageEventListener
import timber.log.Timber
import app.domain.dealbot.model.RawMessage

internal class RepositoryDataSourceFactory(
    private val factory: DataSource.Factory<Int, RawMessage>,
    private val callback: PageEventListener,
    private val pageSize: Int
) : CachingDataSourceFactory<RawMessage>(factory, callback, pageSize) {

    override fun create(): DataSource<Int, RawMessage> {
        Timber.logDebug("RepositoryDataSource", "create()")
        // Each call creates a fresh source from factory, reusing the same callback and pageSize
        // for every one. The wrapped factory must produce PositionalDataSource instances for the
        // cast to hold.
        return PageCountingDataSource(
            factory.create() as PositionalDataSource<RawMessage>,
            callback,
            pageSize
        )
    }
}
