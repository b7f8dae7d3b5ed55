/*
 * List item for the app rating card, compared with data-class equality.
 */
package app.apprating

import app.onboarding.model.ListItem

data class AppRatingCardDisplayModel(
  override val id: Long
) : ListItem {
  override fun isSameContent(other: Any?): Boolean = this == other
}
