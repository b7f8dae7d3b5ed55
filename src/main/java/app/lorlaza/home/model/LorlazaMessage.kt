/*
 * Message whose sortValue is held separately from its display time in milliseconds.
 */
package app.lorlaza.home.model

data class LorlazaMessage(
    val id: String,
    val sortValue: Long,
    val displayDateMillis: Long,
    val content: String
)
