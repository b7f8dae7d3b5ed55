package app.presentation.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.onboarding.model.ListItem

/**
 * Holds paged lists of [ListItem]s.
 *
 * @property [pagedListLiveData] a live data that emits [PagedList]s, allowing delegating
 * components to react accordingly.
 */
abstract class PagedListHolder<ErrorT> {
  /**
   * This stays null until a source is assigned, while pagedListLiveData always exists for
   * observers.
   */
  var pagedList: LiveData<PagedList<ListItem>>? = null

  val pagedListLiveData = MutableLiveData<PagedList<ListItem>>()

  private var pendingCount = 0

  companion object
}
