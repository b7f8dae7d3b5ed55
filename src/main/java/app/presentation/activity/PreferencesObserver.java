/*
 * Reacts to landing states from the preference screen's view model. AcceptAll opens the privacy
 * choices fragment and retitles the screen. Exit either asks for confirmation in a dialog or, when
 * no confirmation is needed, restores the settings title and pops the back stack. The observers on
 * the state are removed after every value except AcceptAll, Customize and an Exit that asks for
 * confirmation.
 */
package app.presentation.activity;

import androidx.lifecycle.Observer;

import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.tippingcanoe.mydealz.R;

import app.zalletor.LandingState;
import app.zalletor.UserPrivacyChoicesOptionsFragment;
import app.remote.api.ConfirmationDialogFragment;

public final class PreferencesObserver implements Observer<Object> {
    public final PreferenceActivity activity;

    public PreferencesObserver(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        PreferenceActivity activity = this.activity;
        if (value instanceof LandingState.AcceptAll) {
            activity.showPreferenceFragment(
                    new UserPrivacyChoicesOptionsFragment(),
                    activity.getString(R.string.preferences_privacy_key)
            );
            activity.setTitle(R.string.preferences_privacy);
        } else {
            if (value instanceof LandingState.Exit) {
                // An exit that needs confirmation only shows the dialog and returns. The title,
                // back stack and the state's observers stay untouched.
                if (((LandingState.Exit) value).getShouldAskForConfirmation()) {
                    ConfirmationDialogFragment.newInstance(3)
                            .show(activity.getSupportFragmentManager(), "ConfirmationDialogFragment");
                    return;
                }
                activity.setTitle(R.string.activity_title_settings);
                activity.getSupportFragmentManager().popBackStack();
            }
            // Customize keeps the observers attached, so later states still arrive. For example,
            // an Exit without confirmation retitles the screen, pops the back stack and then
            // detaches the observers here.
            if (!(value instanceof LandingState.Customize)) {
                activity.viewModel.getState().removeObservers(activity);
            }
        }
    }
}
