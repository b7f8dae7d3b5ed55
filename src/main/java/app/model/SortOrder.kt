package app.model

/**
 * Sort order and its string value.
 */
enum class SortOrder(val value: String) {
    ASCENDING("asc"),
    DESCENDING("desc");

    /**
     * Empty companion lets extension functions be declared on SortOrder.Companion.
     */
    companion object
}
