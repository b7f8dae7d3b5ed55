package app.onboarding.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.tippingcanoe.mydealz.R

/**
 * Each findViewById result is stored in a non-null property. A missing id fails when the holder is
 * constructed.
 */
class OnboardingCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // The item view itself if it is a CardView, else the nearest enclosing CardView, walking up the view hierarchy
    val cardView: CardView? = (view as? CardView) ?: generateSequence(view.parent) { it.parent }.filterIsInstance<CardView>().firstOrNull()
    val image: ImageView = view.findViewById(R.id.item_onboarding_card_image)
    val text: TextView = view.findViewById(R.id.item_onboarding_card_text)
    val positiveButton: Button = view.findViewById(R.id.item_onboarding_card_button_positive)
    val negativeButton: Button = view.findViewById(R.id.item_onboarding_card_button_negative)
}
