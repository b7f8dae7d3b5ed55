/*
 * Holds the paging settings: pages of 20, a first load of 40, prefetching 20 items ahead, no
 * placeholders, and at most 100 items kept in memory.
 */
package app.lorlaza.list

import androidx.paging.PagedList
import app.model.Failure
import app.presentation.adapter.PagedListHolder

class MessageDataSourceFactory() : PagedListHolder<Failure>() {
  /**
   * PagedList requires maxSize to be at least pageSize + 2 × prefetchDistance, here 20 + 40 = 60,
   * which 100 meets.
   */
  val pagedListConfig: PagedList.Config =
      PagedList.Config.Builder()
          .setPageSize(20)
          .setPrefetchDistance(20)
          .setEnablePlaceholders(false)
          .setInitialLoadSizeHint(40)
          .setMaxSize(100)
          .build()
}
