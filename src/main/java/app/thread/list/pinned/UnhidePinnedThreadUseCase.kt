package app.thread.list.pinned

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Brings back a pinned thread that was hidden (the undo of [HidePinnedThreadUseCase]).
 */
interface UnhidePinnedThreadUseCase : UseCase<Long, Unit, Failure>
