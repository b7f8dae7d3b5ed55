/*
 * Builds the profile settings preference screen from an XML resource and sets up each entry:
 * tinted icons, intents to the account settings, email, password, followed-users and muted-users
 * activities, and a listener object on the logout entry. Whether the email and password entries
 * are allowed comes from the account's edit permissions, read once while the preferences are
 * created. The account settings intent is only attached when the user id is not -1. Analytics
 * report the screen under the name settings_profile.
 */
package app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.preference.Preference;

import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.DrawableHelpers;
import app.ui.emptystate.EmptyStateFragment;

import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity;
import com.pelnono.apps.android.app.activity.EditUserAccountInfoActivity;
import com.pelnono.apps.android.app.activity.MutedUsersActivity;
import com.pelnono.apps.android.app.activity.SubscriptionsActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.tippingcanoe.mydealz.R;

public class EditProfileSettingsFragment extends EmptyStateFragment {

    public EditProfileSettingsFragment() {
    }

    @Override
    public JsonContext.Builder getAnalyticsScreen() {
        // Both analytics methods share this builder, since getAnalyticsInfo just builds it, so the
        // screen name lives in one place.
        return CommonHelpers.createRequestHeader("screen_name", "settings_profile");
    }

    @Override
    public JsonContext getAnalyticsInfo() {
        return getAnalyticsScreen().build();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Preferences are inflated first, and every key looked up below must exist in this XML
        // because each result is used directly.
        addPreferencesFromResource(R.xml.preferences_edit_profile);

        Context context = getContext();
        // One tint color, read from resources, is applied to every icon on this screen, including
        // the logout icon.
        int tintColor = context.getColor(R.color.preference_screen_icon);

        // Edit Account Settings
        Preference editAccountSettings = findPreference(getString(R.string.preferences_edit_profile_account_settings_key));
        Drawable editAccountSettingsIcon = DrawableHelpers.getDrawable(context, R.drawable.ic_account_settings);
        // Tinting is skipped for a null drawable, which is still passed to setIcon.
        if (editAccountSettingsIcon != null) {
            DrawableHelpers.tint(editAccountSettingsIcon, tintColor, true);
        }
        editAccountSettings.setIcon(editAccountSettingsIcon);

        long userId = AppProviders.getUserId(context);
        // A user id of -1 is treated as absent, so no account settings intent is created for it.
        if (userId != -1) {
            Intent intent = EditAccountSettingsActivity.createIntent(context, userId);
            editAccountSettings.m = intent;
        }

        // Both flags start false, so when no auth account exists and the exception below is
        // swallowed, the email and password entries both get false.
        boolean allowChangeEmail = false;
        boolean allowChangePassword = false;
        try {
            boolean[] allowed = AppProviders.getEditPermissions(context);

            // Index 2 overrides the other two: {true, false, false} allows email only, while any
            // array with index 2 true allows neither.
            boolean editingDisabled = allowed[2];
            allowChangeEmail = allowed[0] && !editingDisabled;
            allowChangePassword = allowed[1] && !editingDisabled;
        } catch (AccountUtils.NoAuthAccountFoundException ignored) {}

        // Change Email
        Preference changeEmail = findPreference(getString(R.string.preferences_edit_profile_change_email_key));
        Drawable changeEmailIcon = DrawableHelpers.getDrawable(context, R.drawable.ic_envelope_24dp);
        if (changeEmailIcon != null) {
            DrawableHelpers.tint(changeEmailIcon, tintColor, true);
        }
        changeEmail.setIcon(changeEmailIcon);

        // The email and password entries open the same activity and differ only in the edit_type
        // extra value, 57344 here and 57345 below.
        Intent changeEmailIntent = new Intent(context, EditUserAccountInfoActivity.class);
        changeEmailIntent.putExtra("com.tippingcanoe.mydealz.extra:edit_type", 57344);
        changeEmail.m = changeEmailIntent;
        changeEmail.H(allowChangeEmail);

        // Change Password
        Preference changePassword = findPreference(getString(R.string.preferences_edit_profile_change_password_key));
        Drawable changePasswordIcon = DrawableHelpers.getDrawable(context, R.drawable.ic_lock);
        if (changePasswordIcon != null) {
            DrawableHelpers.tint(changePasswordIcon, tintColor, true);
        }
        changePassword.setIcon(changePasswordIcon);

        Intent changePasswordIntent = new Intent(context, EditUserAccountInfoActivity.class);
        changePasswordIntent.putExtra("com.tippingcanoe.mydealz.extra:edit_type", 57345);
        changePassword.m = changePasswordIntent;
        changePassword.H(allowChangePassword);

        // Followed Users
        Preference followedUsers = findPreference(getString(R.string.preferences_edit_profile_followed_users_key));
        Drawable followedUsersIcon = DrawableHelpers.getDrawable(context, R.drawable.ic_followers_24dp);
        if (followedUsersIcon != null) {
            DrawableHelpers.tint(followedUsersIcon, tintColor, true);
        }
        followedUsers.setIcon(followedUsersIcon);

        // Followed and muted user entries carry plain intents with no extras and no permission
        // check.
        followedUsers.m = new Intent(context, SubscriptionsActivity.class);

        // Muted Users
        Preference mutedUsers = findPreference(getString(R.string.preferences_edit_profile_muted_users_key));
        Drawable mutedUsersIcon = DrawableHelpers.getDrawable(context, R.drawable.ic_muted_users_settings_24dp);
        if (mutedUsersIcon != null) {
            DrawableHelpers.tint(mutedUsersIcon, tintColor, true);
        }
        mutedUsers.setIcon(mutedUsersIcon);

        mutedUsers.m = new Intent(context, MutedUsersActivity.class);

        // Logout
        Preference logout = findPreference(getString(R.string.preferences_edit_profile_logout_key));
        // Logout gets no intent; a LogoutPreferenceClickListener built with this fragment is
        // stored on it instead.
        logout.f_4 = new LogoutPreferenceClickListener(this);

        // The value read from the logout preference is wrapped so one bold span can cover it from
        // 0 to its full length.
        SpannableString logoutText = new SpannableString(logout.h_2);
        logoutText.setSpan(new StyleSpan(Typeface.BOLD), 0, logoutText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        logout.M(logoutText);
        // Unlike the other entries, the logout icon is not loaded here but taken from the
        // preference itself, then tinted.
        DrawableHelpers.tint(logout.getIcon(), tintColor, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, so the base view setup happens before this background
        // change.
        listView.setBackgroundResource(R.color.edit_user_profile_background);
    }

    @Override
    public boolean isSubScreen() {
        return true;
    }
}
