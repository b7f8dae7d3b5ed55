/*
 * Handles a tap on a thread: it builds an analytics context from the list's criteria, screen name
 * and the thread's type id and UTM, posts an OpenThread command carrying that context, then makes
 * an analytics call on the io dispatcher.
 */
package app.threadlist

import app.feed.model.ThreadListAnalyticsEventParameters
import app.thread.display.ThreadDataHolder
import kotlinx.coroutines.withContext

internal suspend fun ThreadListViewModel.threadClickedCoroutine(
    threadDataHolder: ThreadDataHolder,
) {
    val threadTypeId = threadDataHolder.threadType.id

    val jsonContext = analyticsHelper.fetchThreadsPage(
        criteria = criteria,
        analyticsScreenName = analyticsScreenName,
        threadTypeId = threadTypeId,
        threadUtm = threadDataHolder.threadUtm,
    )
    mutableCommands.value = ThreadListCommand.OpenThread(
        dataHolder = threadDataHolder,
        ocularContext = jsonContext,
    )
    // The open command is set before this switch, so the io call does not hold it back.
    withContext(coroutineDispatcherProvider.io()) {
        analyticsHelper.deleteThread(
            threadId = threadDataHolder.threadId,
            params = ThreadListAnalyticsEventParameters(
                tab = criteria.tab,
                threadTypeId = threadDataHolder.threadType.id
            )
        )
    }
}
