/*
 * Keeps named activity counters in the database through the DAO and exposes each one as a stream
 * of results. Writers and readers pair up by row name: markSent feeds observeCount and deleteUpTo
 * feeds observeReports. Each read goes from the DAO flow through a duplicate filter into
 * CounterFlow, which turns every row, or its absence, into a Result.
 */
package app.account.prefs

import app.analytics.report.AnalyticsReportStore
import app.db.dao.UserActivityCounterDao
import app.db.entity.UserActivityCounterEntity
import app.db.model.CounterType
import app.model.Failure as AppFailure
import app.model.Failure.TimeoutFailure
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.distinctUntilChanged as distinctFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserActivityCountersLocalDataStoreImpl(private val userActivityCounterDao: UserActivityCounterDao) : AnalyticsReportStore {

    override suspend fun clearAll(): Result<Unit, AppFailure> = userActivityCounterDao
        .increment(CounterType.UNREAD_LORLAZA_NEWSLETTERS)
        .let { Success(Unit) }

    /**
     * Consecutive entities that compare equal are passed on only once, so an unchanged row that
     * the DAO sends again does not reach observers a second time.
     */
    private fun getCounter(entities: Flow<UserActivityCounterEntity?>): Flow<Result<Int, AppFailure>> = entities
        .distinctFlow()
        .run { CounterFlow(this) }

    override fun observeCount(): Flow<Result<Int, AppFailure>> = userActivityCounterDao
        .findByNameFlow(CounterType.UNSEEN_MESSAGES)
        .let { getCounter(it) }

    override fun observeReports(): Flow<Result<Int, AppFailure>> = userActivityCounterDao
        .findByNameFlow(CounterType.UNSEEN_ACTIVITIES)
        .let { getCounter(it) }

    override fun observePending(): Flow<Result<Int, AppFailure>> = userActivityCounterDao
        .findByNameFlow(CounterType.UNREAD_LORLAZA_NEWSLETTERS)
        .let { getCounter(it) }

    /**
     * Returns Success(Unit) once the insert completes. No Failure is built here, so an exception
     * from the DAO reaches the caller instead.
     */
    override suspend fun deleteUpTo(count: Int): Result<Unit, AppFailure> = userActivityCounterDao
        .insert(
            UserActivityCounterEntity(
                name = CounterType.UNSEEN_ACTIVITIES,
                counter = count,
            )
        )
        .let { Success(Unit) }

    override suspend fun markSent(count: Int): Result<Unit, AppFailure> = userActivityCounterDao
        .insert(
            UserActivityCounterEntity(
                name = CounterType.UNSEEN_MESSAGES,
                counter = count,
            )
        )
        .let { Success(Unit) }

    /**
     * Writes the UNREAD_LORLAZA_NEWSLETTERS row that observePending reads.
     */
    override suspend fun markFailed(count: Int): Result<Unit, AppFailure> = userActivityCounterDao
        .insert(
            UserActivityCounterEntity(
                name = CounterType.UNREAD_LORLAZA_NEWSLETTERS,
                counter = count,
            )
        )
        .let { Success(Unit) }

    private class CounterFlow(
        private val source: Flow<UserActivityCounterEntity?>,
    ) : Flow<Result<Int, TimeoutFailure>> {

        /**
         * Nothing runs until collect is called. Each collection starts a new collection of the
         * source, and values reach downstream in the order the source sends them.
         */
        override suspend fun collect(collector: FlowCollector<Result<Int, TimeoutFailure>>) {
            val wrapper = CounterFlowCollector(collector)
            source.collect(wrapper)
        }

        private class CounterFlowCollector(
            private val collector: FlowCollector<Result<Int, TimeoutFailure>>,
        ) : FlowCollector<UserActivityCounterEntity?> {

            // A missing counter row is emitted as a failure.
            override suspend fun emit(value: UserActivityCounterEntity?) = collector.emit(
                when (value) {
                    // A row with counter 3 is sent as Success(3). After a null, collection goes
                    // on, so a later row still arrives as a success.
                    null -> Failure(TimeoutFailure)
                    else -> Success(value.counter)
                }
            )
        }
    }
}
