/*
 * Forwards a click on an intercepted link span to the adapter's onLinkClick callback, tagged with
 * the analytics ID captured when the listener was made.
 */
package app.lorlaza.list.message

import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan

internal class InterceptedUrlClickListener(
    private val analyticsId: String,
    private val adapter: MessageAdapterDelegate,
    holder: MessageAdapterDelegate.MessageViewHolder
): InterceptedClickUrlSpan.ClickListener {

  override fun onUrlClicked(url: String) {
    adapter.onLinkClick(url, analyticsId)
  }
}
