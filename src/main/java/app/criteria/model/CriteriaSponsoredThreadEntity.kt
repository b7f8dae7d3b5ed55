/*
 * Holds one sponsored entry for a criteria's thread list: the ad unit, native format, optional
 * custom targeting and title used to show it, an information button destination hash, and an
 * optional linked thread id with its UTM.
 */
package app.criteria.model

/**
 * Because entryId is declared after criteriaHash, bannerHash and position, its default can read
 * them and joins them with no separator: criteriaHash "c1", bannerHash "b2" and position 3 give
 * "c1b23".
 */
data class CriteriaSponsoredThreadEntity(
    @JvmField
    val criteriaHash: String,
    @JvmField
    val bannerHash: String,
    @JvmField
    val position: Int,
    @JvmField
    val entryId: String = criteriaHash + bannerHash + position,
    @JvmField
    val adUnitId: String,
    @JvmField
    val nativeAdFormatId: String,
    @JvmField
    val customTargetingValues: String?,
    @JvmField
    val title: String,
    @JvmField
    val informationButtonDestinationHash: String,
    @JvmField
    val threadId: Long? = null,
    @JvmField
    val threadUtm: String? = null,
) {
    /**
     * Prints all eleven properties in declaration order, including the derived entryId and null
     * ones as "null".
     */
    override fun toString(): String = buildString {
        append("CriteriaSponsoredThreadEntity(")
        append("criteriaHash=$criteriaHash")
        append(", bannerHash=$bannerHash")
        append(", position=$position")
        append(", entryId=$entryId")
        append(", adUnitId=$adUnitId")
        append(", nativeAdFormatId=$nativeAdFormatId")
        append(", customTargetingValues=$customTargetingValues")
        append(", title=$title")
        append(", informationButtonDestinationHash=$informationButtonDestinationHash")
        append(", threadId=$threadId")
        append(", threadUtm=$threadUtm")
        append(")")
    }

    /**
     * An empty companion gives the type a Companion object that companion extensions can target.
     */
    companion object
}
