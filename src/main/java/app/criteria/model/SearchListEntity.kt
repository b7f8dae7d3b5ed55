/*
 * Places one section at an order in a criteria's search list, with a sync date.
 */
package app.criteria.model

data class SearchListEntity(
    @JvmField var criteriaHash: String,

    @JvmField var sectionId: String,

    @JvmField var order: Int,

    @JvmField var syncDate: Long,
)
