package app.criteria.model

/**
 * All fields are var, so equality follows later edits to order or syncDate.
 */
data class SearchListEntity(
    var criteriaHash: String,

    var sectionId: String,

    var order: Int,

    var syncDate: Long,
)
