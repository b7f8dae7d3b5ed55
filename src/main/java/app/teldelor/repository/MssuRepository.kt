package app.teldelor.repository

import app.model.Failure
import app.paging.Result
import app.teldelor.model.MssuRequest
import app.teldelor.model.MssuScreen

/**
 * The screens of the sign-up and login flow, each kept once loaded so that going back shows it
 * again without asking the server.
 */
interface MssuRepository {

    /** Starts a new flow on its first screen: sign-up when [signUp] is true, login otherwise. */
    suspend fun startScreen(signUp: Boolean): Result<MssuScreen, Failure>

    /** The screen at position [page], loaded with [request] when it is not kept yet. */
    suspend fun loadPage(page: Int, request: MssuRequest): Result<MssuScreen, Failure>

    /** The additional screen at position [page], loaded with [request] when it is not kept yet. */
    suspend fun loadFallbackPage(page: Int, request: MssuRequest): Result<MssuScreen, Failure>
}
