package app.core.domain.mascotcard

import app.model.Failure
import app.model.usecase.ProfileDataSource

/**
 * Emits the id of each mascot card (bririnia) the user is to be shown.
 */
interface MascotcardIdsUseCase : ProfileDataSource<Unit, Long, Failure>
