/*
 * Switches the profile header area when authentication changes. When signed in, it watches the
 * cached profile together with the authenticated-user state. When signed out, it clears the
 * container and stops watching. Only one pair observation is meant to be live at a time, and its
 * handle is kept in pairObserver.
 */
package app.main.navigation

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.LifecycleOwner
import app.image.binding.AppInstanceInfoCache
import app.ui.util.Disposable
import app.ui.util.observeLiveDataPair
import app.user.AuthenticatedUserViewModel
import kotlin.jvm.internal.Ref.BooleanRef

class AuthFragmentSwitcher(
    internal val containerId: Int,
    internal val fragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner,
    private val appInstanceInfoCache: AppInstanceInfoCache,
    internal val authenticatedUserViewModel: AuthenticatedUserViewModel
) {
    /**
     * Handle of the current pair observation; it is null until the first authenticated call.
     */
    private var pairObserver: Disposable? = null

    fun updateAuthState(isAuthenticated: Boolean) {
        if (isAuthenticated) {
            // Each authenticated call registers a new observer and replaces the stored handle.
            // The handler shows the header of each state: placeholder, signed out, error, profile.
            pairObserver?.remove()
            pairObserver = lifecycleOwner.observeLiveDataPair(
                appInstanceInfoCache.userProfileData,
                authenticatedUserViewModel.state,
                ProfileHeaderStateHandler(this, BooleanRef())
            )
        } else {
            // Removes whatever fragment sits in the container, if there is one, so no stale header
            // stays on screen.
            fragmentManager.findFragmentById(containerId)?.let {
                fragmentManager.commit {
                    remove(it)
                }
            }

            pairObserver?.remove()
        }
    }
}
