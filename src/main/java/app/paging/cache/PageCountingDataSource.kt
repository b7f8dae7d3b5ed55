/*
 * Wraps a positional paging source to track which page the list is on. The initial load records
 * the page count and resets to page zero, and each range load maps its start position to a page
 * and tells the listener when that page changes. Invalidation calls go straight to the wrapped
 * source, and data reaches the caller's callback before the page bookkeeping runs.
 */
package app.paging.cache

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.logging.logDebug
import timber.log.Timber

internal class PageCountingDataSource<T : Any>(
  private val dataSource: PositionalDataSource<T>,
  private val listener: PageEventListener?,
  private val pageSize: Int
) : PositionalDataSource<T>() {
  private var pageCount = 0
  /**
   * Stays -1 until an initial load with a total count finishes, so no page matches it before then.
   */
  private var currentPage = -1

  /**
   * Holds the wrapped factory, listener and page size but leaves create to subclasses.
   */
  abstract class CachingDataSourceFactory<T : Any>(
    private val factory: DataSource.Factory<Int, T>,
    private val listener: PageEventListener?,
    private val pageSize: Int
  ) : DataSource.Factory<Int, T>()

  companion object {
    private const val TAG = "RepositoryDataSource"
  }

  override fun addInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
    dataSource.addInvalidatedCallback(onInvalidatedCallback)
  }

  override fun isInvalid(): Boolean = dataSource.isInvalid

  override fun removeInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
    dataSource.removeInvalidatedCallback(onInvalidatedCallback)
  }

  override fun loadInitial(
    params: LoadInitialParams,
    loadCallback: LoadInitialCallback<T>
  ) {
    Timber.logDebug(
      TAG,
      "loadInitial() requestedStartPosition = ${params.requestedStartPosition} | requestedLoadSize = ${params.requestedLoadSize} | pageSize = ${params.pageSize}"
    )
    dataSource.loadInitial(
      params,
      object : LoadInitialCallback<T>() {
        override fun onResult(
          data: MutableList<T>,
          position: Int,
          totalCount: Int
        ) {
          loadCallback.onResult(data, position, totalCount)
          Timber.logDebug(TAG, "LoadInitialCallback.onResult() position = $position | totalCount = $totalCount")
          // Integer division: 95 items with pageSize 20 gives 4, the index of the partial last
          // page, which holds positions 80 to 94.
          pageCount = totalCount / pageSize
          Timber.logDebug(TAG, "LoadInitialCallback.onResult() pageCount = $pageCount")
          currentPage = 0
          // Reported after every initial load that carries a total count.
          listener?.onCacheCleared()
        }

        override fun onResult(
          data: MutableList<T>,
          position: Int
        ) {
          // This form carries no total, so the page count, current page and listener are left
          // untouched.
          loadCallback.onResult(data, position)
        }
      }
    )
  }

  override fun loadRange(
    params: LoadRangeParams,
    loadCallback: LoadRangeCallback<T>
  ) {
    Timber.logDebug(
      TAG,
      "loadRange() startPosition = ${params.startPosition} | loadSize = ${params.loadSize}"
    )
    dataSource.loadRange(
      params,
      object : LoadRangeCallback<T>() {
        override fun onResult(data: MutableList<T>) {
          loadCallback.onResult(data)
          // Uses the constructor's pageSize, not the params: startPosition 45 with pageSize 20 is
          // page 2.
          val current = params.startPosition / pageSize
          Timber.logDebug(TAG, "LoadRangeCallback.onResult() pageCount = $pageCount | currentPage = $current")
          // Repeated loads within one page send no notification.
          if (current != currentPage) {
            // check if page is end/front
            listener?.onPageChanged(current, current == 0, current == pageCount)
            currentPage = current
          }
        }
      }
    )
  }

  @Suppress("VisibleForTests")
  interface PageEventListener {
    fun onPageChanged(
      page: Int,
      front: Boolean,
      last: Boolean
    )

    fun onCacheCleared()
  }
}
