/*
 * Navigation contract for the main screens. Every method takes an Activity except openPost, which
 * takes a Context and a comment id. Group and prefilled submission fields are nullable, and
 * createIntent returns an Intent instead of navigating.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.feed.group.Group
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields

interface AppNavigator {

    fun createIntent(activity: Activity): Intent
    fun openHome(activity: Activity)
    fun openSettings(activity: Activity)
    fun openDetails(activity: Activity, group: Group?)
    fun openSearch(activity: Activity)
    fun openPost(context: Context, commentId: Long)
    fun openCategories(activity: Activity)
    fun openProfile(activity: Activity)
    fun openHistory(activity: Activity)
    fun openThreadSubmission(activity: Activity, fields: ThreadSubmissionUserPreFilledFields?)
}
