package app

/** A read-only list that holds just [item]. */
fun <T> singleItemList(item: T): List<T> = listOf(item)
