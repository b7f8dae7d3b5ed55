/*
 * Resolves the next login or sign-up screen by reading a cached ScreenState first and, on any
 * cache failure, fetching it remotely and caching it. startScreen clears the cache and seeds it
 * with a start state. outputMapper converts every ScreenState returned, and any exception it
 * throws propagates uncaught.
 */
package app.teldelor.data

import app.teldelor.data.mapper.MssuOutputToScreenMapper
import app.teldelor.data.model.ScreenDetails
import app.teldelor.data.model.ScreenState
import app.teldelor.model.MssuRequest
import app.teldelor.model.MssuScreen
import app.teldelor.repository.MssuRepository
import app.model.Failure
import app.paging.Result
import app.paging.Success

class MssuRepositoryImpl internal constructor(
    private val localStore: MssuLocalDataStore,
    private val remoteStore: MssuRemoteDataStore,
    private val outputMapper: MssuOutputToScreenMapper,
) : MssuRepository {

    /**
     * Example: signUp = true stores nextScreen "sign_up_start", which the mapper turns into the
     * SignUpStartScreen object.
     */
    override suspend fun startScreen(signUp: Boolean): Result<MssuScreen, Failure> {
        val screenState = if (signUp) {
            ScreenState(
                nextScreen = "sign_up_start",
                primaryScreenDetails = ScreenDetails(),
            )
        } else {
            ScreenState(
                nextScreen = "login_start",
                primaryScreenDetails = ScreenDetails(),
            )
        }

        // clear runs before savePage so the start state is written after the store is emptied;
        // neither Result is checked, and Success is returned whatever they report.
        localStore.clear()

        localStore.savePage(screenState)

        return Success(outputMapper.convert(screenState))
    }

    override suspend fun loadPage(
        page: Int,
        request: MssuRequest
    ): Result<MssuScreen, Failure> {
        val localDataResult = localStore.loadPage(page)

        return handleResultFromLocalStore(localDataResult, request)
    }

    override suspend fun loadFallbackPage(
        page: Int,
        request: MssuRequest
    ): Result<MssuScreen, Failure> {
        val localDataResult = localStore.loadFallbackPage(page)

        return handleResultFromLocalStore(localDataResult, request)
    }

    /**
     * Shared by loadPage and loadFallbackPage. The local failure's value is dropped and only a
     * remote failure's value reaches the caller. The branches name app.paging.Failure in full
     * because app.model.Failure is imported under the same simple name.
     */
    private suspend fun handleResultFromLocalStore(
        localResult: Result<ScreenState, Failure>,
        request: MssuRequest
    ): Result<MssuScreen, Failure> = when (localResult) {
        is Success -> {
            Success(outputMapper.convert(localResult.value))
        }

        is app.paging.Failure -> {
            // Not available locally: fetch it remotely and cache it on success
            val remoteDataResult = remoteStore.fetchData(request)
            when (remoteDataResult) {
                is Success -> {
                    // The cache write's Result is ignored, so a failed save still returns the
                    // converted screen.
                    localStore.savePage(remoteDataResult.value)
                    Success(outputMapper.convert(remoteDataResult.value))
                }
                is app.paging.Failure -> app.paging.Failure(remoteDataResult.value)
            }
        }
    }
}
