package app.ui.viewmodel

import app.dispatch.DispatcherProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import s.r.z_2

abstract class BaseViewModel(private val coroutineDispatcherProvider: DispatcherProvider) : z_2() {

    /**
     * Launches block in the scope from s.o.a.c for this model; with no context it runs on the IO
     * dispatcher.
     */
    fun launch(context: CoroutineContext = coroutineDispatcherProvider.getIoDispatcher(),
               start: CoroutineStart = CoroutineStart.DEFAULT,
               block: suspend CoroutineScope.() -> Unit
    ): Job {

        return s.o.a.c(this).launch(
            context,
            start,
            block)
    }

}
