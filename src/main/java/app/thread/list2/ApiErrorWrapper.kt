/*
 * Pairs an HTTP error kind with the API error body. It casts the body from an out-projected type
 * to ApiErrorRepresentation<T> for callers.
 */
package app.thread.list2

import app.data.repository.HttpErrorKind
import com.pelnono.network.apirepresentation.ApiErrorRepresentation

class ApiErrorWrapper<T>(
    @JvmField val httpErrorStatusCode: HttpErrorKind,
    apiErrorRepresentation: ApiErrorRepresentation<out T>
) {

    @JvmField val apiErrorRepresentation: ApiErrorRepresentation<T> = apiErrorRepresentation as ApiErrorRepresentation<T>
}
