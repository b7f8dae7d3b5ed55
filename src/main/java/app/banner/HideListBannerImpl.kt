/*
 * Hides a list banner by passing the criteria hash straight to the banner repository.
 */
package app.banner

import app.model.Failure
import app.paging.Result

class HideListBannerImpl(
    private val listBannerRepository: ListBannerRepository
) : HideListBannerUseCase {

    override suspend fun invoke(params: String): Result<Unit, Failure> =
        listBannerRepository.hideBanner(params)
}
