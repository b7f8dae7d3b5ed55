package core.app.ui.base.scroll.contract

/**
 * A screen whose content can be scrolled back to its start.
 */
interface Scrollable {
    fun scrollToTop()
}
