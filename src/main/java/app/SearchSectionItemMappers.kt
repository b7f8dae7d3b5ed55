@file:JvmName("SearchSectionItemMappers")

package app

import android.app.Activity
import app.feed.model.RegulationModel
import app.image.mapper.PlaceholderMapper
import app.navigation2.DestinationRouter
import app.presentation.adapter.IdProvider
import app.search.SearchSectionItem
import app.search.SearchSectionTemplate
import app.ui.display.StringLiteral
import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.model.DestinationInformation
import com.pelnono.presentation.model.DestinationUtms
import model.SectionItemDisplayModel

/**
 * The row a search suggestion or history entry shows as. Title-only templates get no image; the
 * delete button is for history rows.
 */
fun SearchSectionItem.toSectionItemDisplayModel(
    idProvider: IdProvider,
    placeholderMapper: PlaceholderMapper,
    deleteButtonVisible: Boolean,
    deleteButtonEnabled: Boolean,
    sectionAnalyticsId: String
): SectionItemDisplayModel = SectionItemDisplayModel(
    id = idProvider.getIdForClass(id, SectionItemDisplayModel::class.java),
    title = StringLiteral(title),
    image = if (template == SearchSectionTemplate.TITLE) null else placeholderMapper.map(this),
    deleteButtonVisible = deleteButtonVisible,
    deleteButtonEnabled = deleteButtonEnabled,
    dataHolder = SectionItemDisplayModel.DataHolder(
        itemId = id,
        itemTitle = title,
        destination = destination.toDestination(),
        sectionAnalyticsId = sectionAnalyticsId,
        analyticsOnClickEventHash = ocularOnClickEventHash
    )
)

/** The destination a search item leads to, as the navigators take it. */
fun RegulationModel.toDestination(): Destination = Destination(
    hash = id,
    destinationType = type,
    destinationInformation = metadata?.let {
        DestinationInformation(
            commentId = it.commentId,
            eventId = it.eventId,
            fieldName = it.fieldName,
            fieldType = it.fieldType,
            groupId = it.groupId,
            groupName = it.groupName,
            hash = it.hashCode,
            merchantId = it.merchantId,
            query = it.query,
            section = it.section,
            tab = it.tab,
            threadId = it.threadId,
            threadTypeId = it.threadTypeId,
            threadUpdateId = it.threadUpdateId,
            url = it.url,
            username = it.username,
            userId = it.userId,
            additionalInfoId = it.additionalInfoId,
            recipient = it.recipient,
            subject = it.subject,
            body = it.body,
            appendDebugInfoToBody = it.appendDebugInfoToBody,
            webViewUrl = it.webViewUrl,
            webViewTitle = it.webViewTitle,
            webViewScreenName = it.webViewScreenName,
            utms = it.utms?.let { utms -> DestinationUtms(threadList = utms.threadList, referrer = utms.referrer) }
        )
    },
    bririniaCampaignId = null,
    bririniaCampaignUrl = null,
    preCachedUrls = null,
    canonicalUrl = url
)

/**
 * Opens [destination] from [activity] as an in-app navigation, reporting [screenName] and
 * [destinationSource] with it.
 */
fun DestinationRouter.openDestination(
    activity: Activity,
    overrideDefaultNavigator: Boolean,
    usePendingTransition: Boolean,
    destination: Destination,
    screenName: String,
    destinationSource: String,
    animated: Boolean
): Boolean = navigate(
    activity,
    overrideDefaultNavigator,
    usePendingTransition,
    destination,
    screenName,
    destinationSource,
    animated,
    false
)
