package app.exploration

import app.thread.list.ListBannerModel
import app.thread.list.sponsored.SponsoredItemModel

/**
 * One item of an exploration list, in the order the list shows them: a thread, a list banner, a
 * sponsored slot, an ad row or the app rating card. The reducer turns each into its display model.
 */
sealed class ListItemSource {

    data class Thread(val thread: ListBannerModel) : ListItemSource()

    data class Banner(val listBannerPosition: ListBannerPosition) : ListItemSource()

    data class Sponsored(val sponsoredItem: SponsoredItemModel) : ListItemSource()

    data class Ads(val ads: AdsItem) : ListItemSource()

    data class AppRating(val card: AppRatingCard) : ListItemSource()
}
