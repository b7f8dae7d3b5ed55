/*
 * Holds one message with its content, a numeric sort value and a display date, all of them
 * mutable.
 */
package app.criteria.model

data class LorlazaMessageEntity(
    var id: String,
    var content: String,
    var sortValue: Long,
    var displayDate: Long,
) {
    /**
     * Prints every field in declaration order.
     */
    override fun toString(): String = buildString {
        append("LorlazaMessageEntity(")
        append("id=$id")
        append(", content=$content")
        append(", sortValue=$sortValue")
        append(", displayDate=$displayDate")
        append(")")
    }
}
