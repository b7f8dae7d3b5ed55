/*
 * Two sets of extension functions share the same names: the Timber.Forest ones call tag(tag) and
 * then the matching Timber method, so the tag applies only to that one call, while the
 * LogDispatcher ones pass an android.util.Log priority, the tag, an optional throwable and a
 * message to dispatch. The top-level functions forward to the Timber forms, so they reach the
 * planted Timber trees and not a LogDispatcher. logErrorWithThrowable and logException make the
 * same call.
 */
package app.logging

import android.util.Log
import timber.log.Timber

/*
 * Tagged logging helpers. Each one writes one entry under the given tag, through Timber or through
 * the app's own LogDispatcher, at the priority its name says.
 */

fun Timber.Forest.logVerbose(tag: String, message: String) = tag(tag).v(message)

fun Timber.Forest.logDebug(tag: String, message: String) = tag(tag).d(message)

fun Timber.Forest.logInfo(tag: String, message: String) = tag(tag).i(message)

fun Timber.Forest.logWarning(tag: String, message: String) = tag(tag).w(message)

fun Timber.Forest.logError(tag: String, message: String) = tag(tag).e(message)

fun Timber.Forest.logErrorWithThrowable(tag: String, t: Throwable) = tag(tag).e(t)

fun Timber.Forest.logException(tag: String, t: Throwable) = tag(tag).e(t)

/**
 * Writes at debug priority, exactly like logDebug.
 */
fun Timber.Forest.logWithTag(tag: String, message: String) = tag(tag).d(message)

fun LogDispatcher.logVerbose(tag: String, message: String) = dispatch(Log.VERBOSE, tag, null, message)

fun LogDispatcher.logDebug(tag: String, message: String) = dispatch(Log.DEBUG, tag, null, message)

fun LogDispatcher.logInfo(tag: String, message: String) = dispatch(Log.INFO, tag, null, message)

fun LogDispatcher.logWarning(tag: String, message: String) = dispatch(Log.WARN, tag, null, message)

fun LogDispatcher.logError(tag: String, message: String) = dispatch(Log.ERROR, tag, null, message)

/**
 * Passes the throwable and also its full stack trace text as the message, so the entry can be read
 * from either one.
 */
fun LogDispatcher.logErrorWithThrowable(tag: String, t: Throwable) =
    dispatch(Log.ERROR, tag, t, Log.getStackTraceString(t))

fun logDebug(tag: String, message: String) = Timber.logDebug(tag, message)

fun logInfo(tag: String, message: String) = Timber.logInfo(tag, message)

fun logWarning(tag: String, message: String) = Timber.logWarning(tag, message)

fun logError(tag: String, message: String) = Timber.logError(tag, message)
