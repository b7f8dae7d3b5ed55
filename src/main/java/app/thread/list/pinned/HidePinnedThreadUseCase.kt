package app.thread.list.pinned

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Hides a pinned thread, given by its id, from the lists it is pinned to.
 */
interface HidePinnedThreadUseCase : UseCase<Long, Unit, Failure>
