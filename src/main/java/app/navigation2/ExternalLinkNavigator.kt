/*
 * Opens a URL from any Context; sharing a deal needs an Activity.
 */
package app.navigation2

import android.app.Activity
import android.content.Context

interface ExternalLinkNavigator {

    fun openUrl(context: Context, url: String)
    fun shareDeal(activity: Activity, title: String, body: String, shareUrl: String)
}
