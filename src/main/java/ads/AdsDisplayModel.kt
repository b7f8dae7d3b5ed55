/*
 * List item for banner ads, compared with data-class equality.
 */
package ads

import app.onboarding.model.ListItem

data class AdsDisplayModel(
  override val id: Long,
  val arePersonalisedAdsEnabled: Boolean
) : ListItem {
  override fun isSameContent(other: Any?): Boolean = this == other
}
