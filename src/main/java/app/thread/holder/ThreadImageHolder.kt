/*
 * Looks up a thread item's image view once, at construction.
 */
package app.thread.holder

import android.view.View
import android.widget.ImageView
import com.tippingcanoe.mydealz.R

class ThreadImageHolder(view: View) {
    val image: ImageView = view.findViewById(R.id.thread_image)
}
