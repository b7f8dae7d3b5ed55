/*
 * Looks up the image, title, subtitle and action button of an empty-state item once, when the
 * holder is built from its root view, and keeps them in read-only fields.
 */
package app.emptyview

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tippingcanoe.mydealz.R

/**
 * view holder containing binded views for empty item
 */
class EmptyItemViewHolder(rootView: View) {

    /**
     * Each lookup fails fast: a layout without one of these four IDs makes the constructor throw
     * NullPointerException naming the missing ID, instead of leaving a null field.
     */
    val imageView: ImageView = rootView.findViewById<ImageView>(R.id.item_empty_view_image)
            ?: throw NullPointerException("Missing required view with ID: " + "item_empty_view_image")
    val titleView: TextView = rootView.findViewById<TextView>(R.id.item_empty_view_title)
            ?: throw NullPointerException("Missing required view with ID: " + "item_empty_view_title")
    val subtitleView: TextView = rootView.findViewById<TextView>(R.id.item_empty_view_subtitle)
            ?: throw NullPointerException("Missing required view with ID: " + "item_empty_view_subtitle")
    val actionButton: Button = rootView.findViewById<Button>(R.id.item_empty_view_button_action)
            ?: throw NullPointerException("Missing required view with ID: " + "item_empty_view_button_action")

}
