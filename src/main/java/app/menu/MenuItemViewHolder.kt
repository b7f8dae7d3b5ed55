/*
 * Holds a row whose root view must be a TextView, or the cast throws.
 */
package app.menu

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class MenuItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view as TextView
}
