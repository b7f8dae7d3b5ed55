/*
 * Takes no input and yields a flow of DiscussionListFilter or Failure results.
 */
package app.thread.list

import app.model.Failure
import app.model.usecase.ProfileDataSource

interface GetThreadListUseCase : ProfileDataSource<Unit, DiscussionListFilter, Failure>
