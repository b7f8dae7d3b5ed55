package app.criteria.model

/**
 * sectionId and sectionItemId are fixed; criteriaHash, order and syncDate can change in place.
 */
data class SearchSectionAndSectionItemJoinEntity(
    var criteriaHash: String,

    val sectionId: String,

    val sectionItemId: String,

    var order: Int,

    var syncDate: Long,
)
