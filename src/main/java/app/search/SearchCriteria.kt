package app.search

import app.core.common.util.sha1

data class SearchCriteria(
    val query: String,
    val tab: String? = null,
) {
    /**
     * A null tab is concatenated as the text "null", so query "shoes" with no tab hashes
     * "shoesnull".
     */
    val label: String
        get() = sha1(query + tab)

    companion object {
        // This is a hash of a fixed text, computed once when the companion object loads.
        val noCriteriaText: String = sha1("NO_CRITERIA")
    }
}
