/*
 * Converts a Destination2 into a RegulationModel by copying its fields one to one. The nested
 * metadata, utms and pre-filled parts are each rebuilt only when present, and stay null otherwise.
 */
package app.list.model

import app.feed.model.DestinationInformation2
import app.feed.model.DestinationUtms2
import app.feed.model.PreFilledFields2
import app.feed.model.RegulationModel

/** Maps a [Destination2] to a domain [RegulationModel]. */
fun Destination2.toDomainRecord(): RegulationModel = RegulationModel(
    id = id,
    type = type,
    metadata = metadata?.run {
        // Built only when metadata is non-null. Inside run, unqualified names resolve first to the
        // metadata receiver and then to the Destination2. Its hashCodeValue becomes hashCode.
        DestinationInformation2(
            commentId = commentId,
            eventId = eventId,
            fieldName = fieldName,
            fieldType = fieldType,
            groupId = groupId,
            groupName = groupName,
            hashCode = hashCodeValue,
            merchantId = merchantId,
            query = query,
            section = section,
            tab = tab,
            threadId = threadId,
            threadTypeId = threadTypeId,
            threadUpdateId = threadUpdateId,
            url = url,
            username = username,
            userId = userId,
            additionalInfoId = additionalInfoId,
            recipient = recipient,
            subject = subject,
            body = body,
            appendDebugInfoToBody = appendDebugInfoToBody,
            webViewUrl = webViewUrl,
            webViewTitle = webViewTitle,
            webViewScreenName = webViewScreenName,
            explorationDefinition = explorationDefinition,
            utms = utms?.run {
                // A null utms maps to null; otherwise its two fields are copied.
                DestinationUtms2(
                    threadList = threadList,
                    referrer = referrer
                )
            },
            preFilledFields = preFilledFields?.run {
                // In this inner run, url resolves to the innermost receiver that declares it. So
                // it can differ from the url passed to the metadata above.
                PreFilledFields2(
                    title = title,
                    description = description,
                    url = url,
                    code = code
                )
            },
        )
    },
    url = url,
    path = path,
    tags = tags,
    label = label
)
