package app.thread.vote

import app.model.usecase.UseCase
import app.paging.Failure

/**
 * Takes a ThreadVote; success carries no value, errors are Failure.
 */
interface VoteOnThreadUseCase : UseCase<ThreadVote, Unit, Failure>
