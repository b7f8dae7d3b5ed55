/*
 * Looks up the thread header's text, text button and icon button once, at construction, so that
 * binds can reuse them.
 */
package app.thread.holder

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.tippingcanoe.mydealz.R

class ThreadHeaderHolder(view: View) {
    val headerText: TextView = view.findViewById(R.id.thread_header_text)
    val headerButtonText: Button = view.findViewById(R.id.thread_header_button_text)
    val headerButtonIcon: ImageButton = view.findViewById(R.id.thread_header_button_icon)
}
