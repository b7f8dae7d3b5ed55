/*
 * Up and down votes take identical arguments, with a nullable JsonContext and sonar string;
 * copyLink accepts a null url.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import app.feed.model.JsonContext

interface VoteNavigator {

    fun voteUp(activity: Activity, context: JsonContext?, dealId: Long, sonarChecksum: Long, sonarString: String?)
    fun voteDown(activity: Activity, context: JsonContext?, dealId: Long, sonarChecksum: Long, sonarString: String?)
    fun copyLink(context: Context, url: String?)
}
