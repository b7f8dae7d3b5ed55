/*
 * Header mapper for calls that take nothing from the response; it always returns null.
 */
package app.data.remote

import retrofit2.Response

object NullResponseMapper : Function1<Response<*>, Any?> {
    override fun invoke(response: Response<*>): Any? {
        return null
    }
}
