/*
 * Inserts bot messages in two batches and reads them through the DAO's two paging sources,
 * ascending and descending. It also reads the largest and smallest ids, then replaces all rows in
 * one call.
 */
package app.database.dao

import android.content.Context
import androidx.paging.PositionalDataSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.LorlazaMessageEntity
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

// The bot-message store the bot inbox pages through (paging 2 data sources, as the DAO's implementation builds).
@RunWith(AndroidJUnit4::class)
class LorlazaMessageDaoTest {
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = LorlazaMessageDaoImpl(database)

    @After
    fun close() = database.close()

    /**
     * Loads the first page of up to 10 rows from position 0 without placeholders and returns their
     * ids. ids is read as soon as loadInitial returns, so the result has to be delivered within
     * that call.
     */
    private fun page(factory: androidx.paging.DataSource.Factory<Int, LorlazaMessageEntity>): List<String> {
        var ids = emptyList<String>()
        (factory.create() as PositionalDataSource<LorlazaMessageEntity>).loadInitial(
            PositionalDataSource.LoadInitialParams(0, 10, 10, false),
            object : PositionalDataSource.LoadInitialCallback<LorlazaMessageEntity>() {
                override fun onResult(data: List<LorlazaMessageEntity>, position: Int, totalCount: Int) { ids = data.map { it.id } }
                // Both result overloads record the page, whichever one the source calls.
                override fun onResult(data: List<LorlazaMessageEntity>, position: Int) { ids = data.map { it.id } }
            })
        return ids
    }

    @Test
    fun messagesPageBySortValueBothWaysAndAReplaceDropsTheOldOnes() = runBlocking {
        // Inserted out of order, b before a. The third argument is what maxId and minId return: 30
        // and 10 here.
        dao.insertAll(listOf(LorlazaMessageEntity("b", "second", 20, 2000), LorlazaMessageEntity("a", "first", 10, 1000)))
        dao.insertAll(listOf(LorlazaMessageEntity("c", "third", 30, 3000)))

        assertEquals(listOf("a", "b", "c"), page(dao.pagingSource()))
        assertEquals(listOf("c", "b", "a"), page(dao.recentPagingSource()))
        assertEquals(30L, dao.maxId())
        assertEquals(10L, dao.minId())

        // Every earlier row goes, so only d is paged.
        dao.deleteAllAndInsert(listOf(LorlazaMessageEntity("d", "only", 5, 500)))
        assertEquals(listOf("d"), page(dao.pagingSource()))
    }
}
