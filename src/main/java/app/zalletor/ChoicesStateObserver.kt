/*
 * Reacts to LandingState changes by closing the privacy choices screen, stepping back one screen,
 * or opening the options fragment. On Exit, saved choices end the activity with RESULT_OK.
 * Otherwise it pops the back stack when that stack has more than one entry, and else finishes
 * without setting a result here. AcceptAll adds the options fragment on top and shows the toolbar
 * with its title, and all other states are ignored.
 */
package app.zalletor

import android.app.Activity
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import com.tippingcanoe.mydealz.R

class ChoicesStateObserver(private val activity: UserPrivacyChoicesActivity) : Observer<LandingState> {
    override fun onChanged(state: LandingState) {
        when (state) {
            is LandingState.Exit -> {
                if (state.haveUserChoicesBeenSaved) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    // With two or more entries, popping still leaves a screen to show. With one
                    // entry or none, the activity finishes instead.
                    if (activity.supportFragmentManager.backStackEntryCount > 1) {
                        activity.supportFragmentManager.popBackStack()
                        activity.updateToolbarVisibility()
                    } else {
                        activity.finish()
                    }
                }
            }
            is LandingState.AcceptAll -> {
                activity.supportFragmentManager.commit {
                    setCustomAnimations(R.animator.fragment_open_enter, R.animator.fragment_open_exit)
                    // The fragment is added rather than replaced, so the current fragment stays
                    // underneath it. The back stack entry lets the Exit branch pop it later.
                    add(R.id.activity_user_privacy_choices_content, UserPrivacyChoicesOptionsFragment(), "UserPrivacyChoicesOptionsFragment")
                    addToBackStack(null)
                }
                activity.toolbar.isVisible = true
                activity.setTitle(R.string.fragment_user_privacy_choices_options_title)
            }
            else -> {}
        }
    }
}
