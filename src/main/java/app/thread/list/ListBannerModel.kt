package app.thread.list

import app.thread.Post

/**
 * A thread as it stands in a list: a plain entry, a pinned item (with its pin title and the
 * position it is pinned at) or a thread under a title row. timeMillis is the entry's own time,
 * which the row shows as its date.
 */
sealed class ListBannerModel {

    abstract val thread: Post
    abstract val timeMillis: Long

    data class ListBannerEntry(
        override val thread: Post,
        val position: Long,
        val uniqueId: String,
        override val timeMillis: Long
    ) : ListBannerModel()

    data class ListBannerItem(
        override val thread: Post,
        val id: Long,
        val link: String?,
        val position: Int,
        val title: String,
        override val timeMillis: Long
    ) : ListBannerModel()

    data class ListBannerTitle(
        override val thread: Post,
        val title: String,
        override val timeMillis: Long
    ) : ListBannerModel()
}
