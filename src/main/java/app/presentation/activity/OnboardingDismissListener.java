/*
 * Popover action handler on DealThreadActivity that records, in the activity's onboarding
 * preferences, that the expired-but-not-dead onboarding has been shown.
 */
package app.presentation.activity;

import android.view.View;

import com.pelnono.apps.android.app.activity.DealThreadActivity;

import app.prefs.OnboardingPreferences;
import app.ui.popover.DismissablePopover.OnActionListener;

public final class OnboardingDismissListener implements OnActionListener {
    public final DealThreadActivity activity;

    public OnboardingDismissListener(DealThreadActivity p) {
        this.activity = p;
    }

    @Override
    public final void onAction(View v) {
        OnboardingPreferences preferences = this.activity.onboardingPreferences;
        // If the preferences are null, the flag is not written.
        if (preferences != null) {
            OnboardingPreferences.Editor editor = preferences.edit();
            // The flag goes through the editor's underlying preferences editor and is committed
            // with apply().
            editor.preferencesEditor.putBoolean("has_already_shown_expired_but_not_dead_onboarding", true);
            editor.preferencesEditor.apply();
        }
    }
}
