/*
 * Reads search Criteria from a Bundle, applies nullable Criteria to a Fragment, and opens results
 * for a possibly null query.
 */
package app.navigation2

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pelnono.presentation.model.Criteria

interface SearchNavigator {

    fun readCriteria(bundle: Bundle): Criteria
    fun applyCriteria(fragment: Fragment, criteria: Criteria?)
    fun openSearchResults(activity: Activity, query: String?)
}
