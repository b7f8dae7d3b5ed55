/*
 * Holds one onboarding card's colour, image, text and two button models as a list row identified
 * by an id the caller supplies.
 */
package app.onboarding.model

import app.ui.display.ColorModel
import app.ui.display.ImageSource
import app.ui.display.ItemModel
import app.ui.display.TextModel

data class OnboardingCardModel(
    override val id: Long,
    val backgroundColor: ColorModel,
    val image: ImageSource,
    val text: TextModel,
    val positiveButton: ItemModel,
    val negativeButton: ItemModel
) : ListItem {

    /**
     * Uses generated data-class equality, so a change to any field marks the content as different.
     */
    override fun isSameContent(other: Any?): Boolean = this == other

    override fun toString() =
        "OnboardingCardDisplayModel(id=$id, backgroundColor=$backgroundColor, image=$image, text=$text, positiveButton=$positiveButton, negativeButton=$negativeButton)"
}
