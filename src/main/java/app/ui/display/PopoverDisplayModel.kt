package app.ui.display

import androidx.annotation.ColorRes
import com.tippingcanoe.mydealz.R

/**
 * The displayed model for a popover
 */
sealed class PopoverDisplayModel {
    /**
     * The popover title
     */
    abstract val title: TextModel

    /**
     * The popover message
     */
    abstract val message: TextModel

    /**
     * The displayed icon
     */
    abstract val icon: ImageSource

    /**
     * The popover color
     */
    @get:ColorRes
    abstract val color: Int

    /**
     * A default popover for a success
     * @param title the popover title
     * @param message the popover message
     */
    class SuccessPopover(
        override val title: TextModel,
        override val message: TextModel,
        override val icon: ImageSource = ImageResource(2131231188),
        @ColorRes override val color: Int = R.color.success_stable
    ) : PopoverDisplayModel()

    /**
     * A default popover for an error
     */
    class ErrorPopover(
        override val title: TextModel = StringResource(R.string.popover_error),
        override val message: TextModel,
        override val icon: ImageSource = ImageResource(2131231183),
        @ColorRes override val color: Int = R.color.error
    ) : PopoverDisplayModel()

    /**
     * Equality covers title, message and icon only; color is not compared, so two popovers of the
     * same class that differ only in color are equal.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        /**
         * Comparing runtime classes keeps a SuccessPopover from ever equaling an ErrorPopover with
         * identical fields.
         */
        javaClass != other?.javaClass -> false
        else -> {
            other as PopoverDisplayModel
            when {
                title != other.title -> false
                message != other.message -> false
                icon != other.icon -> false
                else -> true
            }
        }
    }

    /**
     * The hash mixes the same three fields as equals and leaves color out to stay consistent with
     * it.
     */
    override fun hashCode() = 31 * (31 * title.hashCode() + message.hashCode()) + icon.hashCode()
}
