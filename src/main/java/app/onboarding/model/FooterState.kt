/*
 * Models the footer row shown below list content as three fixed states for error, loading and
 * refresh, each pairing a text with a SwitchItem. All three share the id -3, and since each is a
 * singleton object, content equality is identity.
 */
package app.onboarding.model

import app.ui.display.StringResource
import app.ui.display.SwitchItem
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

sealed class FooterState : ListItem {

    override val id: Long get() = -3L

    override fun isSameContent(other: Any?): Boolean = this == other

    abstract fun getText(): TextModel

    abstract fun getState(): SwitchItem

    object ErrorFooterState : FooterState() {
        private val errorText = StringResource(R.string.footer_text_error)
        private val errorState = SwitchItem.EnabledSwitch()

        override fun getText() = errorText
        override fun getState() = errorState
    }

    object LoadingFooterState : FooterState() {
        private val loadingText = StringResource(R.string.footer_text_loading)
        /**
         * This is the only state built with an explicit false argument; the error and refresh
         * states use the constructor's default.
         */
        private val loadingState = SwitchItem.EnabledSwitch(false)

        override fun getText() = loadingText
        override fun getState() = loadingState
    }

    object RefreshFooterState : FooterState() {
        private val refreshText = StringResource(R.string.footer_text_refresh)
        private val refreshState = SwitchItem.EnabledSwitch()

        override fun getText() = refreshText
        override fun getState() = refreshState
    }
}
