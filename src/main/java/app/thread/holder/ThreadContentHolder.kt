/*
 * Gathers the views that the deal, discussion and plain thread holders share: the nested header
 * holder plus validity status, date, title, author avatar, username, user-type background and
 * comment count. The lookups run once, at construction, and a missing ID throws.
 */
package app.thread.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tippingcanoe.mydealz.R

class ThreadContentHolder(view: View) {
    val header: ThreadHeaderHolder = ThreadHeaderHolder(view)
    val timeValidityText: TextView = view.findViewById(R.id.thread_text_time_validity_status)
    val dateText: TextView = view.findViewById(R.id.thread_text_date)
    val titleText: TextView = view.findViewById(R.id.thread_text_title)
    val userAvatar: ImageView = view.findViewById(R.id.thread_user_avatar)
    val usernameText: TextView = view.findViewById(R.id.thread_text_username)
    val userTypeBackground: View = view.findViewById(R.id.thread_user_type_background)
    val commentCountButton: Button = view.findViewById(R.id.thread_button_comment_count)
}
