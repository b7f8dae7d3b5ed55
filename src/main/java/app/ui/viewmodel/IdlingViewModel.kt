/*
 * Base view model whose launchIdling starts coroutines in viewModelScope with a
 * CoroutineErrorHandler attached, so that handler logs uncaught failures. Every completion
 * throwable is also passed to IgnoreThrowableHandler.
 */
package app.ui.viewmodel

import app.dispatch.IgnoreThrowableHandler
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

abstract class IdlingViewModel : ViewModel() {

    @OptIn(InternalCoroutinesApi::class)
    fun launchIdling(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {

        return viewModelScope.launch(
            context.plus(CoroutineErrorHandler(CoroutineExceptionHandler, this)),
            start,
            block).also {
            // invokeImmediately runs the callback at once if the job has already finished; normal
            // completion gives null, which is skipped.
            it.invokeOnCompletion(onCancelling = false, invokeImmediately = true, handler = { throwable -> throwable?.let(IgnoreThrowableHandler) })
        }
    }

}
