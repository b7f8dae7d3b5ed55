package app.model.ads

import app.model.Failure
import app.model.ads.entity.AdsConfigurationModel
import app.paging.Result
import app.paging.Success

/**
 * Stand-in: the ad rows of the lists are configured by the ad service, which is a plain stand-in
 * here (see the README), so no list gets ad rows.
 */
class AdsConfigurationStandIn : AdsConfigurationUseCase {

    override suspend fun invoke(params: Unit): Result<AdsConfigurationModel?, Failure> = Success(null)
}
