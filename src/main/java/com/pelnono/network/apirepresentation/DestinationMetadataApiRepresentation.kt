package com.pelnono.network.apirepresentation

import app.list.model.DestinationMetadata
import com.squareup.moshi.Json

/** What a destination's type needs to open it, as the server sends it under the destination's "metadata". */
data class DestinationMetadataApiRepresentation(
    @Json(name = "comment_id") val commentId: Long? = null,
    @Json(name = "event_id") val eventId: Long? = null,
    @Json(name = "field_name") val fieldName: String? = null,
    @Json(name = "field_type") val fieldType: String? = null,
    @Json(name = "group_id") val groupId: Long? = null,
    @Json(name = "group_name") val groupName: String? = null,
    @Json(name = "hash_code") val hashCodeValue: String? = null,
    @Json(name = "merchant_id") val merchantId: Long? = null,
    @Json(name = "query") val query: String? = null,
    @Json(name = "section") val section: String? = null,
    @Json(name = "tab") val tab: String? = null,
    @Json(name = "thread_id") val threadId: Long? = null,
    @Json(name = "thread_type_id") val threadTypeId: Long? = null,
    @Json(name = "thread_update_id") val threadUpdateId: Long? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "username") val username: String? = null,
    @Json(name = "user_id") val userId: Long? = null,
    @Json(name = "additional_info_id") val additionalInfoId: Long? = null,
    @Json(name = "recipient") val recipient: String? = null,
    @Json(name = "subject") val subject: String? = null,
    @Json(name = "body") val body: String? = null,
    @Json(name = "append_debug_info_to_body") val appendDebugInfoToBody: Boolean? = null,
    @Json(name = "web_view_url") val webViewUrl: String? = null,
    @Json(name = "web_view_title") val webViewTitle: String? = null,
    @Json(name = "web_view_screen_name") val webViewScreenName: String? = null,
    @Json(name = "pre_filled_fields") val preFilledFields: PreFilledFieldsApiRepresentation? = null
)

fun DestinationMetadataApiRepresentation.toData() = DestinationMetadata(
    commentId = commentId, eventId = eventId, fieldName = fieldName, fieldType = fieldType, groupId = groupId,
    groupName = groupName, hashCodeValue = hashCodeValue, merchantId = merchantId, query = query, section = section, tab = tab,
    threadId = threadId, threadTypeId = threadTypeId, threadUpdateId = threadUpdateId, url = url, username = username,
    userId = userId, additionalInfoId = additionalInfoId, recipient = recipient, subject = subject, body = body,
    appendDebugInfoToBody = appendDebugInfoToBody, webViewUrl = webViewUrl, webViewTitle = webViewTitle,
    webViewScreenName = webViewScreenName, preFilledFields = preFilledFields?.toData()
)
