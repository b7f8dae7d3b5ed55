package app.data.remote

import app.model.Failure
import app.remote.api.RemoteResponseKt
import app.thread.list2.ApiErrorWrapper

/**
 * Applies the generic domain mapping, with no code-specific cases.
 */
object DefaultErrorMapper : Function1<ApiErrorWrapper<*>, Failure> {
    override fun invoke(errorWrapper: ApiErrorWrapper<*>): Failure {
        return RemoteResponseKt.toDomainError(errorWrapper)
    }
}
