/*
 * Groups the thread list returned by the API with the optional extras sent with it: listing
 * context, pinned threads and their context, list banners and a history item. Only threads is
 * non-null, and every other field may be null.
 */
package app.thread.list2

import com.pelnono.network.apirepresentation.HistoryItemApiRepresentation
import com.pelnono.network.apirepresentation.ListBannerApiRepresentation
import com.pelnono.network.apirepresentation.PinnedThreadListingContextApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.ThreadListingContextApiRepresentation

data class ThreadListAndAdditionalData(
    val threads: List<ThreadApiRepresentation>,
    val threadListingContext: ThreadListingContextApiRepresentation?,
    val pinnedThreads: List<ThreadApiRepresentation>?,
    val pinnedThreadListingContext: PinnedThreadListingContextApiRepresentation?,
    val listBanners: List<ListBannerApiRepresentation>?,
    val historyItem: HistoryItemApiRepresentation?
)
