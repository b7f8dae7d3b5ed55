/*
 * Records the impression of one sponsored item, looked up by id in the trafficker's map when
 * invoked; an unknown id only writes a debug log.
 */
package app.dealcard

import app.logging.LogDispatcher
import app.ixdetix.AppHelpers

class RecordImpressionCoroutine(
    val trafficker: SponsoredThreadTrafficker2,
    val sponsoredItemId: String
) {
    suspend operator fun invoke() {
        val item = trafficker.adsByItemId[sponsoredItemId]
        if (item != null) {
            item.recordImpression()
        } else {
            AppHelpers.logDebug(
                LogDispatcher.instance, "SponsoredThreadTrafficker",
                "recordImpression() unknown sponsoredItemId $sponsoredItemId"
            )
        }
    }
}
