/*
 * Validator that accepts every data and additionalData pair, so the body is never rejected.
 */
package app.data.remote

object ReturnTrueFunction :
    Function2<@Suppress("UNUSED_PARAMETER") Any?, @Suppress("UNUSED_PARAMETER") Any?, Boolean> {
    override fun invoke(unused1: Any?, unused2: Any?): Boolean = true
}
