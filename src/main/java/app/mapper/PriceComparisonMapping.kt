/*
 * Converts TitleStyle to and from its label; null or unmatched input gives null.
 */
package app.mapper

import app.feed.model.TitleStyle

fun TitleStyle?.toStringValue(): String? {
  return this?.label
}

fun String?.toPriceComparison(): TitleStyle? {
  return TitleStyle.values().firstOrNull { this == it.label }
}
