/*
 * Styles a SwipeRefreshLayout with colors resolved from the theme's secondary attributes and
 * routes its pull-to-refresh gesture to the given function. All wiring happens in the constructor,
 * so creating an instance is enough.
 */
package app.ui.tabsync

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resolveColor
import app.ui.display.ColorAttribute
import com.tippingcanoe.mydealz.R

internal class SwipeRefreshBinder(
    private val refreshLayout: SwipeRefreshLayout,
    refresh: () -> Unit
) {

    /**
     * Adapts the plain function to the layout's listener interface.
     */
    class RefreshListener(private val refresh: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            refresh()
        }

    }

    init {
        refreshLayout.setColorSchemeColors(ColorAttribute(R.attr.colorSecondary).resolveColor(refreshLayout.context))
        refreshLayout.setProgressBackgroundColorSchemeColor(ColorAttribute(com.tippingcanoe.mydealz.R.attr.colorOnSecondary).resolveColor(refreshLayout.context))

        val refreshListener = RefreshListener(refresh)
        refreshLayout.setOnRefreshListener(refreshListener)
    }

}
