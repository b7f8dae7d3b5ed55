package app.model.auth

import app.model.Failure
import app.model.usecase.ProfileDataSource

/**
 * Tells whether a user is logged in, again at each login or logout; takes no input.
 */
interface IsUserAuthenticated : ProfileDataSource<Unit, Boolean, Failure>
