/*
 * Four optional strings, each defaulting to null, so any subset can be given.
 */
package app.list.model

data class PreFilledFields(
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val code: String? = null
)
