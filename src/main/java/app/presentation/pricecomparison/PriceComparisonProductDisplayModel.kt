/*
 * Holds the data for one price comparison product row: an id, three text lines with the third
 * optional, phone and tablet image URLs, and a DataHolder with the click destination and an
 * optional tracking pixel URL. isSameContent compares what the row shows, while equals and
 * hashCode also include the DataHolder.
 */
package app.presentation.pricecomparison

import app.onboarding.model.ListItem
import app.ui.display.ImageUrl
import app.ui.display.TextModel

import com.pelnono.presentation.model.Destination

class PriceComparisonProductDisplayModel(
    override val id: Long,
    val text1: TextModel,
    val text2: TextModel,
    val text3: TextModel?,
    val smartphoneImageUri: ImageUrl,
    val tabletImageUri: ImageUrl,
    val dataHolder: DataHolder
) : ListItem {
    /**
     * Ignores dataHolder, so two models that differ only in destination or tracking URL count as
     * the same content even though equals reports them as different.
     */
    override fun isSameContent(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PriceComparisonProductDisplayModel

        if (id != other.id) return false
        if (text1 != other.text1) return false
        if (text2 != other.text2) return false
        if (text3 != other.text3) return false
        if (smartphoneImageUri != other.smartphoneImageUri) return false
        if (tabletImageUri != other.tabletImageUri) return false

        return true
    }

    /**
     * Unlike isSameContent, this uses an is check and also compares dataHolder.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceComparisonProductDisplayModel) return false

        return when {
            id != other.id -> false
            text1 != other.text1 -> false
            text2 != other.text2 -> false
            text3 != other.text3 -> false
            smartphoneImageUri != other.smartphoneImageUri -> false
            tabletImageUri != other.tabletImageUri -> false
            dataHolder != other.dataHolder -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + text1.hashCode()
        result = 31 * result + text2.hashCode()
        // A null text3 contributes 0, which matches equals, where two null text3 values are equal.
        result = 31 * result + (text3?.hashCode() ?: 0)
        result = 31 * result + smartphoneImageUri.hashCode()
        result = 31 * result + tabletImageUri.hashCode()
        result = 31 * result + dataHolder.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceComparisonProductDisplayModel(id=$id, text1=$text1, text2=$text2, " +
            "text3=$text3, smartphoneImageUri=$smartphoneImageUri, " +
            "tabletImageUri=$tabletImageUri, dataHolder=$dataHolder)"
    }

    /**
     * Carries what a product click needs; the adapter delegate stores it on the row view and
     * passes it to its click callback.
     */
    class DataHolder(val destination: Destination, val productClickedTrackingPixelUrl: String?) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is DataHolder -> false
            else -> when {
                destination != other.destination -> false
                productClickedTrackingPixelUrl != other.productClickedTrackingPixelUrl -> false
                else -> true
            }
        }

        /**
         * A null tracking URL hashes as 0.
         */
        override fun hashCode(): Int = 31 * destination.hashCode() + (productClickedTrackingPixelUrl?.hashCode() ?: 0)

        override fun toString(): String {
            return "DataHolder(destination=$destination, " +
                "productClickedTrackingPixelUrl=$productClickedTrackingPixelUrl)"
        }
    }
}
