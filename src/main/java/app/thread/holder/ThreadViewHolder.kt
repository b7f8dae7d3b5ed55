/*
 * A RecyclerView holder that exposes only the shared thread content views.
 */
package app.thread.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ThreadViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val threadContent: ThreadContentHolder = ThreadContentHolder(view)
}
