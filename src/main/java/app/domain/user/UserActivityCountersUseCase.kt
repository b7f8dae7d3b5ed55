/*
 * Profile data source that takes no input and yields activity counters or a failure.
 */
package app.domain.user

import app.feed.model.UserActivityCounters
import app.model.Failure
import app.model.usecase.ProfileDataSource

internal interface UserActivityCountersUseCase :
  ProfileDataSource<Unit, UserActivityCounters, Failure>
