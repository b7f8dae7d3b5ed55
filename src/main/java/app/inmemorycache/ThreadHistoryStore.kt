/*
 * Keeps a stack of ScreenState pages in an ArrayDeque with the newest page at the front, and reads
 * a page number as the stack depth to return to. savePage pushes a page and clear empties the
 * stack. Loading pops back to the requested depth, and any miss becomes
 * Failure(UnauthorizedFailure).
 */
package app.inmemorycache

import app.model.Failure as AppFailure
import app.model.Failure.UnauthorizedFailure
import app.teldelor.data.MssuLocalDataStore
import app.teldelor.data.model.ScreenState
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import java.util.ArrayDeque

class ThreadHistoryStore : MssuLocalDataStore {

    private val history: ArrayDeque<ScreenState> = ArrayDeque()

    override fun loadPage(requestedPage: Int): Result<ScreenState, AppFailure> =
        fetchResult(requestedPage, false)

    override fun savePage(dataStoreResult: ScreenState): Result<Unit, AppFailure> {
        history.addFirst(dataStoreResult)
        return Success(Unit)
    }

    override fun loadFallbackPage(requestedPage: Int): Result<ScreenState, AppFailure> =
        fetchResult(requestedPage, true)

    override fun clear(): Result<Unit, AppFailure> {
        history.clear()
        return Success(Unit)
    }

    /**
     * Example: with five pages and requestedPage 2, the loop removes three entries and returns the
     * new top without removing it. With exactly two pages, a plain load pops and returns the top,
     * while a fallback load pushes that top's secondaryScreenDetails and returns it. Fewer pages,
     * or requestedPage 0, yields null and so a Failure.
     */
    private fun fetchResult(requestedPage: Int, isFallback: Boolean): Result<ScreenState, AppFailure> {
        val result = when {
            history.size > requestedPage -> {
                while (history.size > requestedPage) {
                    history.removeFirst()
                }
                history.peekFirst()
            }
            history.size == requestedPage -> {
                if (isFallback) {
                    val fallbackScreen = history.peekFirst()?.secondaryScreenDetails
                    if (fallbackScreen != null) {
                        history.addFirst(fallbackScreen)
                        fallbackScreen
                    } else {
                        null
                    }
                } else {
                    history.pollFirst()
                }
            }
            else -> null
        }
        return if (result != null) {
            Success(result)
        } else {
            Failure(UnauthorizedFailure)
        }
    }
}
