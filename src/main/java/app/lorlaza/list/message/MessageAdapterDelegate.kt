/*
 * Binds message rows: each bind loads an image, formats the date into a reused buffer and lays out
 * the message text off the main thread. Link clicks are wired only while a row is attached.
 * Attaching installs a listener on every intercepted URL span in the shown text, while detaching
 * or recycling clears those listeners again. The analytics ID stored at bind time is what attach
 * later passes to each listener, so a click reports which message it came from.
 */
package app.lorlaza.list.message

import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import time.DateFormatter
import app.lorlaza.list.model.MessageDisplayModel
import app.presentation.adapter.delegate.AdapterDelegate
import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan
import com.tippingcanoe.mydealz.R
import com.bumptech.glide.RequestManager

internal class MessageAdapterDelegate(
    private val requestManager: RequestManager,
    private val datePrinter: DateFormatter,
    val onLinkClick: (url: String, messageId: String) -> Unit
) : AdapterDelegate<MessageAdapterDelegate.MessageViewHolder, MessageDisplayModel>(
    R.layout.item_lorlaza_message
) {
  /**
   * Shared by every bind, and its contents are copied out with toString straight after formatting.
   */
  private val textBuilder = StringBuilder()

  override fun inflateViewHolder(view: View): MessageViewHolder {
    return MessageViewHolder(view)
  }

  override fun bindViewHolder(viewHolder: MessageViewHolder,
      displayModel: MessageDisplayModel) {
    requestManager.load(R.drawable.ic_failure_image)
        .fitCenter()
        .into(viewHolder.imageView)
    datePrinter.format(textBuilder, displayModel.dateInMillis)
    viewHolder.dateView.text = textBuilder.toString()
    displayModel.text.let {
      viewHolder.textView.setPrecomputedTextAsync(it)
    }

    // Kept on the holder because onViewAttached needs it later to tag link clicks from this row.
    viewHolder.analyticsId = displayModel.analyticsId
  }

  // Lays out the text on a background executor and hands the result to the view.
  private fun AppCompatTextView.setPrecomputedTextAsync(text: Spanned) {
    // The params are read from this view so the precomputed text matches its metrics, since
    // setTextFuture rejects text built with different ones. A null executor lets the library pick
    // its own background executor.
    val params = TextViewCompat.getTextMetricsParams(this)
    setTextFuture(PrecomputedTextCompat.getTextFuture(text, params, null))
  }

  override fun onViewAttached(viewHolder: MessageViewHolder) {
    // Does nothing while analyticsId is still null, that is, before the holder's first bind.
    viewHolder.analyticsId?.let { analyticsId ->
      val spannable = viewHolder.textView.text as? Spannable
      if (spannable != null) {
        val urlSpans = spannable.getSpans(0, spannable.length, InterceptedClickUrlSpan::class.java)
        // Each listener captures this row's analyticsId, so a click reports that ID along with the
        // URL.
        urlSpans.forEach { url ->
          url.clickListener = InterceptedUrlClickListener(analyticsId, this, viewHolder)
        }
      }
    }
  }

  /**
   * Clears the listeners so spans in an off-screen row stop calling back into the adapter.
   */
  override fun onViewDetached(viewHolder: MessageViewHolder) {
    val spannable = viewHolder.textView.text as? Spannable
    if (spannable != null) {
      val urlSpans = spannable.getSpans(0, spannable.length, InterceptedClickUrlSpan::class.java)
      urlSpans.forEach { url ->
        url.clickListener = null
      }
    }
  }

  /**
   * Repeats the detach cleanup so that a recycled holder never carries listeners from its previous
   * message.
   */
  override fun onViewRecycled(viewHolder: MessageViewHolder) {
    val spannable = viewHolder.textView.text as? Spannable
    if (spannable != null) {
      val urlSpans = spannable.getSpans(0, spannable.length, InterceptedClickUrlSpan::class.java)
      urlSpans.forEach { url ->
        url.clickListener = null
      }
    }
  }

  override fun getViewType(): Int = R.id.adapter_delegate_view_type_lorlaza_message

  internal class DatePrinterHolder(val datePrinter: DateFormatter)

  internal class MessageViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val dateView: AppCompatTextView = view.findViewById(R.id.item_lorlaza_message_date)
    /**
     * LinkMovementMethod routes touches on the text's URL spans to their click handling, and
     * without it link spans would not receive taps.
     */
    val textView: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.item_lorlaza_message_text).apply {
      setMovementMethod(LinkMovementMethod.getInstance())
    }
    val imageView: ImageView = view.findViewById(R.id.item_lorlaza_message_image)
    /**
     * Null until the first bind, after which it holds the last bound message's ID.
     */
    var analyticsId: String? = null
  }
}
