/*
 * Hosts every settings screen in one toolbar activity. Static factories build intents whose
 * boolean extras pick which preference fragment onCreate shows first. Preference-screen clicks are
 * routed through onPreferenceStartScreen, which either pushes a sub-fragment onto the back stack
 * or handles the key itself. The privacy screen is driven by a UserPrivacyChoicesViewModel whose
 * state is observed only once, both after a click and after re-creation. Confirmation dialogs
 * report back through onConfirmed, which pops a sub-screen or saves the night mode and relaunches
 * the app.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceScreen;

import com.tippingcanoe.mydealz.R;
import com.pelnono.presentation.mssu.MssuActivity;

import dagger.android.DispatchingAndroidInjector;

import app.CoroutineUtilsKt;
import app.zalletor.PrivacyChoicesHandler;
import app.zalletor.UserPrivacyChoicesOptionsFragment;
import app.zalletor.UserPrivacyChoicesViewModel;
import app.remote.api.ConfirmationDialogFragment;
import app.di.AppProviders;
import app.common.DefaultPreferencesWrapper;
import app.presentation.activity.PreferencesObserver;
import app.header.ToolbarActivity;
import app.settings.PepperNotificationsPreferenceFragment;
import app.settings.CacheSettingsFragment;
import app.settings.DealFeedSettingsFragment;
import app.settings.NotificationSettingsFragment;
import app.settings.SettingsFragment;
import app.ui.emptystate.EmptyStateFragment;
import app.ixdetix.Analytics;
import app.ixdetix.emptystate.EmptyStateActions;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import javax.inject.Inject;

public class PreferenceActivity extends ToolbarActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback, ConfirmationDialogFragment.ConfirmationDialogListener, EmptyStateActions, HasAndroidInjector {

    /**
     * Returned from androidInjector(), so fragments hosted here can obtain their own Dagger
     * injections through this activity.
     */
    @Inject public DispatchingAndroidInjector<Object> injector;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    @Inject
    public PrivacyChoicesHandler privacyChoicesHandler;
    /**
     * Created in onCreate from viewModelFactory. Until then it is null, which observeViewModel
     * tolerates.
     */
    public UserPrivacyChoicesViewModel viewModel;

    public static Intent createIntent(final Context context) {
        return new Intent(context, PreferenceActivity.class);
    }

    public static Intent createGeneralSettingsIntent(final Context context) {
        final Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_general_settings", true);
        return intent;
    }

    public static Intent createThreadListSettingsIntent(final Context context) {
        final Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_thread_list_settings", true);
        return intent;
    }

    /**
     * Both branches build the same general-settings intent. The flag only adds the scroll target
     * 44807. Without it, onCreate falls back to 44809.
     */
    public static void startGeneralSettings(Activity activity, boolean scrollToChatPreference) {
        Intent intent;

        if (scrollToChatPreference) {
            intent = createGeneralSettingsIntent(activity);
            intent.putExtra("com.tippingcanoe.mydealz.extra:scroll_to_preference", 44807);
        }
        else {
            intent = createGeneralSettingsIntent(activity);
        }

        activity.startActivity(intent);
    }

    /**
     * Starts the activity directly from any context. If an existing instance receives the intent
     * through onNewIntent, only this extra is handled there.
     */
    public static void openPepperNotificationSettings(final Context context) {
        final Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_pepper_notification_settings", true);
        context.startActivity(intent);
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        return CommonHelpers.createRequestHeader("screen_name", "settings");
    }

    @Override
    public JsonContext getOcularContext() {
        return getTrackingParams().build();
    }

    /**
     * Compares the clicked screen's key against string resources in a fixed order. Four keys push
     * a fragment through showPreferenceFragment. The privacy and account keys are handled in place
     * and return true without pushing anything. Any other key returns false, leaving the default
     * handling to the preference library.
     */
    @Override
    public boolean onPreferenceStartScreen(final PreferenceFragmentCompat caller, final PreferenceScreen pref) {
        final String key = pref.getKey();
        EmptyStateFragment fragment;

        if (getString(com.tippingcanoe.mydealz.R.string.preferences_application_key).equals(key)) {
            Analytics.logOpenDealfeedSettings(getBaseContext());
            fragment = new DealFeedSettingsFragment();
        }
        else if (getString(com.tippingcanoe.mydealz.R.string.preferences_android_notifications_key).equals(key)) {
            Analytics.logEvent(getBaseContext(), "open_settings_notif_app", null);
            fragment = new NotificationSettingsFragment();
        }
        else if (getString(com.tippingcanoe.mydealz.R.string.preferences_pepper_notifications_key).equals(key)) {
            Analytics.logOpenNotifSettings(getBaseContext());
            fragment = new PepperNotificationsPreferenceFragment();
        }
        else if (getString(com.tippingcanoe.mydealz.R.string.preferences_cache_key).equals(key)) {
            Analytics.logEvent(getBaseContext(), "open_settings_appdata", null);
            fragment = new CacheSettingsFragment();
        }
        else if (getString(com.tippingcanoe.mydealz.R.string.preferences_privacy_key).equals(key)) {
            // A user id of -1 means nobody is signed in, so logged_in is recorded as false in that
            // case.
            long userId = AppProviders.getUserIdOrDefault(this);
            Analytics.setUserProperty(this, "logged_in", userId != -1);
            privacyChoicesHandler.onDismiss();
            // The options screen is requested from the view model rather than pushed here.
            // observeViewModel then makes sure this activity reacts to the resulting state.
            viewModel.onPrivacyChoicesOptionsScreenRequested();
            observeViewModel();
            return true;
        }
        else if (getString(com.tippingcanoe.mydealz.R.string.preferences_account_key).equals(key)) {
            long userId = AppProviders.getUserIdOrDefault(this);
            // A signed-in user goes to profile editing. Otherwise MssuActivity is started with the
            // settings tracking context.
            if (userId != -1) {
                Analytics.logEvent(getBaseContext(), "open_settings_account", null);
                AdvancedUserProfileEditionActivity.start(this, userId);
            }
            else {
                final MssuActivity.Companion companion = MssuActivity.Companion;
                companion.start(this, getOcularContext());
            }
            return true;
        }
        else {
            return false;
        }
        showPreferenceFragment(fragment, key);
        return true;
    }

    /**
     * Uses replace plus addToBackStack, with the key as both the fragment tag and the back-stack
     * entry name. Back returns to the previous preference screen rather than closing the activity.
     */
    public final void showPreferenceFragment(Fragment fragment, String key) {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction fragmentTransactionBuilder = fm.beginTransaction();
        fragmentTransactionBuilder.replace(R.id.content, fragment, key);
        fragmentTransactionBuilder.addToBackStack(key);
        fragmentTransactionBuilder.commit();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so viewModelFactory is set before the
        // ViewModelProvider below uses it.
        CoroutineUtilsKt.inject(this);
        super.onCreate(savedInstanceState);
        // The key depends only on the class, so each store holds one instance.
        UserPrivacyChoicesViewModel viewModel1 = new ViewModelProvider(this, viewModelFactory).get(UserPrivacyChoicesViewModel.class);
        this.viewModel = viewModel1;
        // On a fresh start the extras are tested in order and the first true one wins. For
        // example, an intent carrying both show_general_settings and show_thread_list_settings
        // gets a DealFeedSettingsFragment with the scroll argument. With no flag set,
        // SettingsFragment is shown.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransactionBuilder = fm.beginTransaction();
            Fragment fragment;

            if (intent.getBooleanExtra("com.tippingcanoe.mydealz.extra:show_pepper_notification_settings", false)) {
                fragment = new PepperNotificationsPreferenceFragment();
            }
            else if (intent.getBooleanExtra("com.tippingcanoe.mydealz.extra:show_general_settings", false)) {
                // 44809 is used whenever the caller did not ask for a specific preference to
                // scroll to.
                int scrollToPreference = intent.getIntExtra("com.tippingcanoe.mydealz.extra:scroll_to_preference", 44809);

                fragment = new DealFeedSettingsFragment();

                Bundle bundle = new Bundle(1);
                bundle.putInt("arg:scroll_to_preference", scrollToPreference);
                fragment.setArguments(bundle);
            }
            else if (intent.getBooleanExtra("com.tippingcanoe.mydealz.extra:show_thread_list_settings", false)) {
                fragment = new DealFeedSettingsFragment();
            }
            else if (intent.getBooleanExtra("com.tippingcanoe.mydealz.extra:show_push_notifications_settings", false)) {
                fragment = new NotificationSettingsFragment();
            }
            else if (intent.getBooleanExtra("com.tippingcanoe.mydealz.extra:show_notifications_settings", false)) {
                fragment = new PepperNotificationsPreferenceFragment();
            }
            else if (intent.getBooleanExtra("com.tippingcanoe.mydealz.extra:show_application_data_settings", false)) {
                fragment = new CacheSettingsFragment();
            }
            else {
                fragment = new SettingsFragment();
            }
            // 1 is the "add" operation
            fragmentTransactionBuilder.add(R.id.content, fragment, "PepperNotificationsPreferenceFragment");
            // Every initial fragment is added under the same tag, whatever its type.
            fragmentTransactionBuilder.commit();

        }
        else if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof UserPrivacyChoicesOptionsFragment) {
            // LiveData observers are tied to the destroyed activity's lifecycle. When the restored
            // content is the privacy options fragment, the title and the subscription must both be
            // set up again here.
            setTitle(com.tippingcanoe.mydealz.R.string.activity_title_settings);
            observeViewModel();
        }
    }

    /**
     * This may be called both after a privacy click and from onCreate. Without the observer check,
     * each repeat click would add another PreferencesObserver and react to every state change more
     * than once.
     */
    public final void observeViewModel() {
        UserPrivacyChoicesViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData state = viewModel.getState();
            // Only subscribe while nothing observes the state yet
            if (!state.hasObservers()) {
                state.observe(this, new PreferencesObserver(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "settings");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("com.tippingcanoe.mydealz.extra:show_pepper_notification_settings", false)) {
            showPreferenceFragment(new PepperNotificationsPreferenceFragment(), getString(com.tippingcanoe.mydealz.R.string.preferences_pepper_notifications_key));
        }
    }

    @Override
    public void onConfirmed(int which, String value) {
        switch(which) {
            case 3:
                setTitle(com.tippingcanoe.mydealz.R.string.activity_title_settings);
                getSupportFragmentManager().popBackStack();
                break;

            case 0:
                Context context = getBaseContext();
                DefaultPreferencesWrapper prefs = new DefaultPreferencesWrapper(context);
                // value must be a decimal integer string. Integer.parseInt throws
                // NumberFormatException otherwise, before anything is saved.
                int nightMode = Integer.parseInt(value);
                DefaultPreferencesWrapper.DefaultPreferencesEditor prefsEditor = prefs.edit();
                // The mode is stored as a string under application_default_night_mode and then
                // applied process-wide through AppCompatDelegate.
                prefsEditor.editor.putString("application_default_night_mode", String.valueOf(nightMode));
                prefsEditor.editor.apply();
                AppCompatDelegate.setDefaultNightMode(nightMode);

                // Relaunch the app so the new night mode applies everywhere
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tippingcanoe.mydealz");
                // NEW_TASK together with CLEAR_TOP starts the launcher activity fresh. finish()
                // then removes this screen from the old stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }
}
