package app.feed.group

/**
 * A group of threads (a category), named by its id; the navigator opens the discussion form with it.
 */
data class Group(val id: Long)
