package app.thread.list.sponsored

import app.feed.model.RegulationModel
import app.thread.list.ListBannerModel
import org.json.JSONObject

/**
 * A sponsored slot of a thread list at [position]. Until an ad fills it, [threadId] and [content]
 * are null and the slot is requested from the ad server with [adUnitId], [nativeAdFormatId] and
 * [customTargetingValues]; a filled slot shows its thread under [title].
 */
data class SponsoredItemModel(
    val id: String,
    val position: Int,
    val threadId: Long?,
    val content: ListBannerModel?,
    val title: String,
    val destination: RegulationModel,
    val adUnitId: String,
    val nativeAdFormatId: String,
    val customTargetingValues: JSONObject?
)
