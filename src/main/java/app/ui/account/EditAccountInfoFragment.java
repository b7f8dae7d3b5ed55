/*
 * Lets a signed-in user change either their e-mail address or their password, with the mode chosen
 * by the int passed as arg:edit_type. onViewCreated sets up the three input fields for that mode.
 * Each edit in the new-value or confirm field re-runs onPrepareOptionsMenu, which decides whether
 * the validate action is enabled. onOptionsItemSelected checks the input, builds a Bundle and
 * starts the R.id.loader_post_user_update loader, which createLoader turns into an
 * EditProfileTask. The task's result comes back through onLoadFinishedWithData to submitUpdate,
 * which closes the activity on success or passes the failure to ErrorHandler. editType is set once
 * in onCreate and drives titles, hints, validation and analytics.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.content.editor.ContentLoaderFragment;
import app.sync.task.EditProfileTask;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.AppHelpers;
import app.ixdetix.Analytics;
import app.ixdetix.DestinationIntents;
import app.ixdetix.ErrorHandler;
import app.batch.EmptyStateHost;

import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

/**
 * Registers itself as the TextWatcher of two inputs, and as an EmptyStateHost so the menu code can
 * tell whether the empty view is covering the form.
 */
public class EditAccountInfoFragment extends ContentLoaderFragment implements TextWatcher, EmptyStateHost {

    // 57344 = edit e-mail address, 57345 = edit password
    public int editType;
    /**
     * Made visible only in password mode. There its trimmed text must be at least 6 characters
     * before an update is sent.
     */
    public EditText currentPasswordInput;
    /**
     * Holds the new e-mail address or password. An update is sent only when its text equals that
     * of confirmInput.
     */
    public EditText newValueInput;
    public EditText confirmInput;
    /**
     * Stays null while the empty state is showing, because onCreateOptionsMenu then inflates no
     * validate item. onPrepareOptionsMenu checks for this null.
     */
    public MenuItem validateMenuItem;


    /**
     * True only while emptyView exists and is VISIBLE. onCreateOptionsMenu uses this to leave out
     * the validate item.
     */
    @Override
    public boolean hasEmptyState() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        final JsonContext.Builder builder = new JsonContext.Builder();
        // Any editType other than 57344 is tracked as settings_password, whereas onResume logs
        // nothing for an unknown type.
        builder.put("screen_name", this.editType == 57344 ? "settings_email" : "settings_password"); //NON-NLS
        return builder;
    }

    /**
     * Returns an array of index + 1 slots. The last slot holds the update loader id and the
     * earlier slots stay 0, so index 2 gives {0, 0, R.id.loader_post_user_update}.
     */
    @Override
    public int[] getLoaderIds3(int index) {
        final int[] loaderIds = new int[index + 1];
        loaderIds[index] = R.id.loader_post_user_update;
        return loaderIds;
    }

    @Override
    public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int resultCode, Bundle resultData) {
        // Routes the update loader's result to submitUpdate and leaves every other id to the
        // superclass.
        switch (id) {
            case R.id.loader_post_user_update:
                submitUpdate(resultCode, resultData);
                break;
            default:
                super.onLoadFinishedWithData(id, loader, resultCode, resultData);
                break;
        }
    }

    @Override
    public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {
        // Nothing is kept from the update loader, so its reset needs no cleanup. Other ids go to
        // the superclass.
        switch (id) {
            case R.id.loader_post_user_update:
                break;
            default:
                super.onLoaderResetWithData(id, loader);
                break;
        }
    }

    @Override
    public app.tasks.runner.Loader createLoader(int id, Bundle arguments) {
        switch (id) {
            case R.id.loader_post_user_update:
                // The arguments are the Bundle built in onOptionsItemSelected: an arg:action code
                // plus the new e-mail address or the three password values.
                return new EditProfileTask(getContext(), arguments);
            default:
                return super.createLoader(id, arguments);
        }
    }




    /**
     * showContent is called before either branch. Result code 1 closes the activity. Any other
     * code passes the code and the result data to ErrorHandler and leaves the form open.
     */
    public final void submitUpdate(int resultCode, Bundle resultData) {

        showContent();

        switch (resultCode) {
            case 1:
                getActivity().finish();
                break;
            default:
                showContent();
                ErrorHandler.handleError(getActivity(), resultCode, resultData, getOcularContext());
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        // getArguments must not be null here. A missing arg:edit_type reads as 0, which
        // onViewCreated treats as unsupported by finishing the activity.
        this.editType = arguments.getInt("arg:edit_type"); //NON-NLS

        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // While the empty state is showing, the superclass menu is used instead of the validate
        // item.
        if (hasEmptyState())
            super.onCreateOptionsMenu(menu, inflater);
        else {
            inflater.inflate(R.menu.fragment_edit_user_account_info, menu);
            this.validateMenuItem = menu.findItem(R.id.menu_validate);

            final Context context = getContext();
            Drawable drawableFromResource = DestinationIntents.getDrawable(context, R.drawable.ic_validate_white_24dp);
            if (drawableFromResource != null)
                DestinationIntents.tintDrawableWithList(drawableFromResource, ContextCompat.getColorStateList(context, R.color.bg_validation_icon), true);
            // Runs even when getDrawable returned null, which leaves the item without an icon.
            this.validateMenuItem.setIcon(drawableFromResource);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_user_account_info, container, false);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Logs the screen every time the fragment resumes. An unsupported edit type logs nothing.
        switch (this.editType) {
            case 57344:
                Analytics.logScreenView(requireActivity(), "settings_email");
                break;
            case 57345:
                Analytics.logScreenView(requireActivity(), "settings_password");
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        final Activity activity = getActivity();
        final Context context = activity.getBaseContext();

        TextView emailView = null;

        // getAccountInfo throws when no signed-in account is found. finish() only asks the
        // activity to close, so the view setup below still runs in that case, and also for
        // unsupported edit types.
        try {
            if (57344 == this.editType) {
                emailView = view.findViewById(R.id.edit_account_info_current_email_address);
                // index 4 of the account data holds the e-mail address
                emailView.setText(AppProviders.getAccountInfo(context)[4]);
                emailView.setVisibility(View.VISIBLE);
            }
            else if (57345 != this.editType)
                activity.finish();

        } catch (AccountUtils.NoAuthAccountFoundException e) {
            activity.finish();
        }

        final TextView additionalInfoView = view.findViewById(R.id.edit_account_info_additional_info);
        this.newValueInput = view.findViewById(R.id.edit_account_info_new_value);
        this.currentPasswordInput = view.findViewById(R.id.edit_account_info_current_password);
        this.newValueInput.addTextChangedListener(this);
        this.confirmInput = view.findViewById(R.id.edit_account_info_confirm_new_value);
        this.confirmInput.addTextChangedListener(this);

        if (57344 == this.editType) {

            activity.setTitle(R.string.activity_title_edit_user_email);
            additionalInfoView.setText(R.string.edit_user_profile_additional_info_email_address);

            this.newValueInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.newValueInput.setHint(R.string.edit_user_profile_new_email_address_hint);
            this.confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.confirmInput.setHint(R.string.edit_user_profile_confirm_new_email_address_hint);

            // One tinted envelope drawable is shared by the address label and both inputs.
            Drawable drawableFromResource = DestinationIntents.getDrawable(context, R.drawable.ic_envelope_24dp);
            if (drawableFromResource != null) {
                DestinationIntents.tintDrawableFromResource(context, drawableFromResource, R.color.edit_account_info_item_icon, false);
                // emailView was assigned in the try block whenever editType is 57344, so it is set
                // here.
                emailView.setCompoundDrawablesWithIntrinsicBounds(drawableFromResource, null, null, null);
                this.newValueInput.setCompoundDrawablesWithIntrinsicBounds(drawableFromResource, null, null, null);
                this.confirmInput.setCompoundDrawablesWithIntrinsicBounds(drawableFromResource, null, null, null);
            }
        }
        else {

            // Password mode is reached for every editType except 57344. Only this branch reveals
            // the current-password field.
            this.currentPasswordInput.setVisibility(View.VISIBLE);

            activity.setTitle(R.string.activity_title_edit_user_password);
            additionalInfoView.setText(R.string.edit_user_profile_additional_info_password);

            // The password variation masks the typed characters in all three fields.
            this.currentPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.newValueInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.newValueInput.setHint(R.string.edit_user_profile_new_password_hint);
            this.confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.confirmInput.setHint(R.string.edit_user_profile_confirm_new_password_hint);

            Drawable drawableFromResource = DestinationIntents.getDrawable(context, R.drawable.ic_lock);
            if (drawableFromResource != null) {
                DestinationIntents.tintDrawableFromResource(context, drawableFromResource, R.color.edit_account_info_item_icon, false);
                this.currentPasswordInput.setCompoundDrawablesWithIntrinsicBounds(drawableFromResource, null, null, null);
                this.newValueInput.setCompoundDrawablesWithIntrinsicBounds(drawableFromResource, null, null, null);
                this.confirmInput.setCompoundDrawablesWithIntrinsicBounds(drawableFromResource, null, null, null);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_validate:
                AppHelpers.hideKeyboard(getActivity());
                final String currentPassword = CommonHelpers.getTrimmedText(this.currentPasswordInput);
                final String newValue = CommonHelpers.getTrimmedText(this.newValueInput);
                final String confirmValue = CommonHelpers.getTrimmedText(this.confirmInput);
                // The new and confirm values must be equal strings before anything is sent.
                final boolean match = TextUtils.equals(newValue, confirmValue);
                // Only password mode has a length rule: the current and the new password must both
                // have at least 6 characters, so e-mail mode always counts as valid. For example,
                // a current value of 8 characters with a new value of 5 gives valid false, because
                // 5 < 6.
                final boolean valid = 57345 != this.editType || !(currentPassword.length() <6 || newValue.length() < 6);

                if (match && valid) {

                    // The empty view switches to LOADING before the request starts.
                    this.emptyView.setType(EmptyView.Type.LOADING);
                    reloadContent();

                    final Bundle arguments;

                    // Each mode builds its own arguments. An editType other than the two supported
                    // values throws here, instead of sending a request.
                    switch (this.editType) {
                        case 57344:
                            arguments = new Bundle(2);
                            arguments.putInt("arg:action", 41106); //NON-NLS
                            arguments.putString("arg:email_address", newValue); //NON-NLS
                            break;
                        case 57345:
                            arguments = new Bundle(3);
                            arguments.putInt("arg:action", 41105); //NON-NLS
                            arguments.putString("arg:current_password", currentPassword); //NON-NLS
                            arguments.putString("arg:new_password", newValue); //NON-NLS
                            // The confirmation is sent as well; by this point it equals the new
                            // password.
                            arguments.putString("arg:new_password_confirmation", confirmValue); //NON-NLS
                            break;
                        default:
                            throw new IllegalArgumentException("Unsupported edit type!");
                    }

                    final LoaderManager manager = getLoaderManager();
                    Loader<?> loader = manager.getLoader(R.id.loader_post_user_update);
                    // A new request starts only when no loader with this id is registered with the
                    // manager. If one is registered, nothing new is started.
                    if (null == loader)
                        manager.initLoader(R.id.loader_post_user_update, arguments, this.loaderCallbacks3);
                }
                else if (!match)
                    AppHelpers.showSnackbar(getActivity(), Snackbar.LENGTH_LONG, 57344 == this.editType
                                                                    ? R.string.snackbar_error_emails_do_not_match
                                                                    : R.string.snackbar_error_passwords_do_not_match);
                else
                    AppHelpers.showSnackbar(getActivity(), Snackbar.LENGTH_LONG, R.string.snackbar_error_passwords_too_short);
                // The item counts as handled in every outcome: request sent, mismatch snackbar, or
                // too-short snackbar. The too-short message can only appear in password mode,
                // because e-mail mode is always valid.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Enables validate only when the new and confirm fields are non-empty and, in password
        // mode, the current password is non-empty too. Each field is null-checked, so a call made
        // before onViewCreated assigns them leaves the values null and the item disabled.
        if (null != this.validateMenuItem) {
            String currentPassword = null;
            if (null != this.currentPasswordInput)
                currentPassword = CommonHelpers.getTrimmedText(this.currentPasswordInput);
            final boolean currentPasswordValid = this.editType != 57345 || !TextUtils.isEmpty(currentPassword);
            String newValue = null;
            if (null != this.newValueInput)
                newValue = CommonHelpers.getTrimmedText(this.newValueInput);
            String confirmValue = null;
            if (null != this.confirmInput)
                confirmValue = CommonHelpers.getTrimmedText(this.confirmInput);
            this.validateMenuItem.setEnabled(currentPasswordValid && !TextUtils.isEmpty(newValue) && !TextUtils.isEmpty(confirmValue));
        }
    }



    public void afterTextChanged(Editable s) {
        // Only the new-value and confirm fields register this watcher. After each edit in them,
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the enabled state follows
        // their text.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * The other two TextWatcher callbacks have no work to do.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
