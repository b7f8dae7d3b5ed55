/*
 * Writes banners and their criteria_list_banners rows by raw SQL under the hash of a FeedRequest
 * sorted by NEW. It reads them through ListBannerLocalDataStore and the criteria list banner DAO.
 * The store shows regular and price comparison banners in position order, leaves out gam and
 * expired ones, and drops a banner after hideBanner. The DAO finds banners by criteria hash and by
 * type.
 */
package app.database.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.comparison.TitleVariant
import app.criteria.model.Destination2
import app.database.ListBannerLocalDataStore
import app.exploration.ListBannerPosition
import app.feed.model.FeedRequest
import app.feed.model.FeedSort
import app.paging.Success
import app.paging.SystemTimeSource
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The list banners of a criteria's list as the Room store reads them (BannerDao), and hiding one. */
@RunWith(AndroidJUnit4::class)
class ListBannerDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()
    private val sql = db.openHelper.writableDatabase
    private val list = FeedRequest(sort = FeedSort.NEW)
    /**
     * Taken once per test instance, so an expired banner's stop time is one second before the test
     * starts.
     */
    private val now = System.currentTimeMillis()

    @After
    fun close() = db.close()

    /**
     * Every banner points to destination d1, and only a price_comparison banner gets title hash
     * t1. The list row is inserted by position: criteria hash, banner hash, position, NULL, then
     * stop.
     */
    private fun banner(hash: String, type: String, position: Int, stop: Long? = null) {
        sql.execSQL("INSERT INTO banners (banners_hash, banners_destination_hash, banners_display_type, banners_price_comparison_title_hash, banners_information_modal_title, banners_information_modal_partner_logo_uri, banners_information_modal_content) VALUES (?, 'd1', ?, ?, 'Info', 'logo', 'Text')",
            arrayOf(hash, type, if (type == "price_comparison") "t1" else null))
        sql.execSQL("INSERT INTO criteria_list_banners VALUES (?, ?, ?, NULL, ?, 'a', 1)", arrayOf(list.hash, hash, position, stop))
    }

    /**
     * A new store on each call, over the same database, using the system clock.
     */
    private fun store() = ListBannerLocalDataStore(db.criteriaListBannerDao(), db.destinationDao(), db.priceComparisonTitleDao(),
        db.priceComparisonProductDao(), db.listBannerMetadataDao(), SystemTimeSource())

    /**
     * Takes the first emission and casts it to Success, so a failure result ends the test with a
     * cast error.
     */
    private fun shown() = runBlocking { (store().getBanners(list).first() as Success).value }

    @Test
    fun aListShowsItsBannersInOrderLessAdsExpiredAndHiddenOnes() {
        db.destinationDao().insert(Destination2().apply { hash = "d1"; destinationType = "thread"; threadId = 5 })
        banner("regular", "regular", 0)
        banner("comparison", "price_comparison", 2)
        banner("ad", "gam", 1)
        banner("expired", "regular", 3, stop = now - 1000)
        sql.execSQL("INSERT INTO price_comparison_title VALUES ('t1', 'title_one_line', 'Best price', NULL, NULL, NULL, NULL)")
        sql.execSQL("INSERT INTO price_comparison_product VALUES ('p1', 'comparison', '1', 'Shop', '9 EUR', NULL, NULL, NULL, NULL, 'd1')")

        // Of four banners, the gam one and the one whose stop time has passed are left out; the
        // other two come in position order, 0 then 2.
        val banners = shown()
        assertEquals(listOf("regular", "comparison"), banners.map { it.id })
        assertEquals("d1", (banners[0] as ListBannerPosition.Regular).destination.id)
        val comparison = banners[1] as ListBannerPosition.PriceComparison
        assertEquals(TitleVariant.OneLine("Best price", null, null), comparison.titleVariant)
        assertEquals(listOf("Shop" to "d1"), comparison.products.map { it.text1 to it.destination.id })

        assertEquals(Success(Unit), runBlocking { store().hideBanner("regular") })
        assertEquals(listOf("comparison"), shown().map { it.id })
    }

    @Test
    fun theAdBannersOfAListAreFoundByTypeWhateverTheirTime() {
        banner("ad", "gam", 1, stop = now - 1000)
        banner("regular", "regular", 0)
        banner("other", "gam", 0)
        sql.execSQL("UPDATE criteria_list_banners SET criteria_list_banners_criteria_hash = 'other' WHERE criteria_list_banners_banner_hash = 'other'")

        // findByCriteriaHash returns only this list's gam banner, even though its stop time is in
        // the past. The other gam banner was moved to criteria other just above.
        val ads = db.criteriaListBannerDao().findByCriteriaHash(list.hash)
        assertEquals(listOf("ad"), ads.map { it.banner.hash })
        assertEquals(ListBannerPosition.DisplayType.GAM, ads[0].banner.displayType)
        assertEquals(listOf("regular"), db.criteriaListBannerDao().findByHashAndType(list.hash, "regular").map { it.criteria.bannerHash })
    }
}
