package app.data.remote

import retrofit2.Response

/**
 * MSSU responses carry Nothing? as additional data, so this always yields null.
 */
object MssuNoErrorMapper : (Response<*>) -> Nothing? {
    override fun invoke(response: Response<*>): Nothing? = null
}
