/*
 * Holds a search section's id, title and analytics id, all of them mutable.
 */
package app.criteria.model

data class SearchSectionEntity(
    @JvmField var sectionId: String,

    @JvmField var title: String,

    @JvmField var analyticsId: String,
) {
    /**
     * Prints sectionId under the label "id", not under its property name.
     */
    override fun toString(): String = buildString {
        append("SearchSectionEntity(")
        append("id=$sectionId")
        append(", title=$title")
        append(", analyticsId=$analyticsId")
        append(")")
    }
}
