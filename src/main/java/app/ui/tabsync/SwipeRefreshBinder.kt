package app.ui.tabsync

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.themeColor
import com.tippingcanoe.mydealz.R

/**
 * Colours the refresh spinner from theme attributes and forwards pull-to-refresh gestures to
 * refresh.
 */
internal class SwipeRefreshBinder(
    private val refreshLayout: SwipeRefreshLayout,
    refresh: () -> Unit
) {

    class RefreshListener(private val refresh: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            refresh()
        }

    }

    init {
        refreshLayout.setColorSchemeColors(themeColor(refreshLayout.context, R.attr.colorSecondary))
        refreshLayout.setProgressBackgroundColorSchemeColor(themeColor(refreshLayout.context, com.tippingcanoe.mydealz.R.attr.colorOnSecondary))

        // Setting a listener replaces any listener set earlier on this layout.
        val refreshListener = RefreshListener(refresh)
        refreshLayout.setOnRefreshListener(refreshListener)
    }

}
