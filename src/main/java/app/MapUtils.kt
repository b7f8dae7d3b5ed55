package app

/** Map helpers for the hand-wired worker and view-model maps. */
object MapUtils {

    /**
     * A new insertion-ordered map sized so that expectedSize entries fit without a resize.
     */
    @JvmStatic
    fun <K, V> createMapWithCapacity(expectedSize: Int): MutableMap<K, V> =
            LinkedHashMap(if (expectedSize < 3) expectedSize + 1 else expectedSize + expectedSize / 3)
}
