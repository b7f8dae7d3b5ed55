/*
 * Holds a discussion row's views: the shared content, bookmark and image parts plus the group
 * label. itemView is the same view passed in.
 */
package app.thread.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tippingcanoe.mydealz.R

class DiscussionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val threadContent: ThreadContentHolder = ThreadContentHolder(view)
    val bookmark: BookmarkHolder = BookmarkHolder(view)
    val image: ThreadImageHolder = ThreadImageHolder(view)
    val groupText: TextView = itemView.findViewById(R.id.discussion_thread_group)
}
