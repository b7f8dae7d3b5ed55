/*
 * Models a comparison line as either a single text line or two text lines with an image, with
 * value equality so identical lines compare equal.
 */
package app.presentation.pricecomparison

import app.ui.display.ImageUrl
import app.ui.display.TextModel

sealed class ComparisonLine {
    abstract val line1: TextModel

    class OneLine(override val line1: TextModel) : ComparisonLine() {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            // Only another OneLine can be equal, so a TwoLinesImage with the same line1 is not.
            other !is OneLine -> false
            else -> line1 == other.line1
        }

        override fun hashCode(): Int = line1.hashCode()

        override fun toString(): String {
            return "OneLine(line1=$line1)"
        }
    }

    class TwoLinesImage(
        override val line1: TextModel,
        val line2: TextModel,
        val image: ImageUrl
    ) : ComparisonLine() {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is TwoLinesImage -> false
            else -> when {
                line1 != other.line1 -> false
                line2 != other.line2 -> false
                image != other.image -> false
                else -> true
            }
        }

        /**
         * Combines line1, line2 and image with the usual 31 multiplier, so objects that are equal
         * by equals above hash alike.
         */
        override fun hashCode(): Int = 31 * (31 * line1.hashCode() + line2.hashCode()) + image.hashCode()

        override fun toString(): String {
            return "TwoLinesImage(line1=$line1, line2=$line2, image=$image)"
        }
    }
}
