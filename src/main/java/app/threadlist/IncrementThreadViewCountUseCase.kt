/*
 * A view model that keeps the thread-list view-count use case and passes the dispatcher provider
 * to BaseViewModel.
 */
package app.threadlist

import app.dispatch.DispatcherProvider
import app.onboarding.ThreadListViewCountUseCase
import app.ui.viewmodel.BaseViewModel

class IncrementThreadViewCountUseCase(
    coroutineDispatcherProvider: DispatcherProvider,
    private val incrementThreadListViewCount: ThreadListViewCountUseCase
) : BaseViewModel(coroutineDispatcherProvider)
