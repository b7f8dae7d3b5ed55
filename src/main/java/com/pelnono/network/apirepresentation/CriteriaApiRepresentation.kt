/*
 * Carries feed criteria in API form. Every field is nullable and defaults to null, so callers can
 * leave unset criteria out. The sort and screen travel as the plain strings tab and whereabouts.
 */
package com.pelnono.network.apirepresentation

data class CriteriaApiRepresentation(
    val query: String? = null,
    val tab: String? = null,
    val groupId: Long? = null,
    val merchantId: Long? = null,
    val eventId: Long? = null,
    val userId: Long? = null,
    val onlyDiscussions: Boolean? = null,
    val onlyFeedback: Boolean? = null,
    val onlyVouchers: Boolean? = null,
    val onlyNonExpired: Boolean? = null,
    val onlyOnline: Boolean? = null,
    val locationIds: String? = null,
    val showClearance: Boolean? = null,
    val minPrice: Int? = null,
    val maxPrice: Int? = null,
    val whereabouts: String? = null,
    val unknownFields: String? = null
)
