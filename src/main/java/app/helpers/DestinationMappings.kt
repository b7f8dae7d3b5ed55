/*
 * Converts destinations between their domain form and their stored rows. The one-line extensions
 * each hand a Destination2 to AppHelpers to get one stored row or row list. toDestinationData goes
 * the other way: it rebuilds a Destination2 from a stored DestinationDetails row and its joined
 * exploration.
 */
@file:JvmName("DestinationMappings")

package app.helpers

import app.criteria.model.CriteriaEntity
import app.criteria.model.DestinationUrlEntity
import app.criteria.model.ExplorationDefinitionEntity
import app.criteria.model.TopDisplayEntity
import app.database.details.DestinationDetails
import app.ixdetix.AppHelpers
import app.list.model.Destination2
import app.list.model.DestinationMetadata
import app.list.model.DestinationUtms
import app.list.model.PreFilledFields
import app.paging.TimeSource

/** The destinations row of a destination (AppHelpers.toEntity). */
fun Destination2.toEntity(): app.criteria.model.Destination2 = AppHelpers.toEntity(this)

fun Destination2.toDestinationUrlEntities(timeSource: TimeSource): List<DestinationUrlEntity>? =
    AppHelpers.toDestinationUrlEntities(this, timeSource)

fun Destination2.toExplorationDefinitionEntity(): ExplorationDefinitionEntity? =
    AppHelpers.toExplorationDefinitionEntity(this)

fun Destination2.toTopDisplayEntity(): TopDisplayEntity? = AppHelpers.toTopDisplayEntity(this)

fun Destination2.toCriteriaEntity(): CriteriaEntity? = AppHelpers.toCriteriaEntity(this)

/**
 * The destination a stored row stands for: the reverse of toEntity, with its exploration read back
 * from the joined exploration rows. Ids stored as -1 are absent.
 */
fun DestinationDetails.toDestinationData(): Destination2 {
    val row = destination
    // Maps the -1 stored for a missing id back to null. For example, a commentId of -1 gives null
    // and 42 gives 42.
    fun id(value: Long) = value.takeIf { it != -1L }
    // Utms are built only when the referrer or the thread list is stored. A row with neither reads
    // back as null, not as a DestinationUtms holding two nulls.
    val utms = if (row.utmReferrer != null || row.utmThreadList != null) {
        DestinationUtms(threadList = row.utmThreadList, referrer = row.utmReferrer)
    } else null
    // As with utms, the prefilled fields are built only when at least one of the four columns is
    // non-null. Otherwise they are null.
    val preFilled = if (row.preFilledFieldsTitle != null || row.preFilledFieldsDescription != null ||
        row.preFilledFieldsUrl != null || row.preFilledFieldsCode != null
    ) {
        PreFilledFields(row.preFilledFieldsTitle, row.preFilledFieldsDescription, row.preFilledFieldsUrl, row.preFilledFieldsCode)
    } else null
    // A null destinationType reads back as an empty string. The id comes from the row's hash and
    // the url from canonicalUrl. With no joined exploration rows, explorationDefinition is null.
    return Destination2(
        id = row.hash,
        type = row.destinationType.orEmpty(),
        metadata = DestinationMetadata(
            commentId = id(row.commentId),
            eventId = id(row.eventId),
            fieldName = row.fieldName,
            fieldType = row.fieldType,
            groupId = id(row.groupId),
            groupName = row.groupName,
            hashCodeValue = row.hashCode,
            merchantId = id(row.merchantId),
            query = row.query,
            section = row.section,
            tab = row.tab,
            threadId = id(row.threadId),
            threadTypeId = id(row.threadTypeId),
            threadUpdateId = id(row.updateId),
            url = row.url,
            username = row.username,
            userId = id(row.userId),
            additionalInfoId = id(row.additionalInfoId),
            recipient = row.recipient,
            subject = row.subject,
            body = row.body,
            appendDebugInfoToBody = row.appendDebugInfoToBody,
            webViewUrl = row.webViewUrl,
            webViewTitle = row.webViewTitle,
            webViewScreenName = row.webViewScreenName,
            utms = utms,
            preFilledFields = preFilled,
            explorationDefinition = exploration?.let { AppHelpers.toDestinationCriteria(it) }
        ),
        url = row.canonicalUrl
    )
}
