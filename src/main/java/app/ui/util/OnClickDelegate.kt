/*
 * Runs a no-argument action on each click and ignores the clicked view.
 */
package app.ui.util

import android.view.View

class OnClickDelegate(
        private val onClickAction: () -> Unit
) : View.OnClickListener {
    override fun onClick(clicked: View?) {
        onClickAction.invoke()
    }
}
