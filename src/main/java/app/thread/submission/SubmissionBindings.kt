@file:JvmName("SubmissionBindings")

package app.thread.submission

import androidx.lifecycle.ViewModel
import app.analytics.dispatch.AnalyticsEventSender
import app.di.AnalyticsEventViewModelFactory
import app.di.AppGraph
import app.di.DeviceEventFactory
import app.di.PreValidateThreadFactory
import app.dispatch.DispatcherProvider
import app.paging.TimeSource
import app.presentation.adapter.IdProvider
import app.thread.ThreadRepository
import app.thread.navigation.ThreadNavigationUseCase
import javax.inject.Provider

/**
 * Binds the view models of the thread submission check through their factories: the URL form's and
 * the remote check's, whose use case asks the graph for the thread repository when it is made.
 * Called once, after AppGraph.init.
 */
fun bindThreadSubmissionCheck() {
    val dispatchers = Provider { AppGraph.get(DispatcherProvider::class.java) }
    val analytics = Provider { AppGraph.get(AnalyticsEventSender::class.java) }
    val checkForm = AnalyticsEventViewModelFactory(dispatchers, analytics)
    AppGraph.bindViewModel(CheckFormViewModel::class.java) { checkForm.get() as ViewModel }
    val preValidate = PreValidateThreadFactory { AppGraph.get(ThreadRepository::class.java) }
    val preSubmission = DeviceEventFactory(
        dispatchers,
        Provider { preValidate.get() as ThreadNavigationUseCase },
        Provider { AppGraph.get(IdProvider::class.java) },
        Provider { AppGraph.get(TimeSource::class.java) },
        analytics
    )
    AppGraph.bindViewModel(PreSubmissionViewModel::class.java) { preSubmission.get() as ViewModel }
}
