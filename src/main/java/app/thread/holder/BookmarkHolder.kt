/*
 * Looks up a thread item's bookmark button once, at construction.
 */
package app.thread.holder

import android.view.View
import android.widget.ImageButton
import com.tippingcanoe.mydealz.R

class BookmarkHolder(view: View) {
    val bookmarkButton: ImageButton = view.findViewById(R.id.thread_button_bookmark)
}
