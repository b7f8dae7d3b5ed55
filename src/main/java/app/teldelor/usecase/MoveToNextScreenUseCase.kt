package app.teldelor.usecase

import app.model.Failure
import app.model.usecase.UseCase
import app.teldelor.model.MssuOutcome
import app.teldelor.model.MoveToNextRequest

/**
 * Use case dedicated to navigate in forward mode inside mssu process.
 *
 * Various parameters are required to perform the navigation:
 *  - [MoveToNextRequest.screenIndex] is the index of the current screen, used to compute the
 *  index of the screen to load. The response step contains the loaded screen index so it can be
 *  used for backward navigation.
 *  - [MoveToNextRequest.formState] is the data produced by the user during this screen
 *  session. It is required so during backward navigation user can re-edit their entries.
 *  - [MoveToNextRequest.jsonContext] provides the json sent with the screen request.
 *  - [MoveToNextRequest.provider] is only used on start screens, so that only the token of the
 *  selected social provider is sent.
 */
interface MoveToNextScreenUseCase : UseCase<MoveToNextRequest, MssuOutcome, Failure>
