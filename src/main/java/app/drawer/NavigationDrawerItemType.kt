/*
 * Lists the navigation drawer entries, each pairing a title text with an optional icon.
 * NavigationItemDelegate stores the constant in each row's tag, and ItemClickListener hands it
 * back to the click callback, so the constant itself identifies the tapped entry.
 */
package app.drawer

import app.ui.display.ImageResource
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

/**
 * The type of a Navigation Drawer item.
 */
enum class NavigationDrawerItemType(
  val title: TextModel,
  val icon: ImageResource? = null,
) {
  WHATS_NEW(
      StringResource(R.string.navigation_drawer_whats_new),
      ImageResource(R.drawable.ic_whats_new_24dp)
  ),
  GROUPS(
      StringResource(R.string.navigation_drawer_groups),
      ImageResource(R.drawable.ic_groups_24dp)
  ),
  DISCUSSIONS(
      StringResource(R.string.navigation_drawer_discussions),
      ImageResource(R.drawable.ic_discussions_24dp)
  ),
  SETTINGS(
      StringResource(R.string.navigation_drawer_settings),
      ImageResource(R.drawable.ic_settings_24dp)
  ),
  /**
   * Takes the default null icon, as RATE_APPLICATION does.
   */
  PRIVACY_POLICY(StringResource(R.string.navigation_drawer_privacy_policy)),
  FEEDBACK(
      StringResource(R.string.navigation_drawer_feedback),
      ImageResource(R.drawable.ic_feedback_24dp)
  ),
  ABOUT(
      StringResource(R.string.navigation_drawer_about),
      ImageResource(R.drawable.ic_about_24dp)
  ),
  FAQ(
      StringResource(R.string.navigation_drawer_faq),
      ImageResource(R.drawable.ic_question_mark_24dp)
  ),
  RATE_APPLICATION(StringResource(R.string.navigation_drawer_rate_application));
}
