package app.database.dao

import app.criteria.model.PriceComparisonProductEntity
import app.criteria.model.PriceComparisonTitleEntity
import app.core.database.relation.ListBannerItem as BannerRow
import app.database.details.DestinationDetails
import app.core.database.model.ListBannerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

abstract class CriteriaListBannerDao {

    abstract fun observeByHashAndType(
        criteriaHash: String,
        displayType: String,
        now: Long
    ): Flow<List<BannerRow>>

    abstract fun findByHashAndType(
        criteriaHash: String,
        displayType: String
    ): List<BannerRow>

    /**
     * Observes banners of every display type but "gam", using now as a query argument. For each banner it
     * resolves the destination, comparison title and products. flowOn follows map, so all the
     * lookups run on Dispatchers.Default.
     */
    open fun findActiveListBannersExceptGamDisplayTypeByCriteriaHash(
        destinationDao: ProductDao,
        priceComparisonTitleDao: SingleLookupDao,
        priceComparisonProductDao: HashQueryDao,
        criteriaHash: String,
        now: Long
    ): Flow<List<ListBannerItem>> =
        observeByHashAndType(criteriaHash, "gam", now)
            .map { banners ->
                banners.map { bannerRow ->
                    val destination: DestinationDetails? = bannerRow.banner.destinationHash?.let { destinationHash ->
                        destinationDao.findByHash(destinationHash)
                    }
                    // title is null when the banner has no titleHash or nothing is stored for it.
                    val title: PriceComparisonTitleEntity? = bannerRow.banner.priceComparisonTitleHash?.let { titleHash ->
                        priceComparisonTitleDao.findByHash(titleHash)
                    }
                    // Products are loaded only when priceComparisonTitleHash is set, but they are
                    // looked up by the banner's own hash. A product without a stored destination
                    // maps to null. Equal product entities collapse into one key.
                    val products: Map<PriceComparisonProductEntity, DestinationDetails?>? =
                        if (bannerRow.banner.priceComparisonTitleHash != null) {
                            priceComparisonProductDao
                                .findByHash(bannerRow.banner.hash)
                                .associateWith { productEntity ->
                                    destinationDao.findByHash(productEntity.destinationHash)
                                }
                        } else null

                    ListBannerItem(
                        bannerRow = bannerRow,
                        destination = destination,
                        comparisonTitle = title,
                        comparisonProducts = products
                    )
                }
            }
            .flowOn(Dispatchers.Default)

    /**
     * Blocking one-shot read using the same "gam" display type.
     */
    open fun findByCriteriaHash(
        criteriaHash: String
    ): List<BannerRow> = findByHashAndType(criteriaHash, "gam")

    abstract fun deleteByCriteriaHash(criteriaHash: String)

    abstract fun count(): Int
}
