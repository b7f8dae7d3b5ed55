package app.database.model

import app.feed.model.TitleStyle

/**
 * A row of the users table as the criteria thread lists read and write it: the user shown on a
 * thread card, with the style of its title.
 */
data class CriteriaGroupRelation(
    @JvmField val id: Long,
    @JvmField val username: String,
    @JvmField val title: String?,
    @JvmField val titleStyle: TitleStyle?,
    @JvmField val followable: Boolean,
    @JvmField val status: String?,
    @JvmField val iconListUrl: String?,
    @JvmField val iconDetailUrl: String?,
    @JvmField val joined: Long,
    @JvmField val userTypeIconUrl: String?,
    @JvmField val userTypeExpiredIconUrl: String?,
)
