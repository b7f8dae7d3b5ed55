/*
 * Holds the display data for a thread's price row, where the price, deal discount and shipping
 * costs fields are each optional, so a null field is simply left out of the row.
 */
package app.thread.display

import app.ui.display.FormattedString
import app.ui.display.ImageSource
import app.ui.display.TextModel

data class ThreadPriceRowDisplayModel(
    val priceFieldDisplayModel: PriceFieldDisplayModel? = null,
    val dealDiscountFieldsDisplayModel: DealDiscountFieldsDisplayModel? = null,
    val shippingCostsFieldDisplayModel: ThreadShippingCostsFieldDisplayModel? = null
) {

    companion object {
        /**
         * Returns null when valueText is empty, so callers can drop the field, and otherwise pairs
         * label with valueText; for example "" gives null while "5" gives FormattedString(label,
         * "5").
         */
        fun createIfNotEmpty(valueText: String, label: Int): FormattedString? =
            if (valueText.isNotEmpty()) FormattedString(
                label,
                valueText
            ) else null
    }

    data class PriceFieldDisplayModel(
        val priceFieldText: TextModel,
        val priceFieldIcon: ImageSource?
    )

    data class DealDiscountFieldsDisplayModel(
        val nextBestPriceFieldText: TextModel,
        val discountFieldText: TextModel?
    )

    data class ThreadShippingCostsFieldDisplayModel(
        val shippingCostsFieldText: TextModel,
        val shippingCostsFieldIcon: ImageSource
    )

}
