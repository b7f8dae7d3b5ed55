/*
 * Contract for voting on a thread, yielding Unit or a Failure.
 */
package app.thread.vote

import app.model.usecase.UseCase
import app.model.Failure

interface VoteOnThreadUseCase : UseCase<ThreadVote, Unit, Failure>
