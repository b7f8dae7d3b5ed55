package app.criteria.model

/**
 * All three fields are var, and equals compares all of them.
 */
data class SearchSectionEntity(
    var id: String,

    var title: String,

    var analyticsId: String,
) {
    override fun toString(): String = buildString {
        append("SearchSectionEntity(")
        append("id=$id")
        append(", title=$title")
        append(", analyticsId=$analyticsId")
        append(")")
    }
}
