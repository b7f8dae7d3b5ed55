/*
 * Links a section to one of its items for a criteria hash; the ids are fixed, while criteria,
 * order and sync date are mutable.
 */
package app.criteria.model

data class SearchSectionAndSectionItemJoinEntity(
    @JvmField var criteriaHash: String,

    @JvmField val sectionId: String,

    @JvmField val sectionItemId: String,

    @JvmField var order: Int,

    @JvmField var syncDate: Long,
)
