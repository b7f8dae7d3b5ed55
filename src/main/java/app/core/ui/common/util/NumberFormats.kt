@file:JvmName("NumberFormats")

package app.core.ui.common.util

import java.text.NumberFormat

/**
 * An amount as the thread cards show it, in the device's currency ("9,99 €"), or a percentage
 * ("25 %") when [asPercentage] is set.
 */
fun Double.format(asPercentage: Boolean = false): String =
    if (asPercentage) NumberFormat.getPercentInstance().format(this / 100)
    else NumberFormat.getCurrencyInstance().format(this)
