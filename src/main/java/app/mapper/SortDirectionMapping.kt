/*
 * sortDirection must match a SortOrder value, otherwise first throws NoSuchElementException.
 */
package app.mapper

import app.model.SortOrder

fun toSortDirection(sortDirection: String): SortOrder {
  return SortOrder.values().first { sortDirection == it.value }
}
