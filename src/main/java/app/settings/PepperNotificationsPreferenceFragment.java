/*
 * Shows the signed-in user's notification settings as a preference screen, with one category per
 * activity group and one multi-choice channel preference per activity type. A loader fetches the
 * groups, and onLoadResult stores them in activityGroups. populatePreferences then rebuilds the
 * whole screen from that array, which is also saved and restored so that a recreated fragment can
 * rebuild without fetching again. Tapping a type opens NotificationChannelDialogFragment, whose
 * first item gates the others, and a confirmed change passes through the preference's change
 * listener before the values are set. Login state decides whether loading starts, and a successful
 * login result restarts it.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentManager;
import androidx.preference.MultiSelectListPreferenceDialogFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.api.object.ActivityTypeChannelConfigurationField;
import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.object.PepperActivityType;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.NotificationChannelPreference;
import com.pelnono.apps.android.widget.PepperPreferenceCategory;
import com.tippingcanoe.mydealz.R;

import app.batch.RefreshListener;
import app.CoroutineUtilsKt;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.Analytics;
import app.ixdetix.ErrorHandler;
import app.sync.task.ActivityGroupsTask;
import app.tasks.runner.Loader;
import app.ui.emptystate.LoaderListFragment;
import app.work.schedule.WorkManagerProvider;

import java.util.Set;

import javax.inject.Inject;


/**
 * Acts as the refresh target through onRefreshRequested, and handles loader callbacks for its own
 * loader id while passing every other id to the parent class.
 */
public class PepperNotificationsPreferenceFragment extends LoaderListFragment implements RefreshListener {

    /**
     * Saved in onSaveInstanceState and read back in onActivityCreated, so both places must use
     * this same key.
     */
    private static final String STATE_USER_LOGGED_IN = "state:user_logged_in";
    /**
     * Key for the fetched group array, so a restored fragment can rebuild its screen without
     * reloading.
     */
    private static final String STATE_PEPPER_ACTIVITY_GROUPS = "state:pepper_activity_groups";

    /**
     * Tag under which the channel dialog is shown and looked up, which lets
     * onDisplayPreferenceDialog keep at most one open.
     */
    private static final String FRAGMENT_TAG = "com.tippingcanoe.mydealz.preference.PepperNotificationsPreferenceFragment.DialogFragment";

    /**
     * Filled by the injection call in onAttach.
     */
    @Inject
    public WorkManagerProvider workManagerProvider;

    /**
     * Created in onActivityCreated, registered in onResume and unregistered in onPause, so dialog
     * screen views are logged only while this fragment is resumed.
     */
    public FragmentManager.FragmentLifecycleCallbacks backStackListener;
    /**
     * Null until a load succeeds or saved state restores it; populatePreferences iterates it
     * without a null check, so it must be set before that call.
     */
    public PepperActivityGroup[] activityGroups;
    public boolean userLoggedIn;

    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        return CommonHelpers.createRequestHeader("screen_name", "settings_pepper_notifications");
    }

    @Override
    public JsonContext getOcularContext() {
        return getTrackingParams().build();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The root key selects the screen inside the XML that populatePreferences later clears and
        // refills.
        setPreferencesFromResource(R.xml.preferences_pepper_notifications, getString(R.string.preferences_pepper_notifications_key));
    }

    @Override
    public int[] createIdArray(int parentIdArrayInt) {
        // The last slot holds this fragment's own loader id
        int[] ids = new int[parentIdArrayInt + 1];
        // With a parent count of 2, the array has length 3 and this id lands at index 2.
        ids[parentIdArrayInt] = R.id.loader_get_pepper_activity_types;
        return ids;
    }

    @Override
    public void handleLoadFinished(int id, Loader loader, int resultCode, Bundle data) {
        switch (id) {
            case R.id.loader_get_pepper_activity_types:
                // Only this id is handled here; results of any other loader keep the parent's
                // handling.
                onLoadResult(resultCode, data);
                break;
            default:
                super.handleLoadFinished(id, loader, resultCode, data);
        }
    }

    @Override
    public void handleLoaderReset(int id, Loader loader) {
        switch (id) {
            case R.id.loader_get_pepper_activity_types:
                // The loaded groups are already held in activityGroups, so a reset of this loader
                // needs no cleanup.
                break;
            default:
                super.handleLoaderReset(id, loader);
        }
    }

    @Override
    public Loader createLoader(int id, Bundle arguments) {
        switch (id) {
            case R.id.loader_get_pepper_activity_types:
                // The arguments bundle is passed through as is; loadPepperActivityTypes always
                // passes null.
                return new ActivityGroupsTask(getContext(), arguments);
            default:
                return super.createLoader(id, arguments);
        }
    }

    public final void populatePreferences() {
        final PreferenceScreen prefScreen = getPreferenceScreen();
        // Clearing first lets every call rebuild from activityGroups without duplicating
        // categories or preferences.
        prefScreen.removeAll();
        Context ctx = prefScreen.getContext();

        for (PepperActivityGroup activityGroup : activityGroups) {
            PepperPreferenceCategory prefCategory = new PepperPreferenceCategory(ctx);
            // Group keys use the "pepper_notifications_group_" prefix so they never equal a type
            // key; a group with id 3 gets the key "pepper_notifications_group_3".
            prefCategory.setKey(CommonHelpers.newBuilder("pepper_notifications_group_").append(activityGroup.id).toString());
            prefCategory.setTitle(activityGroup.title);
            prefScreen.addPreference(prefCategory);

            for (PepperActivityType activityType : activityGroup.activityTypes) {

                // A type without channel fields gets a count of 0, and the channel loop below is
                // skipped for it.
                int channelCount = activityType.channelFields != null ? activityType.channelFields.length : 0;
                NotificationChannelPreference channelPreference = new NotificationChannelPreference(ctx, channelCount);

                // For example, type id 7 gives the key "pepper_notifications_7"; the dialog later
                // finds this preference again through this key.
                channelPreference.setKey(CommonHelpers.newBuilder("pepper_notifications_").append(activityType.id).toString());
                channelPreference.setTitle(activityType.title);

                //Enable (or not) the channels of this activity type
                channelPreference.activityEnabled = activityType.enabled;
                // Order matters: the channel loop below runs after this and sets emailChecked and
                // pushChecked from each field's activated flag whatever enabled is, and also adds
                // activated channels to the selected values.
                if (activityType.enabled) {
                    //Add the default "bell" channel to the selected values
                    channelPreference.getValues().add("bell");
                } else {
                    channelPreference.getValues().remove("bell");
                    channelPreference.emailChecked = false;
                    channelPreference.pushChecked = false;
                }
                // Not persisted, so selections are not written to shared preferences and each
                // rebuild starts from the loaded activity types.
                channelPreference.setPersistent(false);

                channelPreference.setDialogTitle(activityType.title);

                // Create EntryValues Array based on which channel is available for this activity
                if (activityType.channelFields != null) {
                    for (ActivityTypeChannelConfigurationField channelConfig : activityType.channelFields) {
                        String channelTypeName = channelConfig.channelType;
                        String channelLabel = channelConfig.label;
                        boolean channelActivated = channelConfig.activated;

                        // Only "email" and "mobile_push" set the availability and checked flags;
                        // any other channel type still gets an entry below.
                        if (channelTypeName.equals("email")) {
                            channelPreference.emailAvailable = true;
                            channelPreference.emailChecked = channelActivated;
                        } else if (channelTypeName.equals("mobile_push")) {
                            channelPreference.pushAvailable = true;
                            channelPreference.pushChecked = channelActivated;
                        }

                        // entryIndex is the next free slot in the entries and entry values; with three fields, slots 0,
                        // 1 and 2 are filled in field order.
                        channelPreference.getEntries()[channelPreference.entryIndex] = channelLabel;
                        channelPreference.getEntryValues()[channelPreference.entryIndex] = channelTypeName;

                        if (channelActivated) {
                            //Select the activated channel
                            channelPreference.getValues().add(channelTypeName);
                        }

                        channelPreference.entryIndex++;
                        //Once the last channel is added, notify the change
                        if (channelPreference.entryIndex == channelPreference.channelCount) {
                            channelPreference.notifyChanged();
                        }
                    }
                }

                // Each preference gets its own listener bound to this type and its channel fields;
                // the dialog calls it through callChangeListener before applying new values.
                channelPreference.setOnPreferenceChangeListener(new ChannelConfigChangeListener(this, activityType.channelFields, activityType));
                prefCategory.addPreference(channelPreference);
            }
        }

        // Called only after every group and type has been added to the screen.
        showContent();
    }

    public final void loadPepperActivityTypes() {
        // restartLoader discards any running load for this id, so a repeated refresh starts a
        // fresh fetch instead of reusing an old result.
        getLoaderManager().restartLoader(R.id.loader_get_pepper_activity_types, null, loaderCallbacks);
    }

    public final void onLoadResult(int resultCode, Bundle data) {
        switch (resultCode) {
            // Result code 1 is the only success path: the bundle's array replaces activityGroups
            // and the screen is rebuilt.
            case 1:
                activityGroups = (PepperActivityGroup[]) data.getParcelableArray("res_activity_groups");
                populatePreferences();
                break;
            case 10:
            // These two codes clear the login flag before the shared error handling, so a later
            // saved state records the user as logged out.
            case 61519:
                userLoggedIn = false;
                // falls through
            default:
                ErrorHandler.handleError(this, resultCode, data, getOcularContext());
        }
    }

    @Override
    public void onRefreshRequested() {
        // The empty view shows loading while the restarted loader runs.
        emptyView.setType(EmptyView.Type.LOADING);
        reloadContent();
        loadPepperActivityTypes();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(R.string.preferences_pepper_notifications);
        }

        if (savedInstanceState == null) {
            reloadContent();
            // Loading starts only for a logged-in user; otherwise the not-logged-in view is set
            // further down.
            userLoggedIn = AppProviders.isLoggedIn(getContext());
            if (userLoggedIn) {
                loadPepperActivityTypes();
            }
        } else {
            // The current field value is the fallback if the key is missing.
            userLoggedIn = savedInstanceState.getBoolean(STATE_USER_LOGGED_IN, userLoggedIn);

            Parcelable[] parcels = savedInstanceState.getParcelableArray(STATE_PEPPER_ACTIVITY_GROUPS);
            if (parcels != null) {
                // getParcelableArray may return a plain Parcelable[] that cannot be cast as a
                // whole, so each element is cast into a new typed array; three parcels give a
                // three-slot array filled in order.
                if (parcels instanceof PepperActivityGroup[]) {
                    activityGroups = (PepperActivityGroup[]) parcels;
                } else {
                    activityGroups = new PepperActivityGroup[parcels.length];
                    for (int i = 0, to = activityGroups.length; i < to; i++) {
                        activityGroups[i] = (PepperActivityGroup) parcels[i];
                    }
                }
            }

            // Saved groups are reused only when no loader exists for this id; when one does, the
            // screen is left to that loader's result. An empty array builds nothing.
            if (userLoggedIn && activityGroups != null && activityGroups.length > 0) {
                androidx.loader.content.Loader<?> loader = getLoaderManager().getLoader(R.id.loader_get_pepper_activity_types);
                if (loader == null) {
                    populatePreferences();
                }
            }
        }

        // Runs after both the fresh and the restored branch, so a logged-out user ends this method
        // on the not-logged-in view.
        if (!userLoggedIn) {
            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
        }

        backStackListener = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                if (f instanceof NotificationChannelDialogFragment) {
                    // Logs the main screen name for the channel dialog in this callback and the
                    // options screen name in onFragmentResumed.
                    Analytics.logScreenView(requireActivity(), "settings_pepper_notifications");
                }
            }

            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f instanceof NotificationChannelDialogFragment) {
                    Analytics.logScreenView(requireActivity(), "settings_pepper_notifications_options");
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only this request code is handled; with RESULT_OK the user is treated as logged in
            // and loading starts, while any other result leaves the current view.
            case 49749:
                if (resultCode == Activity.RESULT_OK) {
                    userLoggedIn = true;
                    emptyView.setType(EmptyView.Type.LOADING);
                    loadPepperActivityTypes();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs before any later lifecycle step can use workManagerProvider.
        CoroutineUtilsKt.inject(this);
    }

    @Override
    public void onPause() {
        FragmentManager m = getFragmentManager();
        if (m != null) {
            // Pairs with the registration in onResume, so each resume adds the callbacks exactly
            // once.
            m.unregisterFragmentLifecycleCallbacks(backStackListener);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(requireActivity(), "settings_pepper_notifications");

        FragmentManager m = getFragmentManager();
        if (m != null) {
            // With false, the callbacks cover only fragments held directly by this manager, which
            // includes the dialog shown by onDisplayPreferenceDialog.
            m.registerFragmentLifecycleCallbacks(backStackListener, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_USER_LOGGED_IN, userLoggedIn);
        // The array is saved even when null; on restore, a null read skips group recovery.
        outState.putParcelableArray(STATE_PEPPER_ACTIVITY_GROUPS, activityGroups);
    }

    @Override
    public EmptyView.Type getDefaultEmptyType() {
        return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        final FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // An existing dialog under this tag blocks a second one, for example on a quick double
            // tap.
            Fragment f = fm.findFragmentByTag(FRAGMENT_TAG);
            if (f == null) {
                // When isStateSaved() reports true, the exception is logged and no dialog is shown.
                if (fm.isStateSaved()) {
                    AppProviders.logException(new FragmentManagerStateSavedException());
                    return;
                }
                NotificationChannelDialogFragment dialogFragment = new NotificationChannelDialogFragment();
                Bundle args = new Bundle(1);
                // The preference dialog base class finds its preference through the "key" argument
                // and the target fragment, so both must be set before showing.
                args.putString("key", preference.getKey());
                dialogFragment.setArguments(args);
                dialogFragment.setTargetFragment(this, 0);
                dialogFragment.show(fm, FRAGMENT_TAG);
            }
        }
    }

    @Override
    public boolean usesDivider() {
        return false;
    }

    /**
     * Multi-choice dialog for one channel preference that keeps its own checked array rather than
     * the base class state, and disables every item after the first while the first is unchecked.
     */
    public static class NotificationChannelDialogFragment extends MultiSelectListPreferenceDialogFragmentCompat {
        /**
         * Cleared on create and on close; onDialogClosed applies values only while it is true.
         */
        public boolean preferenceChanged;
        /**
         * One flag per entry, parallel to entries and entryValues; index 0 gates all the others.
         */
        public boolean[] checkedItems;
        public CharSequence[] entries;
        public CharSequence[] entryValues;

        @Override
        public void onDialogClosed(boolean positiveResult) {
            NotificationChannelPreference preference = (NotificationChannelPreference) getPreference();
            if (positiveResult && preferenceChanged) {
                ArraySet<String> values = new ArraySet<>(0);
                // For example, checkedItems {true, false, true} yields a set holding
                // entryValues[0] and entryValues[2].
                for (int i = 0, to = checkedItems.length; i < to; i++) {
                    if (checkedItems[i]) {
                        values.add(entryValues[i].toString());
                    }
                }
                // The change listener may refuse the set, in which case the preference keeps its
                // old values.
                if (preference.callChangeListener(values)) {
                    preference.setValues(values);
                }
            }

            // Reset so that a later close without edits does not reapply values.
            preferenceChanged = false;
        }

        @Override
        public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
            Context c = builder.getContext();

            // Reads the multi-choice row layout from the current AlertDialog style, falling back
            // to 0 when the theme defines none.
            final TypedArray a = c.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
            int defaultAlertRID = a.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
            a.recycle();

            ArrayAdapter<CharSequence> devicesChoicesAdapter =
                    new ArrayAdapter<CharSequence>(c, defaultAlertRID, android.R.id.text1, entries) {
                        @Override
                        public long getItemId(int position) {
                            // Positions serve as ids, which hasStableIds below declares stable.
                            return position;
                        }

                        @Override
                        public boolean hasStableIds() {
                            return true;
                        }

                        @Override
                        public boolean areAllItemsEnabled() {
                            // Reporting false whenever the first item is unchecked makes the list
                            // ask isEnabled for each row.
                            return checkedItems[0];
                        }

                        @Override
                        public boolean isEnabled(int position) {
                            // Item 0 is always enabled and the others only while item 0 is
                            // checked; with checkedItems[0] false, rows 1 and 2 are disabled.
                            return position == 0 || checkedItems[0];
                        }

                        @Override
                        public View getView(final int position, View convertView, ViewGroup parent) {
                            final CheckedTextView result = (CheckedTextView) super.getView(position, convertView, parent);

                            // Check and enabled state come from checkedItems on every bind, since
                            // a recycled view may still carry another row's state.
                            result.setChecked(checkedItems[position]);
                            result.setEnabled(position == 0 || checkedItems[0]);

                            return result;
                        }
                    };

            // No click listener is passed here; clicks go to the listener set in onCreateDialog.
            builder.setAdapter(devicesChoicesAdapter, null);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // onCreate runs before onCreateDialog, so entries and checkedItems already exist when
            // onPrepareDialogBuilder builds the adapter.
            if (savedInstanceState == null) {

                NotificationChannelPreference preference = (NotificationChannelPreference) getPreference();
                if (preference.getEntries() == null || preference.getEntryValues() == null) {
                    throw new IllegalStateException("MultiSelectListPreference requires an entries array and an entryValues array.");
                }
                entries = preference.getEntries();
                entryValues = preference.getEntryValues();
                final int count = entries.length;
                final Set<String> values = preference.getValues();

                checkedItems = new boolean[count];
                for (int i = 0; i < count; i++) {
                    // An entry is checked when its value is in the preference's current set; with
                    // three entries and a set holding only entryValues[1], this gives {false,
                    // true, false}.
                    checkedItems[i] = values.contains(entryValues[i].toString());
                }
                preferenceChanged = false;
            } else {
                // Restored state replaces reading the preference, which keeps edits made before
                // recreation.
                checkedItems = savedInstanceState.getBooleanArray("state:values");
                preferenceChanged = savedInstanceState.getBoolean("state:changed", false);
                entries = savedInstanceState.getCharSequenceArray("state:entries");
                entryValues = savedInstanceState.getCharSequenceArray("state:entry_values");
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
            // Replaces the list's item click handling with ItemCheckListener, bound to this
            // fragment and this dialog.
            dialog.getListView().setOnItemClickListener(new ItemCheckListener(this, dialog));
            return dialog;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // These keys must match the ones read back in onCreate.
            outState.putBooleanArray("state:values", checkedItems);
            outState.putBoolean("state:changed", preferenceChanged);
            outState.putCharSequenceArray("state:entries", entries);
            outState.putCharSequenceArray("state:entry_values", entryValues);
        }
    }
}
