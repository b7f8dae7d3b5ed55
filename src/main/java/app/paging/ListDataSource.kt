/*
 * Serves pages of an in-memory list to the paging library, clamping each page at the end of the
 * list.
 */
package app.paging

import androidx.paging.PositionalDataSource

/**
 * [PositionalDataSource] implementation to load items from a simple [List<T>][list].
 *
 * @param list the initial list of items.
 */
class ListDataSource<T : Any>(private val list: List<T>) : PositionalDataSource<T>() {

    override fun loadInitial(
        params: PositionalDataSource.LoadInitialParams,
        callback: PositionalDataSource.LoadInitialCallback<T>
    ) {
        val listSize = list.size
        // The initial position and size come from the paging params, bounded by the list size. The
        // total count is reported so the paged list knows its full length.
        val startIndex: Int = PositionalDataSource.computeInitialLoadPosition(params, listSize)
        val loadSize: Int = PositionalDataSource.computeInitialLoadSize(params, startIndex, listSize)
        callback.onResult(
            list.sublist(startIndex = startIndex, size = loadSize),
            startIndex,
            listSize
        )
    }

    override fun loadRange(
        params: PositionalDataSource.LoadRangeParams,
        callback: PositionalDataSource.LoadRangeCallback<T>
    ) {
        callback.onResult(
            list.sublist(
                startIndex = params.startPosition,
                size = params.loadSize
            )
        )
    }

    private fun List<T>.sublist(startIndex: Int, size: Int): List<T> {
        // Clamps the end index to the list size. For example, with 10 items, start 8 and size 5
        // give subList(8, 10), which is two items.
        return subList(startIndex, if (startIndex + size >= this.size) this.size else startIndex + size)
    }
}
