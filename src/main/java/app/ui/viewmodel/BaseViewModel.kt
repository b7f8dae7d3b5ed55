/*
 * Base view model whose launch helper starts coroutines in viewModelScope, so they are cancelled
 * when the model is cleared. When no context is given, they run on the provider's IO dispatcher.
 */
package app.ui.viewmodel

import app.dispatch.DispatcherProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

abstract class BaseViewModel(val coroutineDispatcherProvider: DispatcherProvider) : ViewModel() {

    /**
     * Launches block in this model's viewModelScope; with no context it runs on the IO
     * dispatcher.
     */
    fun launch(context: CoroutineContext = coroutineDispatcherProvider.ioDispatcher,
               start: CoroutineStart = CoroutineStart.DEFAULT,
               block: suspend CoroutineScope.() -> Unit
    ): Job {

        // A caller context without a dispatcher falls back to the scope's own dispatcher, not IO.
        return viewModelScope.launch(
            context,
            start,
            block)
    }

}
