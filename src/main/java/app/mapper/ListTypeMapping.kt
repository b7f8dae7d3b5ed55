/*
 * type must match some ImagePlaceholderType value, otherwise !! throws NullPointerException.
 */
package app.mapper

import app.search.ImagePlaceholderType

fun toListType(type: String): ImagePlaceholderType {
  return ImagePlaceholderType.values().firstOrNull { it.value == type }!!
}
