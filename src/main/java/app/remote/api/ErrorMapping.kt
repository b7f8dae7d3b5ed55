@file:JvmName("ErrorMapping")

package app.remote.api

import app.model.Failure
import app.thread.list2.ApiErrorWrapper

/** The generic domain mapping of an API error, as the error mappers call it. */
fun ApiErrorWrapper<*>.toDomainError(): Failure = RemoteResponseKt.toDomainError(this)
