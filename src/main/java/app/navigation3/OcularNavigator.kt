/*
 * Turns vote and link actions into navigation. Voting up builds a thread intent and starts it,
 * voting down opens the thread through a BaseThreadActivity helper, and copyLink opens the URL
 * after a user-id substitution. Nothing is stored between calls.
 */
package app.navigation3

import android.app.Activity
import android.content.Context
import app.feed.model.JsonContext
import app.ixdetix.DestinationIntents
import app.presentation.activity.BaseThreadActivity
import app.navigation2.VoteNavigator

class OcularNavigator : VoteNavigator {

    override fun voteUp(activity: Activity, ocularContext: JsonContext?, threadId: Long,
                        responseId: Long, responseTs: String?) {
        val intent = BaseThreadActivity.createThreadIntent(activity, ocularContext, true, threadId,
            responseId, -1, true, false, responseTs)
        activity.startActivity(intent)
    }

    override fun voteDown(activity: Activity, ocularContext: JsonContext?, threadId: Long, responseId: Long,
                          responseTs: String?) {
        BaseThreadActivity.startThread(activity, ocularContext, threadId, responseId, responseTs)
    }

    override fun copyLink(context: Context, visitUri: String?) {
        // A null or empty URI returns before any substitution, so nothing is opened.
        if (visitUri.isNullOrEmpty()) return

        val finalUrl = DestinationIntents.replaceUserId(context, visitUri)
        DestinationIntents.openUrl(context, finalUrl)
    }
}
