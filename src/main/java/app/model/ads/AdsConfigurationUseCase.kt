package app.model.ads

import app.model.Failure
import app.model.ads.entity.AdsConfigurationModel
import app.model.usecase.UseCase

/**
 * Where the thread lists show ad rows; null when no ads are configured.
 */
interface AdsConfigurationUseCase : UseCase<Unit, AdsConfigurationModel?, Failure>
