/*
 * Converts between FeedRequest and CriteriaApiRepresentation field by field, copying most values
 * unchanged. The sort and screen enums travel as their value strings, and the location id set
 * travels as one comma-joined string. A round trip restores these values only when each string
 * matches a known enum value and no id contains a comma.
 */
@file:JvmName("CriteriaApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.feed.model.FeedRequest
import app.feed.model.FeedSort
import app.feed.model.Screen

private const val SEPARATOR_LOCATION_IDS = ","

fun FeedRequest.toApiRepresentation(): CriteriaApiRepresentation =
    CriteriaApiRepresentation(
        query = query,
        tab = sort?.value,
        groupId = groupId,
        merchantId = merchantId,
        eventId = eventId,
        userId = userId,
        onlyDiscussions = onlyDiscussions,
        onlyFeedback = onlyFeedback,
        onlyVouchers = onlyVouchers,
        onlyNonExpired = onlyNonExpired,
        onlyOnline = onlyOnline,
        locationIds = locationIds?.joinToString(separator = SEPARATOR_LOCATION_IDS),
        showClearance = showClearance,
        minPrice = minPrice,
        maxPrice = maxPrice,
        whereabouts = screen?.value,
        unknownFields = unknownFields
    )

fun CriteriaApiRepresentation.toData(): FeedRequest =
    FeedRequest(
        query = query,
        sort = tab?.let { sort ->
            FeedSort.values().firstOrNull { it.value == sort }
        },
        groupId = groupId,
        merchantId = merchantId,
        eventId = eventId,
        userId = userId,
        onlyDiscussions = onlyDiscussions,
        onlyFeedback = onlyFeedback,
        onlyVouchers = onlyVouchers,
        onlyNonExpired = onlyNonExpired,
        onlyOnline = onlyOnline,
        locationIds = locationIds?.split(SEPARATOR_LOCATION_IDS)?.toSet(),
        showClearance = showClearance,
        minPrice = minPrice,
        maxPrice = maxPrice,
        // Unknown screen values are mapped to null instead of failing
        screen = whereabouts?.takeIf { whereabout ->
            Screen.values().any { it.value == whereabout }
        }?.let { whereabout ->
            Screen.values().first { it.value == whereabout }
        },
        unknownFields = unknownFields
    )
