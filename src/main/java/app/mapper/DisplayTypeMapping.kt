/*
 * type must match some SearchSectionTemplate value, otherwise !! throws NullPointerException.
 */
package app.mapper

import app.search.SearchSectionTemplate

fun toDisplayType(type: String): SearchSectionTemplate {
  return SearchSectionTemplate.values().firstOrNull { it.value == type }!!
}
