/*
 * Exception handler for coroutines that logs uncaught failures. A cancellation is written at debug
 * level together with its throwable. Any other exception is logged as an error with the exception
 * attached. IdlingViewModel installs it under the CoroutineExceptionHandler key, which is the key
 * the coroutine machinery looks up.
 */
package app.ui.viewmodel

import app.logging.logDebug
import app.logging.logError
import app.logging.logException
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

internal class CoroutineErrorHandler(key: CoroutineContext.Key<*>,
                                     private val viewModel: IdlingViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Cancellation is treated as expected, so it is logged at debug rather than error level.
        when (exception) {
            is CancellationException -> {
                val logger = Timber
                logger.logDebug("ViewModelBase", "CancellationException thrown during coroutine execution:")
                // Priority 3 is debug
                logger.tag("ViewModelBase").d(exception)
            }
            else -> {
                val logger = Timber
                logger.logError("ViewModelBase", "Exception thrown during coroutine execution:")
                logger.logException("ViewModelBase", exception)
            }
        }
    }

}
