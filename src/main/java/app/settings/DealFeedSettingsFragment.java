/*
 * Builds the deal feed settings screen and reacts to its changes. onCreatePreferences loads the
 * preferences and hides auto scroll. It fills the night mode list, whose changes go through a
 * confirmation dialog instead of being saved, and wires the location filter to
 * LocationSelectionActivity. onActivityResult stores the picked location ids as one
 * comma-separated string with a count, and queues deletion of thread lists when that string
 * changed. While resumed, the fragment listens to shared preference changes, sets analytics user
 * properties and queues deletions for feed keys. m_ApplicationPrefs is created in
 * onActivityCreated, so onResume, onPause, the location click and onActivityResult depend on that
 * step having run.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.Analytics;
import app.remote.api.ConfirmationDialogFragment;
import app.common.DefaultPreferencesWrapper;
import app.ui.emptystate.EmptyStateFragment;
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullContextException;
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullResourcesException;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.app.service.DeleteIntentService;
import com.tippingcanoe.mydealz.R;

public class DealFeedSettingsFragment extends EmptyStateFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
  /**
   * Key of the night mode list, read from resources in onCreatePreferences.
   */
  public String m_DefaultNightModeKey;
  /**
   * Holds the shared preferences used for the location filter and the change listener; null until
   * onActivityCreated.
   */
  public DefaultPreferencesWrapper m_ApplicationPrefs;

  @Override
  public JsonContext.Builder getTrackingParams()
  {
    return CommonHelpers.createRequestHeader("screen_name", "settings_dealfeed");
  }

  @Override
  public JsonContext getOcularContext() {
    JsonContext.Builder b = getTrackingParams();
    return b.build();
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
  {
    setPreferencesFromResource(R.xml.preferences_application, getString(R.string.preferences_application_key));

    findPreference(getString(R.string.preferences_application_auto_scroll_key))
            .setVisible(false);

    m_DefaultNightModeKey = getString(
            R.string.preferences_application_default_night_mode_key);
    ListPreference p = (ListPreference)findPreference(m_DefaultNightModeKey);

    int defaultIndex;
    CharSequence[] entries;
    // From Android Q the list gets a third value, and the default index 2 points at it; before Q
    // the default index 1 selects the second value, "1".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      defaultIndex = 2;
      entries = new CharSequence[]{
              String.valueOf(2),
              String.valueOf(1),
              String.valueOf(-1),
      };
    }
    else {
      defaultIndex = 1;
      entries = new CharSequence[]{
              String.valueOf(2),
              String.valueOf(1)
      };
    }
    // Only the entry values are replaced; the displayed entries come from the XML resource and are
    // matched to these values by index.
    p.setEntryValues(entries);
    // A default is written only when nothing is stored yet, so an earlier choice survives.
    if (TextUtils.isEmpty(p.getValue())) {
      p.setValueIndex(defaultIndex);
    }

    p.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

      @Override
      public boolean onPreferenceChange(Preference preference,
              Object newValue)
      {
        String newNightMode = (String) newValue;
        // The stored string is parsed as an int and compared with AppCompatDelegate's current
        // default night mode; a dialog is shown only when they differ, and it carries the new
        // value as a string.
        int nightMode = Integer.parseInt(newNightMode);
        int currentNightMode = AppCompatDelegate.getDefaultNightMode();
        if (currentNightMode != nightMode) {

          ConfirmationDialogFragment fragment =
                  new ConfirmationDialogFragment();

          Bundle arguments = new Bundle(2);
          arguments.putInt("arg:type", 0);
          arguments.putString("arg:value", newNightMode);
          fragment.setArguments(arguments);
          fragment.show(getFragmentManager(), "ConfirmationDialogFragment");
        }

        // Returning false keeps the stored value unchanged.
        return false;
      }

    });

    String names_preference_key =
            getString(R.string.preferences_application_location_filter_key);

    Preference p2 = findPreference(names_preference_key);
    p2.setVisible(true);

    DefaultPreferencesWrapper dpw = new DefaultPreferencesWrapper(getContext());
    Context context = getContext();
    // The summary starts from the stored location count, which defaults to 0 when none was saved
    // and then shows the root location name.
    int location_count = dpw.preferences.getInt(
            context.getString(R.string.preferences_application_location_count_key), 0);

    String summary = getLocationSummary(location_count);
    p2.setSummary(summary);

    p2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference)
      {
        String location_ids_string =
                m_ApplicationPrefs.getLocationFilter(getContext());

        long[] location_ids = null;
        // An empty filter leaves the ids null; "12,40" becomes {12, 40}, and the array is passed
        // to LocationSelectionActivity.
        if (!TextUtils.isEmpty(location_ids_string)) {
          String[] locationIdStrings =
                  location_ids_string.split(",");
          location_ids = new long[locationIdStrings.length];
          for (int i = 0; i < locationIdStrings.length; ++i) {
            location_ids[i] = Long.parseLong(locationIdStrings[i]);
          }
        }

        LocationSelectionActivity.start(DealFeedSettingsFragment.this,
                location_ids);
        return true;
      }

    });
  }

  // Without selected locations the stored root location name is shown.
  public final String getLocationSummary(int locationCount)
  {
    // Reads the root name from a separate private preferences file, falling back to "1". For any
    // nonzero count the plural resource is formatted with the count, so 3 yields the text for
    // three locations.
    Context context = getContext();
    String summary;

    SharedPreferences preferences =
            context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
    String locationName = preferences.getString("location_root_name", "1");

    if (locationCount == 0) {
      summary = locationName;
    }
    else {
      summary = context.getResources().getQuantityString(
              R.plurals.preferences_application_location_count, locationCount,
              locationCount);
    }
    return summary;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    Activity a = getActivity();
    a.setTitle(R.string.preferences_application);

    m_ApplicationPrefs = new DefaultPreferencesWrapper(getContext());

    Bundle arguments = getArguments();
    // Scrolling happens only on first creation, so a recreated fragment does not scroll again.
    if (savedInstanceState == null && arguments != null) {
      int preferenceId = arguments.getInt("arg:scroll_to_preference");

      // 44809 acts as a sentinel: any id not listed below keeps it, and no scroll is attempted.
      int preferenceKeyId = 44809;
      switch (preferenceId) {
      case 44801:
        preferenceKeyId = R.string.preferences_application_start_tab_key;
        break;
      case 44803:
        preferenceKeyId = R.string.preferences_application_include_expired_deals_key;
        break;
      case 44804:
        preferenceKeyId = R.string.preferences_application_include_expired_discussions_key;
        break;
      case 44805:
        preferenceKeyId = R.string.preferences_application_include_local_deals_key;
        break;
      case 44806:
        preferenceKeyId = R.string.preferences_application_show_nsfw_images_key;
        break;
      case 44807:
        preferenceKeyId = R.string.preferences_application_default_night_mode_key;
        break;
      }

      if (preferenceKeyId != 44809) {
        String key = getString(preferenceKeyId);
        // Scroll now if the list exists, otherwise once it is created.
        scrollToPreference(key);
      }

    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only this request code is handled here, and only with result data; every result still
    // reaches the superclass below.
    if (requestCode == 22149 && data != null) {
      Context context = getContext();

      String previousLocationIdsString =
              m_ApplicationPrefs.getLocationFilter(context);

      long[] location_ids = data.getLongArrayExtra(
              "com.tippingcanoe.mydealz.extra:location_ids");
      int location_count = data.getIntExtra(
              "com.tippingcanoe.mydealz.extra:location_count", 0);

      DefaultPreferencesWrapper.DefaultPreferencesEditor editor =
              m_ApplicationPrefs.edit();

      // Ids are joined with a trailing comma that is then cut off: {12, 40} gives "12,40," and
      // then "12,40". Null or empty ids store an empty string.
      String location_ids_string = "";
      if (location_ids != null && location_ids.length > 0) {
        StringBuilder sb = new StringBuilder();
        for (long location_id : location_ids) {
          sb.append(location_id);
          sb.append(",");
        }

        String intermediate = sb.toString();
        location_ids_string = intermediate.substring(0, intermediate.length() - 1);
      }

      // The filter string and the count are written in one editor and applied together.
      editor.editor.putString(context.getString(R.string.preferences_application_location_filter_key), location_ids_string);
      editor.editor.putInt(context.getString(R.string.preferences_application_location_count_key), location_count);
      editor.editor.apply();

      String newLocationIdsString =
              m_ApplicationPrefs.getLocationFilter(context);

      // The two checks compare the strings in both directions, so a null on either side still
      // counts as a change when the other is non-null; equal strings leave reload false.
      boolean reload = false;
      if (previousLocationIdsString != null && !previousLocationIdsString.equals(newLocationIdsString)) {
        reload = true;
      }
      else if (newLocationIdsString != null && !newLocationIdsString.equals(previousLocationIdsString)) {
        reload = true;
      }

      if (reload) {
        DeleteIntentService.enqueueDeleteThreads(context,
                "com.tippingcanoe.mydealz.intent.action:delete_thread_lists", 0L);
      }

      // The summary is rebuilt from the returned count, not from the stored string.
      String summary = getLocationSummary(location_count);
      Preference p = findPreference(getString(R.string.preferences_application_location_filter_key));
      p.setSummary(summary);
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean usesDivider()
  {
    return false;
  }

  @Override
  public void onPause()
  {
    // Unregistering here pairs with registering in onResume, so changes are handled only while the
    // fragment is resumed.
    m_ApplicationPrefs.preferences.unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    Activity activity = requireActivity();
    Analytics.logScreenView(activity, "settings_dealfeed");
    m_ApplicationPrefs.preferences.registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
          String key)
  {
    sharedPreferences.toString();
    Context context = getContext();
    // The listener can be called while the fragment has no context; that case is logged with the
    // key and ignored.
    if (context == null) {
      AppProviders.logException(
              new OnSharedPreferenceChangedNullContextException(key));
      return;
    }

    Resources resources = context.getResources();
    if (resources == null) {
      AppProviders.logException(
              new OnSharedPreferenceChangedNullResourcesException(key));
      return;
    }

    // Each feed filter key records its new value as an analytics user property and queues deletion
    // of thread lists; the booleans read as true when the key is absent.
    if (key.equals(resources.getString(R.string.preferences_application_include_expired_deals_key)))
    {
      boolean show_expired_deals = sharedPreferences.getBoolean(key, true);
      Analytics.setUserProperty(context, "show_expired_deals", show_expired_deals);

      DeleteIntentService.enqueueDeleteThreads(context,
              "com.tippingcanoe.mydealz.intent.action:delete_thread_lists", 0L);
    }
    else if (key.equals(resources.getString(R.string.preferences_application_include_local_deals_key)))
    {
      boolean show_local_deals = sharedPreferences.getBoolean(key, true);
      Analytics.setUserProperty(context, "show_local_deals", show_local_deals);

      DeleteIntentService.enqueueDeleteThreads(context,
              "com.tippingcanoe.mydealz.intent.action:delete_thread_lists", 0L);

      // Changing the local deals setting also refreshes the location filter summary from the
      // stored count.
      int location_count = m_ApplicationPrefs.preferences.getInt(
              context.getString(R.string.preferences_application_location_count_key), 0);

      String summary = getLocationSummary(location_count);
      Preference p = findPreference(resources.getString(R.string.preferences_application_location_filter_key));
      p.setSummary(summary);
    }
    else if (key.equals(resources.getString(R.string.preferences_application_include_expired_discussions_key)))
    {
      boolean show_expired_discussions =
              sharedPreferences.getBoolean(key, true);
      Analytics.setUserProperty(context, "show_expired_discussions", show_expired_discussions);

      // This key passes 3 rather than 0 as the last argument of the delete request.
      DeleteIntentService.enqueueDeleteThreads(context,
              "com.tippingcanoe.mydealz.intent.action:delete_thread_lists", 3L);
    }
    else if (key.equals(resources.getString(R.string.preferences_application_show_nsfw_images_key)))
    {
      // The NSFW image setting falls back to a resource default instead of true, and it queues no
      // deletion.
      boolean default_show_nsfw_images = context.getResources().getBoolean(R.bool.show_nsfw_images_by_default);
      boolean show_nsfw_images = sharedPreferences.getBoolean(key, default_show_nsfw_images);
      Analytics.setUserProperty(context, "show_nsfw_images", show_nsfw_images);
    }
  }
}
