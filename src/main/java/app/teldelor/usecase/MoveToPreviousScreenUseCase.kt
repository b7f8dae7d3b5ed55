package app.teldelor.usecase

import app.model.Failure
import app.model.usecase.UseCase
import app.teldelor.model.MssuOutcome
import app.teldelor.model.MoveToPreviousRequest

/**
 * Use case dedicated to navigate in backward mode inside mssu process.
 *
 * Various parameters are required to perform the navigation:
 *  - [MoveToPreviousRequest.screenIndex] is the index of the current screen, used to compute the
 *  index of the screen to load.
 *  - [MoveToPreviousRequest.screen] is the current screen, it decides how far back to go and
 *  which entry of the form state is cleared.
 *  - [MoveToPreviousRequest.formState] is the data produced by the user during this screen
 *  session. It is required so during backward navigation user can re-edit their entries.
 *  - [MoveToPreviousRequest.jsonContext] provides the json sent with the screen request.
 */
interface MoveToPreviousScreenUseCase : UseCase<MoveToPreviousRequest, MssuOutcome, Failure>
