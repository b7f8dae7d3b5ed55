package app.teldelor.usecase

import app.model.Failure
import app.model.usecase.UseCase
import app.teldelor.model.MssuOutcome
import app.teldelor.model.MoveToAdditionalRequest

/**
 * Use case dedicated to navigate additional screens inside mssu.
 *
 * Various parameters are required to perform the navigation:
 *  - [MoveToAdditionalRequest.screenIndex] is the index used to identify the screen to load. The
 *  response step is given the following index so it can be used for backward navigation.
 *  - [MoveToAdditionalRequest.formState] is the data produced by the user during this screen
 *  session. It is required so during backward navigation user can re-edit their entries.
 *  - [MoveToAdditionalRequest.jsonContext] provides the json sent with the screen request.
 */
interface MoveToAdditionalScreenUseCase : UseCase<MoveToAdditionalRequest, MssuOutcome, Failure>
