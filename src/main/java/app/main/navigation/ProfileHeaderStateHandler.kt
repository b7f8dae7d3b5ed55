/*
 * Chooses which header fragment fills the container for a pair of current-user and header-state
 * values, committing a fresh fragment on every call. It implements Function2 so it can be passed
 * wherever a two-argument callback is expected. The shared BooleanRef remembers whether the
 * authenticated header has been shown, which changes how a later Idle state is read.
 */
package app.main.navigation

import app.feed.model.CurrentUser
import app.user.ViewState
import kotlin.jvm.internal.Ref.BooleanRef

internal class ProfileHeaderStateHandler(
    private val fragmentHost: AuthFragmentSwitcher,
    private val authState: BooleanRef
) : Function2<CurrentUser?, ViewState?, Unit> {
    override fun invoke(currentUser: CurrentUser?, headerState: ViewState?) {
        // Placeholder when the user is unknown, when a signed-in user has no header state yet, or
        // while loading.
        if (currentUser == null
            || (currentUser is CurrentUser.Authenticated && headerState == null)
            || headerState == ViewState.Loading
        ) {
            fragmentHost.fragmentManager.beginTransaction()
                .replace(fragmentHost.containerId, ProfileHeaderPlaceholderFragment())
                .commit()
            return
        }

        when (currentUser) {
            !is CurrentUser.Authenticated -> { // Not Logged in
                fragmentHost.fragmentManager.beginTransaction()
                    .replace(fragmentHost.containerId, NotAuthenticatedHeaderFragment())
                    .commit()
            }
            else -> {
                // Idle before any authenticated header was shown counts as a failed login; once
                // the flag is true, Idle keeps the authenticated header instead.
                if (headerState == ViewState.Idle && !authState.element) { // Error logging in
                    fragmentHost.fragmentManager.beginTransaction()
                        .replace(fragmentHost.containerId, ErrorProfileHeaderFragment())
                        .commit()
                } else {
                    fragmentHost.fragmentManager.beginTransaction()
                        .replace(fragmentHost.containerId, AuthenticatedProfileHeaderFragment())
                        .commit()
                    // A BooleanRef is a mutable box, so the caller that passed it in sees this
                    // flag too.
                    authState.element = true
                }
            }
        }
    }
}
