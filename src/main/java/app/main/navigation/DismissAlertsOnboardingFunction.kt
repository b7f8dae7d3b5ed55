/*
 * Callable that launches, on the activity's onboarding view model, the
 * MarkKeywordAlertsOnboardingAsSeen action built for that same view model.
 */
package app.main.navigation

import com.pelnono.apps.android.presentation.MainActivity
import app.apprating.MarkKeywordAlertsOnboardingAsSeen

class DismissAlertsOnboardingFunction(
    private val activity: MainActivity
) : Function0<Unit> {

    override fun invoke() {
        val onboardingViewModel = activity.onboardingViewModel
        onboardingViewModel
            .launch { MarkKeywordAlertsOnboardingAsSeen(onboardingViewModel)() }
    }
}
