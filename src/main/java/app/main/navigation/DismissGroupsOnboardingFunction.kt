/*
 * Callable that launches MarkGroupsOnboardingAsSeen on the activity's onboarding view model,
 * passing that view model to the action.
 */
package app.main.navigation

import com.pelnono.apps.android.presentation.MainActivity
import app.apprating.MarkGroupsOnboardingAsSeen

class DismissGroupsOnboardingFunction(
    private val activity: MainActivity
) : Function0<Unit> {

    override fun invoke() {
        val onboardingViewModel = activity.onboardingViewModel
        onboardingViewModel.launch { MarkGroupsOnboardingAsSeen(onboardingViewModel)() }
    }
}
