/*
 * Translates search filters between Bundle extras and the Criteria model, and launches the search
 * screens. readCriteria decodes the extras into Criteria. applyCriteria encodes Criteria back into
 * SearchFiltersActivity arguments, choosing one of two argument sets depending on whether only
 * discussions are wanted.
 */
package app.navigation3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.feed.model.FeedSort
import app.navigation2.SearchNavigator as Searcher
import com.pelnono.apps.android.api.`object`.PepperGroup
import com.pelnono.apps.android.app.activity.SearchFiltersActivity
import com.pelnono.apps.android.app.activity.SearchResultsActivity
import com.pelnono.presentation.model.Criteria

class SearchNavigator : Searcher {

    /**
     * Missing extras fall back to defaults: order 0 gives NEW, and a merchant id of -1 becomes
     * null. The three show flags default to true, so onlyNonExpired and onlyOnline come out false.
     */
    override fun readCriteria(bundle: Bundle): Criteria {
        val type = bundle.getLong("com.tippingcanoe.mydealz.extra:type_thread_id", 0L)
        val group = bundle.getParcelable<PepperGroup>("com.tippingcanoe.mydealz.extra:group")
        val groupId = group?.id
        val orderBy = bundle.getInt("com.tippingcanoe.mydealz.extra:order_by", 0)
        val merchantId = bundle.getLong("com.tippingcanoe.mydealz.extra:merchant_id", -1L)
        val showExpired = bundle.getBoolean("com.tippingcanoe.mydealz.extra:show_expired", true)
        val showLocal = bundle.getBoolean("com.tippingcanoe.mydealz.extra:show_local", true)
        val showClearance = bundle.getBoolean("com.tippingcanoe.mydealz.extra:show_clearance", true)
        // The show flags are inverted, so show_expired false yields onlyNonExpired true. Type 5
        // sets onlyDiscussions and type 2 sets onlyVouchers, while any other type sets neither.
        return Criteria(
            tab = if (orderBy == 1) FeedSort.HOT else FeedSort.NEW,
            groupId = groupId.takeIf { it != -1L },
            merchantId = merchantId.takeIf { it != -1L },
            onlyDiscussions = type == 5L,
            onlyVouchers = type == 2L,
            onlyNonExpired = showExpired.not(),
            onlyOnline = showLocal.not(),
            showClearance = showClearance)
    }

    override fun openSearchResults(activity: Activity, query: String?) {
        val intent = SearchResultsActivity.createIntent(activity, query, 0L, 0, 0L, null, -1L,
            null, true, true, true)
        // CLEAR_TOP together with SINGLE_TOP reuses an existing results activity on the back stack
        // instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
    }

    override fun applyCriteria(fragment: Fragment, criteria: Criteria?) {
        // Without criteria there are no filters to edit.
        criteria ?: return
        // The discussions branch fixes the type at 5 and ignores group, merchant, sort and the
        // online and clearance flags. Only the expired setting is carried over.
        if (criteria.onlyDiscussions == true) {
            SearchFiltersActivity.launch(fragment,
                1,
                5,
                -1,
                -1,
                0,
                criteria.onlyNonExpired?.not() ?: true,
                false,
                false,
                61442)
        } else {
            // Nullable fields get defaults here: a null onlyNonExpired sends true, and a null
            // groupId sends -1.
            SearchFiltersActivity.launch(fragment,
                0,
                if (criteria.onlyVouchers == true) 2 else 0,
                criteria.groupId ?: -1,
                criteria.merchantId ?: -1,
                if (criteria.tab == FeedSort.HOT) 1 else 0,
                criteria.onlyNonExpired?.not() ?: true,
                criteria.onlyOnline?.not() ?: true,
                criteria.showClearance ?: true,
                61441)
        }
    }
}
