/*
 * Models menu entries as a sealed hierarchy in which each subclass fixes its icon and title
 * resource IDs through the base constructor. Unset resources stay 0 and visibility defaults to
 * ENABLED. A single companion instance per subclass lets callers compare items with ==. Because
 * these are plain classes, that comparison checks identity.
 */
package app.lorlaza

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tippingcanoe.mydealz.R

sealed class MenuItem(_iconRes: Int = 0, _colorRes: Int = 0, _titleRes: Int = 0,
    val visibility: Visibility = Visibility.ENABLED) {

  @get:DrawableRes
  val iconRes : Int

  @get:ColorRes
  val colorRes : Int

  @get:StringRes
  val titleRes : Int

  init {
    iconRes = _iconRes
    colorRes = _colorRes
    titleRes = _titleRes
  }

  enum class Visibility {
    HIDDEN,
    ENABLED,
  }

  /**
   * Passes only HIDDEN visibility, so its icon, color and title all stay 0.
   */
  class HiddenMenuItem() : MenuItem(visibility = Visibility.HIDDEN) {
    companion object {
      val instance = HiddenMenuItem()
    }
  }

  class UnsubscribeMenuItem() : MenuItem(_iconRes = R.drawable.ic_lorlaza_unsubscribe_24dp,
      _titleRes = R.string.menu_unsubscribe) {
    companion object {
      val instance = UnsubscribeMenuItem()
    }
  }

  class SubscribeMenuItem() : MenuItem(_iconRes = R.drawable.ic_lorlaza_subscribe_24dp,
      _titleRes = R.string.menu_subscribe) {
    companion object {
      val instance = SubscribeMenuItem()
    }
  }
}
