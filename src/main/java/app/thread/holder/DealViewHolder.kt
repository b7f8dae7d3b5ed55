/*
 * Holds the views of a deal row in a RecyclerView, looked up once when the holder is created so
 * that each bind reuses them. It combines the shared content, bookmark and image holders, which
 * are all built over the same item view, with the deal's own voting, temperature, merchant, price,
 * shipping and get-deal views. Each lookup is assigned to a non-null property, so the inflated
 * layout must contain every ID or construction throws.
 */
package app.thread.holder

import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tippingcanoe.mydealz.R

class DealViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val threadContent: ThreadContentHolder = ThreadContentHolder(view)
    val bookmark: BookmarkHolder = BookmarkHolder(view)
    val image: ThreadImageHolder = ThreadImageHolder(view)
    val voteNegativeButton: ImageButton =
        view.findViewById(R.id.deal_thread_button_vote_negative)
    val temperatureText: TextView =
        view.findViewById(R.id.deal_thread_text_temperature)
    val votePositiveButton: ImageButton =
        view.findViewById(R.id.deal_thread_button_vote_positive)
    val temperatureIcon: ImageView =
        view.findViewById(R.id.deal_thread_icon_temperature_box)
    val updateStatusIcon: ImageView =
        view.findViewById(R.id.deal_thread_image_update_status)
    val merchantText: TextView =
        view.findViewById(R.id.deal_thread_text_merchant)
    val priceText: TextView =
        view.findViewById(R.id.deal_thread_text_price)
    val nextBestPriceText: TextView =
        view.findViewById<TextView>(R.id.deal_thread_text_next_best_price).apply {
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
    val priceDiscountText: TextView =
        view.findViewById(R.id.deal_thread_text_price_discount)
    val shippingCostsText: TextView =
        view.findViewById(R.id.deal_thread_text_shipping_costs)
    val getDealButton: Button =
        view.findViewById(R.id.deal_thread_button_get_deal)
}
