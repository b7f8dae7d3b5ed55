/*
 * Implements the app-wide navigator by turning each navigation request into an activity launch.
 * Some methods call the target activity's own start helper, and others build the Intent here with
 * flags or extras. The class keeps no state, so its methods can be called in any order. Every
 * method launches from the Context or Activity passed in, except createIntent, which only returns
 * an Intent for the caller to start.
 */
package app.navigation3

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.feed.group.Group
import app.deeplink.ThreadType
import app.navigation2.AppNavigator as Navigator
import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity
import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity
import com.pelnono.apps.android.app.activity.KeywordsActivity
import com.pelnono.apps.android.app.activity.MaintenanceActivity
import com.pelnono.apps.android.app.activity.ObsoleteVersionActivity
import com.pelnono.apps.android.app.activity.PostDealThreadActivity
import com.pelnono.apps.android.app.activity.PostDiscussionThreadActivity
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields

class AppNavigator : Navigator {

    /**
     * Hands the post id straight to AdvancedUserProfileEditionActivity.start with the given
     * context; nothing is checked or converted here.
     */
    override fun openPost(context: Context, postId: Long) =
        AdvancedUserProfileEditionActivity.start(context, postId)

    override fun openThreadSubmission(
        activity: Activity,
        preFilledUserFields: ThreadSubmissionUserPreFilledFields?
    ) {
        // Null prefilled fields count as a deal. The when has no else branch, so a new subtype of
        // ThreadSubmissionUserPreFilledFields stops compilation here until it is mapped to a
        // thread type.
        val threadType = when (preFilledUserFields) {
            is ThreadSubmissionUserPreFilledFields.Deal, null -> ThreadType.DEAL
            is ThreadSubmissionUserPreFilledFields.Voucher -> ThreadType.VOUCHER
        }
        // Passes -1L in the second position and the numeric id of the chosen thread type, and
        // forwards the prefilled fields unchanged, which may be null.
        PostDealThreadActivity.start(
            activity,
            -1L,
            threadType.id,
            preFilledUserFields
        )
    }

    override fun openHistory(activity: Activity) = ObsoleteVersionActivity.start(activity)

    /**
     * NEW_TASK with CLEAR_TASK finishes the activities of the existing task so that MainActivity
     * becomes its new root; CLEAR_TASK has no effect without NEW_TASK. The second argument to
     * createIntent is null.
     */
    override fun openCategories(activity: Activity) =
        activity
            .startActivity(
                MainActivity.createIntent(activity, null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))

    override fun openSearch(activity: Activity) =
        activity.startActivity(
            Intent(activity, AccountActivationRequiredActivity::class.java)
        )

    override fun openDetails(activity: Activity, group: Group?) {
        activity.startActivity(
            Intent(activity, PostDiscussionThreadActivity::class.java).apply {
                // A null group is sent as id -1L, so the receiving activity always finds a long
                // under this key.
                putExtra("com.tippingcanoe.mydealz.extra:pepper_group_id", group?.id ?: -1L)
            }
        )
    }

    override fun openProfile(activity: Activity) =
        activity.startActivity(KeywordsActivity.createIntent(activity))

    /**
     * Only builds the Intent and does not start it. CLEAR_TOP makes a start finish any activities
     * above an existing PostDiscussionThreadActivity in the task rather than stack a second one.
     */
    override fun createIntent(activity: Activity): Intent =
        Intent(activity, PostDiscussionThreadActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    override fun openHome(activity: Activity) = MaintenanceActivity.start(activity)

    override fun openSettings(activity: Activity) =
        activity.startActivity(PreferenceActivity.createIntent(activity))
}
