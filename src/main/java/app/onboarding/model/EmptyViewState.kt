/*
 * Models the placeholder shown instead of list content: a loading, empty, error or custom state,
 * each exposing an image, a title and an optional subtitle and button through getters. Every
 * variant is a ListItem with the same fixed id, so only isSameContent, which falls back to equals,
 * tells two placeholders apart.
 */
package app.onboarding.model

import app.ui.display.ImageResource
import app.ui.display.ImageSource
import app.ui.display.ItemModel
import app.ui.display.LottieAnimation
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.tippingcanoe.mydealz.R

sealed class EmptyViewState : ListItem {

    /**
     * Every variant shares -1, distinct from FooterState's -3, so a placeholder and a footer never
     * have matching ids.
     */
    override val id: Long get() = -1L

    /**
     * The singleton compares by identity and the data classes by their four fields, so two
     * EmptyContentState values built with equal arguments count as the same content.
     */
    override fun isSameContent(other: Any?): Boolean = this == other

    abstract fun getImage(): ImageSource

    abstract fun getTitle(): TextModel

    /**
     * These default to null, and only the data-class variants override them, so LoadingEmptyState
     * never has a subtitle or button.
     */
    open fun getSubtitle(): TextModel? = null

    open fun getButton(): ItemModel? = null

    object LoadingEmptyState : EmptyViewState() {
        /**
         * Built once, when the object is first used, and the same instances are returned on every
         * getImage and getTitle call.
         */
        private val loadingAnimation = LottieAnimation(R.raw.loading, true, 59..179, true)
        private val loadingTitle = StringResource(R.string.empty_title_loading)

        override fun getImage() = loadingAnimation
        override fun getTitle() = loadingTitle
    }

    /**
     * The defaults supply a generic image and a no-content title, so callers pass only what
     * differs, for example EmptyContentState(subtitle = s).
     */
    data class EmptyContentState(
        private val image: ImageSource = ImageResource(R.drawable.emptyview_generic),
        private val title: TextModel = StringResource(R.string.empty_title_no_content_whoops),
        private val subtitle: TextModel? = null,
        private val button: ItemModel? = null
    ) : EmptyViewState() {

        override fun getImage() = image
        override fun getTitle() = title
        override fun getSubtitle() = subtitle
        override fun getButton() = button

        /**
         * Overrides only the generated toString to tag the variant as Empty; equals and hashCode
         * stay generated over the four fields.
         */
        override fun toString() = "Empty(image=$image, title=$title, subtitle=$subtitle, button=$button)"
    }

    data class ErrorEmptyState(
        private val image: ImageSource = ImageResource(R.drawable.emptyview_error),
        private val title: TextModel = StringResource(R.string.empty_title_error),
        private val subtitle: TextModel? = null,
        private val button: ItemModel? = null
    ) : EmptyViewState() {

        override fun getImage() = image
        override fun getTitle() = title
        override fun getSubtitle() = subtitle
        override fun getButton() = button

        override fun toString() = "Error(image=$image, title=$title, subtitle=$subtitle, button=$button)"
    }

    /**
     * Unlike the other two data variants, every argument is required, including the nullable
     * subtitle and button.
     */
    data class CustomEmptyState(
        private val image: ImageSource,
        private val title: TextModel,
        private val subtitle: TextModel?,
        private val button: ItemModel?
    ) : EmptyViewState() {

        override fun getImage() = image
        override fun getTitle() = title
        override fun getSubtitle() = subtitle
        override fun getButton() = button

        override fun toString() = "Custom(image=$image, title=$title, subtitle=$subtitle, button=$button)"
    }
}
