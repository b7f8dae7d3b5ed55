package app.database

import app.criteria.model.ListBannersMetadata
import app.database.dao.CriteriaListBannerDao
import app.database.dao.HashQueryDao
import app.database.dao.ProductDao
import app.database.dao.SingleLookupDao
import app.database.dao.ThreadInsertDao
import app.feed.model.FeedRequest
import app.coroutines.asResultFlow
import app.list.banner.ListBanner
import app.list.banner.ListBannerRepository
import app.list.banner.item.BannerItem
import app.list.banner.item.BannerLink
import app.paging.getTimeWithDefaultUnit
import app.ixdetix.toDestinationData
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

    override suspend fun getBanners(feedRequest: FeedRequest): Flow<Result<List<ListBanner>, Failure>> {
        // The current time is read once, when getBanners is called. Every later emission is
        // therefore queried against that instant, not the time of each update.
        val listBanners = criteriaListBannerDao.observeListBanners(
                destinationDao,
                priceComparisonTitleDao,
                priceComparisonProductDao,
                feedRequest.hash,
                timeProvider.getTimeWithDefaultUnit()
        ).map {
            // Each DAO emission is rebuilt into a whole new list, so an empty query result gives
            // Success with an empty list. A missing title leaves link null, and missing products
            // leave products null. If any product has a null destination, the !! throws a
            // NullPointerException while mapping.
            Success(it.map { criteriaWithListBanner ->
                ListBanner(
                    criteriaWithListBanner.banner.criteria.position,
                    criteriaWithListBanner.banner.criteria.canBeHidden,
                    criteriaWithListBanner.banner.criteria.startTimeInMilliseconds,
                    criteriaWithListBanner.banner.criteria.stopTimeInMilliseconds,
                    criteriaWithListBanner.banner.criteria.analyticsIdentifier,
                    content = ListBanner.BannerContent(
                        criteriaWithListBanner.banner.banner.hash,
                        criteriaWithListBanner.destination?.toDestinationData(),
                        criteriaWithListBanner.banner.banner.bannerPosition,
                        ListBanner.BannerContent.BannerStyle(
                            criteriaWithListBanner.banner.banner.title,
                            criteriaWithListBanner.banner.banner.subtitle,
                            criteriaWithListBanner.banner.banner.description,
                            criteriaWithListBanner.banner.banner.buttonText,
                            criteriaWithListBanner.banner.banner.backgroundColor,
                            criteriaWithListBanner.banner.banner.tintColor,
                            criteriaWithListBanner.banner.banner.imageUrl,
                            criteriaWithListBanner.banner.banner.imageResId,
                            criteriaWithListBanner.banner.banner.expiryDate,
                            criteriaWithListBanner.banner.banner.priority,
                            criteriaWithListBanner.banner.banner.textColor,
                            criteriaWithListBanner.banner.banner.linkText,
                            criteriaWithListBanner.banner.banner.linkColor,
                            null,
                            link = criteriaWithListBanner.title?.let { titleEntry -> BannerLink(
                                titleEntry.displayType,
                                BannerLink.BannerLinkTarget(
                                        titleEntry.line1, titleEntry.line1BoldStart, titleEntry.line1BoldLength, titleEntry.line2, titleEntry.imageUri
                                )
                            ) },
                            tag = criteriaWithListBanner.banner.banner.tag,
                            footer = criteriaWithListBanner.banner.banner.footer,
                            badge = criteriaWithListBanner.banner.banner.badge,
                            extraText = criteriaWithListBanner.banner.banner.extraText,
                            products = criteriaWithListBanner.products?.map { (product, destination) ->
                                BannerItem(product.id, product.sortValue, product.text1, product.text2, product.text3, product.smartphoneImageUri, product.tabletImageUri, product.productClickedTrackingPixelUrl, destination!!.toDestinationData())
                            }
                        )
                    )
                )
            })
        }
        // The mapping runs on Dispatchers.Default, and the collector keeps its own context.
        return listBanners.asResultFlow().flowOn(Dispatchers.Default)
    }
}
