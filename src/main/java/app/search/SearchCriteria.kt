/*
 * Search query plus optional tab; label passes the query joined with the tab to AppHelpers.sha1,
 * and a null tab is joined as "null".
 */
package app.search

import app.ixdetix.AppHelpers

data class SearchCriteria(
    val query: String,
    val tab: String? = null,
) {
    val label: String
        get() = AppHelpers.sha1(query + tab)

    companion object {
        val noCriteriaText: String = AppHelpers.sha1("NO_CRITERIA")
    }
}
