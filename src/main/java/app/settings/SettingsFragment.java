/*
 * Builds the top settings screen by appending six preference resources in order, then tints the
 * icon of each section screen; it also sets the activity title and logs a screen view on every
 * resume.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.preference.PreferenceScreen;

import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.Analytics;
import app.ixdetix.DestinationIntents;
import app.ui.emptystate.EmptyStateFragment;
import com.tippingcanoe.mydealz.R;

public class SettingsFragment extends EmptyStateFragment
{
  @Override
  public JsonContext.Builder getTrackingParams()
  {
    return CommonHelpers.createRequestHeader("screen_name", "settings");
  }

  @Override
  public JsonContext getOcularContext() {
    JsonContext.Builder b = getTrackingParams();
    return b.build();
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Preferences are appended in call order, so this sequence sets the order of sections on
    // screen.
    addPreferencesFromResource(R.xml.preferences_application);
    addPreferencesFromResource(R.xml.preferences_account);
    addPreferencesFromResource(R.xml.preferences_privacy);
    addPreferencesFromResource(R.xml.preferences_pepper_notifications);
    addPreferencesFromResource(R.xml.preferences_android_notifications);
    addPreferencesFromResource(R.xml.preferences_cache);

    Context context = requireContext();
    int keys[] = new int[] {
            R.string.preferences_application_key,
            R.string.preferences_account_key,
            R.string.preferences_privacy_key,
            R.string.preferences_pepper_notifications_key,
            R.string.preferences_android_notifications_key,
            R.string.preferences_cache_key,
    };

    // Each key must name a PreferenceScreen with an icon, since the cast and the tint use the
    // lookup result directly.
    for (int key : keys) {
      String keyString = getString(key);
      PreferenceScreen p = (PreferenceScreen)findPreference(keyString);
      Drawable drawable = p.getIcon();
      DestinationIntents.tintDrawableFromResource(context, drawable,
              R.color.preference_screen_icon, true);
    }
  }

  @Override
  public boolean usesDivider()
  {
    // Unlike the two sub-screens, this one asks for dividers between items.
    return true;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Activity a = getActivity();
    a.setTitle(R.string.activity_title_settings);
  }

  @Override
  public void onResume()
  {
      super.onResume();
      // requireActivity throws when the fragment is detached, so the screen view is logged only
      // with an attached activity.
      Activity activity = requireActivity();
      Analytics.logScreenView(activity, "settings");
  }
}
