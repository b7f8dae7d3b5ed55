/*
 * Header argument mapper for group calls that returns null for every response.
 */
package app.data.remote

import retrofit2.Response

object GroupNoErrorMapper : (Response<*>) -> Nothing? {
    override fun invoke(response: Response<*>): Nothing? = null
}
