/*
 * Holds a reduced user record: identity, title, status, icon URLs and join time.
 */
package app.list.model

import app.feed.model.TitleStyle

/**
 * Here followable is non-null, unlike UserFull.
 */
data class UserLight(
    val id: Long,
    val username: String,
    val title: String?,
    val titleStyle: TitleStyle?,
    val followable: Boolean,
    val status: String,
    val iconListUrl: String?,
    val iconDetailUrl: String?,
    val joinedDateInMilliseconds: Long,
    val userTypeIconUrl: String?,
    val userTypeExpiredIconUrl: String?,
)
