/*
 * Resolves a Destination into an activity launch. It first builds a JSON analytics context from
 * the screen name, the source and any UTM values. It then flattens the destination's optional
 * information into the long positional argument list of
 * DestinationIntents.startActivityFromDestination. The Boolean result is whatever that call
 * returns. The class keeps no state, and the last two arguments of the call are always false.
 */
package app.navigation3

import android.app.Activity
import app.deeplink.ThreadType
import app.deeplink.DestinationRecord.DestinationType
import app.deeplink.DestinationRecord.PreferenceKey as DialogPreferenceKey
import app.deeplink.DestinationRecord.FeedTab
import app.deeplink.DestinationRecord.SettingsPage
import app.deeplink.DestinationRecord.SettingsSection
import app.feed.model.JsonContext
import app.ixdetix.DestinationIntents
import app.navigation2.DestinationRouter
import com.pelnono.presentation.model.Destination
import org.json.JSONObject

class DestinationNavigator : DestinationRouter {

    /**
     * newTask and singleTop pass straight through to DestinationIntents, as does the canonical
     * URL. The destination type key is converted with DestinationType.fromKey, and the two
     * campaign fields are read from the destination itself rather than from its information block.
     */
    override fun navigate(
        activity: Activity,
        newTask: Boolean,
        singleTop: Boolean,
        destination: Destination,
        screenName: String,
        destinationSource: String,
        animated: Boolean,
        isFromWeb: Boolean
    ): Boolean =
        destination.let { destination ->
            val info = destination.destinationInformation
            // Serialised to a string before it is wrapped in JsonContext with a null second value,
            // so later changes to this JSONObject would not reach the launch.
            val ocularContext = JSONObject().also {
                it.put("screen_name", screenName)
                it.put("destination_source", destinationSource)
                // putOpt skips null values, so the UTM keys are left out when the information, its
                // utms or the value is missing. For example, screen "feed" and source "push" with
                // no utms give {"screen_name":"feed","destination_source":"push"}.
                it.putOpt("thread_list_utm", info?.utms?.threadList)
                it.putOpt("referrer_utm", info?.utms?.referrer)
            }.toString()

            // Missing destination information falls back to fixed values: numeric ids to -1L, enum
            // keys to UNKNOWN and the flags to false; the text fields stay null. The fields go by
            // position, in the order the destination rows hand them over (UserTypeBannerClickListener).
            DestinationIntents.startActivityFromDestination(
                activity,
                JsonContext(ocularContext, null),
                newTask,
                singleTop,
                destination.canonicalUrl,
                DestinationType.fromKey(destination.destinationType),
                FeedTab.fromKey(info?.tab),
                SettingsSection.fromKey(info?.section),
                SettingsPage.fromKey(info?.fieldType),
                DialogPreferenceKey.fromKey(info?.fieldName),
                info?.groupId ?: -1L,
                info?.groupName,
                info?.merchantId ?: -1L,
                info?.eventId ?: -1L,
                info?.query,
                info?.threadId ?: -1L,
                info?.commentId ?: -1L,
                info?.additionalInfoId ?: -1L,
                info?.threadUpdateId ?: -1L,
                info?.userId ?: -1L,
                info?.username,
                info?.threadTypeId?.let { ThreadType.fromId(it) } ?: ThreadType.UNKNOWN,
                info?.hash,
                info?.url,
                info?.webViewUrl,
                destination.bririniaCampaignId,
                destination.bririniaCampaignUrl,
                info?.recipient,
                info?.subject,
                info?.body,
                info?.appendDebugInfoToBody ?: false,
                info?.utms?.threadList,
                info?.utms?.referrer,
                info?.explorationDefinition,
                info?.preFilledFields,
                false,
                false
            )
        }
}
