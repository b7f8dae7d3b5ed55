/*
 * A URL span whose click passes its URL to an optional listener instead of the default URLSpan
 * handling. With no listener set, a click does nothing.
 */
package com.pelnono.presentation.lorlaza

import android.text.style.URLSpan
import android.view.View

class InterceptedClickUrlSpan(url: String) : URLSpan(url) {
  var clickListener: ClickListener? = null

  override fun onClick(widget: View) {
    clickListener?.onUrlClicked(url)
  }

  interface ClickListener {
    fun onUrlClicked(url: String)
  }
}
