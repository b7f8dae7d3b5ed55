/*
 * Profile data source that takes no input and yields the current user's settings or a failure.
 */
package app.domain.user

import app.feed.model.CurrentUser
import app.model.Failure
import app.model.usecase.ProfileDataSource

internal interface UserSettingsUseCase :
  ProfileDataSource<Unit, CurrentUser, Failure>
