/*
 * Forwards any click to the footer delegate's onFooterClick callback.
 */
package app.presentation.adapter.delegate

import android.view.View

class FooterClickListener(private val delegate: FooterDelegate)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        delegate.onFooterClick()
    }
}
