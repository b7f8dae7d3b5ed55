package app.banner

import app.model.Failure
import app.paging.Result

/**
 * Stores per criteria hash that the list banner has been hidden.
 */
interface ListBannerRepository {

    suspend fun hideBanner(criteriaHash: String): Result<Unit, Failure>
}
