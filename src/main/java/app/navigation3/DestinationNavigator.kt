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

/**
 * Turns a Destination into the arguments for DestinationIntents.startActivityFromDestination and
 * returns that call's Boolean.
 */
class DestinationNavigator : DestinationRouter {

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
            // putOpt skips null values, so missing UTMs leave their keys out. For example, no utms
            // gives only screen_name and destination_source.
            val ocularContext = JSONObject().also {
                it.put("screen_name", screenName)
                it.put("destination_source", destinationSource)
                it.putOpt("thread_list_utm", info?.utms?.threadList)
                it.putOpt("referrer_utm", info?.utms?.referrer)
            }.toString()

            // Missing destination information falls back to fixed values: numeric ids to -1L, enum
            // keys to UNKNOWN and hasBririnia to false. merchantId, query and the text fields
            // stay null. threadTypeId is widened to Long before the ThreadType lookup.
            DestinationIntents.startActivityFromDestination(
                from = activity,
                ocularContext = JsonContext(ocularContext, null),
                newTask = newTask,
                singleTop = singleTop,
                canonicalUrl = destination.canonicalUrl,
                destinationType = DestinationType.fromKey(destination.destinationType),
                feedTab = info?.feedTab?.let { key -> FeedTab.fromKey(key) } ?: FeedTab.UNKNOWN,
                settingsSection = info?.settingsSection?.let { key -> SettingsSection.fromKey(key) } ?: SettingsSection.UNKNOWN,
                settingsPage = info?.settingsPage?.let { key -> SettingsPage.fromKey(key) } ?: SettingsPage.UNKNOWN,
                preferenceKey = info?.preferenceKey?.let { key -> DialogPreferenceKey.fromKey(key) } ?: DialogPreferenceKey.UNKNOWN,
                threadId = info?.threadId ?: -1L,
                merchantId = info?.merchantId,
                updateId = info?.updateId ?: -1L,
                userId = info?.userId ?: -1L,
                query = info?.query,
                pageId = info?.pageId ?: -1L,
                commentId = info?.additionalInfoId ?: -1L,
                categoryId = info?.categoryId ?: -1L,
                parentCategoryId = info?.parentId ?: -1L,
                couponId = info?.sourceId ?: -1L,
                section = info?.section,
                threadType = info?.threadTypeId?.toLong()?.let { ThreadType.fromId(value = it) } ?: ThreadType.UNKNOWN,
                groupId = info?.groupName,
                title = info?.title,
                subject = info?.subject,
                bririniaCampaignId = destination.bririniaCampaignId,
                bririniaCampaignUrl = destination.bririniaCampaignUrl,
                tabIdentifier = info?.tab,
                filterTab = info?.filterTab,
                contentHash = info?.contentHash,
                hasBririnia = info?.hasBririnia ?: false,
                threadListUtm = info?.utms?.threadList,
                referrerUtm = info?.utms?.referrer,
                explorationDefinition = info?.explorationDefinition,
                threadMutationUserPreFilledFields = info?.preFilledFields,
                animated = animated,
                isFromDeeplink = isFromWeb
            )
        }
}
