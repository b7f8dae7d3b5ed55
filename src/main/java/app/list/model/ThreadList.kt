/*
 * Groups a list's thread entries, pinned details and banner positions, which are all required,
 * with a sort order and a history item, which may be null.
 */
package app.list.model

import app.model.SortOrder
import app.exploration.ListBannerPosition
import app.check.result.CriteriaThreadDetail
import app.check.result.CriteriaThreadEntry

data class ThreadList(
    val threads: List<CriteriaThreadEntry>,
    val sortOrder: SortOrder?,
    val pinnedThreads: List<CriteriaThreadDetail>,
    val listBanners: List<ListBannerPosition>,
    val historyItem: HistoryItem?
    )
