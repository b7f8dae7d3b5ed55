package app.paging

import androidx.paging.DataSource
import androidx.paging.PagedList

/**
 * Creates a [PagedList] from the given [dataSource] and [pagedListConfig].
 */
@Suppress("FunctionName")
fun <T> PagedList(
    dataSource: DataSource<Int, T>,
    pagedListConfig: PagedList.Config
): PagedList<T> = PagedList.Builder(dataSource, pagedListConfig)
    .setNotifyExecutor(DispatchExecutor.IMMEDIATE)
    .setFetchExecutor(DispatchExecutor.BACKGROUND)
    .build()
