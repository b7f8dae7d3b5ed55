/*
 * Carries one message row's data. isSameContent counts two models as the same when both are this
 * class and their text reads alike, ignoring spans, ID, analytics ID and date.
 */
package app.lorlaza.list.model

import android.text.Spanned
import app.onboarding.model.ListItem

data class MessageDisplayModel(
    override val id: Long,
    val analyticsId: String,
    val dateInMillis: Long,
    val text: Spanned
) : ListItem {

  override fun isSameContent(other: Any?): Boolean {
    if (this === other) return true

    if (javaClass != other?.javaClass)
      return false

    other as MessageDisplayModel

    if (text.toString() != other.text.toString())
      return false

    return true
  }
}
