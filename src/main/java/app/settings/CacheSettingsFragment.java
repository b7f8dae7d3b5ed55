/*
 * Shows a preferences screen of local data: three summaries report stored member, thread and
 * comment counts, and two preferences start clearing tasks. Each task runs as a loader keyed by an
 * id. createLoader maps each id to a task, createIdArray registers the ids with the base class,
 * and handleLoadFinished routes results back. onCreate looks up the count preferences,
 * onActivityCreated sets them to a loading text and restarts the count loader, and
 * updateEntryCounts replaces that text with the counts or an error. The fields holding the
 * preferences are filled in onCreate and may stay null, so every use checks them first.
 */
package app.settings;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.preference.Preference;

import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.Analytics;
import f.a.g.a.h.a.loaders.ClearCacheTask;
import f.a.g.a.h.a.loaders.ClearImageCacheTask;
import f.a.g.a.h.a.loaders.CountStatsTask;
import app.tasks.runner.Loader;
import app.ui.emptystate.LoaderListFragment;
import com.tippingcanoe.mydealz.R;

public class CacheSettingsFragment extends LoaderListFragment
{
  public static final int defaultLoaderId = 0;

  /**
   * Filled in onCreate from the preference keys; null when the loaded resource has no preference
   * with that key.
   */
  public Preference commentCountPref;
  public Preference threadCountPref;
  public Preference userCountPref;

  @Override
  public JsonContext.Builder getTrackingParams()
  {
    // Tags analytics with the screen name, the same name that onResume logs as a screen view.
    JsonContext.Builder b = CommonHelpers.createRequestHeader(
            "screen_name",
            "settings_applicationdata");
    return b;
  }

  @Override
  public JsonContext getOcularContext() {
    JsonContext.Builder b = getTrackingParams();
    return b.build();
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
  {
    setPreferencesFromResource(R.xml.preferences_cache, getString(R.string.preferences_cache_key));
  }

  @Override
  public int[] createIdArray(int count)
  {
    // Keeps count slots for the base class and appends this screen's three loader ids after them.
    // With count 2 the array has length 5: slots 0 and 1 stay zero here, and the ids fill slots 2,
    // 3 and 4.
    int[] newIds = new int[count + 3];
    int nextArrayIndex = count;
    newIds[nextArrayIndex] = R.id.loader_query_database_entry_count;
    newIds[++nextArrayIndex] = R.id.loader_clear_database_data;
    newIds[++nextArrayIndex] = R.id.loader_clear_image_cache;

    return newIds;
  }

  @Override
  public void handleLoadFinished(int id, Loader loader,
          int resultCode, Bundle resultData)
  {
    // The two clearing loaders need no result handling; only the count loader updates the screen,
    // and unknown ids go to the base class.
    switch (id) {
    case R.id.loader_clear_database_data:
      break;

    case R.id.loader_clear_image_cache:
      break;

    case R.id.loader_query_database_entry_count:
      updateEntryCounts(resultCode, resultData);
      break;

    default:
      super.handleLoadFinished(id, loader, resultCode, resultData);
    }
  }

  @Override
  public void handleLoaderReset(int id, Loader loader)
  {
    // Each finished loader is destroyed, which resets it: nothing is held for the three ids.
    switch (id) {
    case R.id.loader_clear_database_data:
    case R.id.loader_clear_image_cache:
    case R.id.loader_query_database_entry_count:
      break;

    default:
      super.handleLoaderReset(id, loader);
    }
  }

  @Override
  public Loader createLoader(int id, Bundle cookie)
  {
    switch (id) {
    case R.id.loader_clear_database_data:
      return new ClearCacheTask(getContext(), cookie);

    case R.id.loader_clear_image_cache:
      return new ClearImageCacheTask(getContext(), cookie);

    case R.id.loader_query_database_entry_count:
      return new CountStatsTask(getContext(), cookie);

    default:
      return super.createLoader(id, cookie);
    }
  }

  public final void updateEntryCounts(int resultCode, Bundle stats)
  {
    // A result code of 1 means the bundle holds the three counts; any other code shows the error
    // text on every count preference that exists.
    if (resultCode == 1) {
      Resources res = getResources();

      if (userCountPref != null) {
        int user_count = stats.getInt("arg:member_count");
        // The count is passed both as the plural quantity and as the format argument, so 1 picks
        // the singular form and 5 the plural form where the locale has them.
        userCountPref.setSummary(
                res.getQuantityString(R.plurals.preferences_cache_entry_count_summary, user_count, user_count));
      }

      if (threadCountPref != null) {
        int thread_count = stats.getInt("arg:thread_count");
        threadCountPref.setSummary(
                res.getQuantityString(R.plurals.preferences_cache_entry_count_summary, thread_count, thread_count));
      }

      if (commentCountPref != null) {
        int comment_count = stats.getInt("arg:comment_count");
        commentCountPref.setSummary(
                res.getQuantityString(R.plurals.preferences_cache_entry_count_summary, comment_count, comment_count));
      }
    }
    else {
      String errorText = getString(R.string.preferences_error);
      if (userCountPref != null) {
        userCountPref.setSummary(errorText);
      }

      if (threadCountPref != null) {
        threadCountPref.setSummary(errorText);
      }

      if (commentCountPref != null) {
        commentCountPref.setSummary(errorText);
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    Activity a = getActivity();
    a.setTitle(R.string.preferences_cache);

    // Update the entry counts.
    {
      // The loading text is set before the loader starts, so the summaries show it until
      // updateEntryCounts replaces it.
      String loadingText = getString(R.string.preferences_loading);
      if (userCountPref != null) {
        userCountPref.setSummary(loadingText);
      }

      if (threadCountPref != null) {
        threadCountPref.setSummary(loadingText);
      }

      if (commentCountPref != null) {
        commentCountPref.setSummary(loadingText);
      }

      // restartLoader drops any earlier loader with this id, so the counts are read again each
      // time the activity is created rather than reusing a finished result.
      LoaderManager lm = getLoaderManager();
      Bundle arguments = null;
      lm.restartLoader(R.id.loader_query_database_entry_count,
              arguments, loaderCallbacks);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    userCountPref = findPreference(
            getString(R.string.preferences_cache_user_count_key));

    threadCountPref = findPreference(
            getString(R.string.preferences_cache_thread_count_key));

    commentCountPref = findPreference(
            getString(R.string.preferences_cache_comment_count_key));

    Preference p = findPreference(
            getString(R.string.preferences_cache_image_count_key));
    // The image count preference is hidden, and no loader fills it.
    p.setVisible(false);

    {
      p = findPreference(
              getString(R.string.preferences_cache_delete_database_key));
      if (p != null) {
        p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

          @Override
          public boolean onPreferenceClick(Preference preference)
          {
            // Restarting rather than initialising the loader makes every tap run the clearing task
            // again, even after an earlier run finished; returning true marks the click as
            // handled.
            LoaderManager lm = getLoaderManager();
            Bundle arguments = null;
            lm.restartLoader(R.id.loader_clear_database_data,
                    arguments, loaderCallbacks);
            return true;
          }

        });
      }

      p = findPreference(
              getString(R.string.preferences_cache_clear_image_key));
      if (p != null) {
        p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

          @Override
          public boolean onPreferenceClick(Preference preference)
          {
            // Same pattern as the database clear, using the image cache loader id.
            LoaderManager lm = getLoaderManager();
            Bundle arguments = null;
            lm.restartLoader(R.id.loader_clear_image_cache,
                    arguments, loaderCallbacks);
            return true;
          }

        });
      }
    }
  }

  @Override
  public boolean usesDivider()
  {
    return false;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // requireActivity throws if the fragment is not attached, unlike getActivity in
    // onActivityCreated.
    Activity activity = requireActivity();
    Analytics.logScreenView(activity, "settings_applicationdata");
  }
}
