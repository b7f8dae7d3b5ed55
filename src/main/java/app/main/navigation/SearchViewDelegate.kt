/*
 * Connects a search view to the system searchable configuration for one component and to the
 * suggestions view model. Typing updates the suggestions and submitting confirms the query. The
 * view starts hidden and is shown or hidden through setSearchVisible, which the toolbar calls when
 * the selected section changes.
 */
package app.main.navigation

import android.app.SearchManager
import android.content.ComponentName
import android.view.View
import android.view.inputmethod.EditorInfo
import app.search.suggest.SearchSuggestionsViewModel
import com.pelnono.searchview.SearchView

internal class SearchViewDelegate(
    val searchView: SearchView,
    private val searchManager: SearchManager,
    private val componentName: ComponentName,
    private val searchSuggestionsViewModel: SearchSuggestionsViewModel
) {
    init {
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // OR-ing keeps the existing IME flags and adds no-extract, which stops the keyboard from
        // opening a fullscreen editor in landscape.
        searchView.imeOptions = searchView.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchSuggestionsViewModel.onQueryConfirmed(query)
                return true
            }

            // Every keystroke goes to submitNewQuery (the suggestions); only an explicit submit goes to
            // onQueryConfirmed (the results).
            override fun onQueryTextChange(query: String): Boolean {
                searchSuggestionsViewModel.submitNewQuery(query)
                return true
            }
        })
        // Hidden until setSearchVisible(true) is called.
        searchView.visibility = View.GONE
    }

    fun setSearchVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden search view takes no layout space.
        searchView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
