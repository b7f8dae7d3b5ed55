package app.database

import app.criteria.model.ListBannersMetadata
import app.database.dao.CriteriaListBannerDao
import app.database.dao.HashQueryDao
import app.database.dao.ProductDao
import app.database.dao.SingleLookupDao
import app.database.dao.ThreadInsertDao
import app.feed.model.FeedRequest
import app.coroutines.asResultFlow
import app.exploration.ListBannerPosition
import app.banner.ListBannerRepository
import app.comparison.PriceComparisonProduct
import app.comparison.TitleVariant
import app.paging.getTimeWithDefaultUnit
import app.comparison.TitleStyle
import app.list.model.toDomainRecord
import app.helpers.toDestinationData
import app.model.Failure
import app.paging.Result
import app.paging.Success
import app.paging.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Turns stored criteria and banner rows into ListBanner values, and records per criteria hash that
 * a banner has been hidden.
 */
class ListBannerLocalDataStore(
    private val criteriaListBannerDao: CriteriaListBannerDao,
    private val destinationDao: ProductDao,
    private val priceComparisonTitleDao: SingleLookupDao,
    private val priceComparisonProductDao: HashQueryDao,
    private val listBannerMetadataDao: ThreadInsertDao,
    private val timeProvider: TimeSource
) : ListBannerRepository {
    override suspend fun hideBanner(criteriaHash: String): Result<Unit, Failure> {
        // Stores the hidden flag with the current time. A returned row id above zero counts as
        // success, and any other id becomes a failure result.
        val rowId = listBannerMetadataDao.insert(
            ListBannersMetadata(
                criteriaHash,
                true,
                timeProvider.getTimeWithDefaultUnit()
            )
        )
        return if (rowId > 0) Success(Unit)
        else app.paging.Failure(Failure.UnauthorizedFailure)
    }

    override suspend fun getBanners(feedRequest: FeedRequest): Flow<Result<List<ListBannerPosition>, Failure>> {
        // The current time is read once, when getBanners is called. Every later emission is
        // therefore queried against that instant, not the time of each update.
        val listBanners = criteriaListBannerDao.findActiveListBannersExceptGamDisplayTypeByCriteriaHash(
                destinationDao,
                priceComparisonTitleDao,
                priceComparisonProductDao,
                feedRequest.hash,
                timeProvider.getTimeWithDefaultUnit()
        ).map {
            // Each DAO emission is rebuilt into a whole new list, so an empty query result gives
            // Success with an empty list; ad (gam) rows are left to the list's ad row. A price comparison
            // needs its title, and missing products leave none. If a destination is missing, the !! throws a
            // NullPointerException while mapping.
            Success(it.mapNotNull { criteriaWithListBanner ->
                val criteria = criteriaWithListBanner.bannerRow.criteria
                val banner = criteriaWithListBanner.bannerRow.banner
                val destination = criteriaWithListBanner.destination?.toDestinationData()?.toDomainRecord()
                when (banner.displayType) {
                    ListBannerPosition.DisplayType.REGULAR -> ListBannerPosition.Regular(
                        banner.hash, criteria.position, criteria.analyticsIdentifier.orEmpty(), destination!!, criteria.canBeHidden,
                        banner.backgroundImageSmartphoneUrl, banner.backgroundImageTabletUrl, banner.foregroundImageSmartphoneUrl, banner.foregroundImageTabletUrl
                    )
                    ListBannerPosition.DisplayType.ICON_AND_TITLE -> ListBannerPosition.IconAndTitle(
                        banner.hash, criteria.position, criteria.analyticsIdentifier.orEmpty(), destination!!, banner.backgroundColor!!,
                        banner.backgroundImageSmartphoneUrl, banner.backgroundImageTabletUrl, banner.iconUrl, banner.title!!, banner.countdownDate
                    )
                    ListBannerPosition.DisplayType.PRICE_COMPARISON -> ListBannerPosition.PriceComparison(
                        banner.hash, criteria.position, banner.bannerShownTrackingPixelUrl, banner.informationModalTitle!!,
                        banner.informationModalPartnerLogoUri!!, banner.informationModalContent!!,
                        criteriaWithListBanner.comparisonTitle!!.let { title ->
                            if (title.displayType == TitleStyle.TITLE_TWO_LINES_IMAGE) TitleVariant.TwoLinesImage(title.line1, title.line1BoldStart, title.line1BoldLength, title.line2!!, title.imageUri!!)
                            else TitleVariant.OneLine(title.line1, title.line1BoldStart, title.line1BoldLength)
                        },
                        criteriaWithListBanner.comparisonProducts.orEmpty().map { (product, destination) ->
                            PriceComparisonProduct(product.id, product.text1, product.text2, product.text3, product.smartphoneImageUri, product.tabletImageUri, product.productClickedTrackingPixelUrl, destination!!.toDestinationData().toDomainRecord())
                        }
                    )
                    ListBannerPosition.DisplayType.GAM -> null
                }
            })
        }
        // The mapping runs on Dispatchers.Default, and the collector keeps its own context.
        return listBanners.asResultFlow().flowOn(Dispatchers.Default)
    }
}
