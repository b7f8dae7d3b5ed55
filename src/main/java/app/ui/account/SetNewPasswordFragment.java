/*
 * Lets the user set a new password with a token taken from the fragment arguments and kept across
 * recreation in saved state. submitPasswordReset checks that both fields are non-empty, shows the
 * loading view and starts a ResetPasswordTask loader with the password, confirmation and token.
 * handleLoaderResult then maps the response code to a field error, to a success view with the
 * username, type icon, user image and an OK button that finishes the activity, or to ErrorHandler.
 * A restored reset loader puts the screen back into its loading state.
 */
package app.ui.account;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.content.editor.ContentLoaderFragment;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.AppHelpers;
import app.ixdetix.ErrorHandler;
import app.ixdetix.image.transform.IconTransformation;
import app.sync.task.ResetPasswordTask;
import app.tasks.runner.Loader;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.app.activity.SetNewPasswordActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

public class SetNewPasswordFragment extends ContentLoaderFragment {
    /**
     * View fields are null until onViewCreated binds them.
     */
    public TextView resultText;
    public ImageView userImage;
    public TextView usernameText;
    public Button okButton;

    public View contentFormView;
    public View successContent;
    public EditText passwordInput;
    public EditText passwordConfirmationInput;
    public TextInputLayout passwordContainer;
    public TextInputLayout passwordConfirmationContainer;

    /**
     * Built once in onCreate and applied to the user image on success; placeholder and error use
     * the same drawable.
     */
    public RequestOptions imageOptions;
    /**
     * On first creation the arguments must hold arg:token; after recreation the value comes from
     * state:token instead.
     */
    public String token;

    public SetNewPasswordFragment() {
    }

    @Override
    public JsonContext.Builder getAnalyticsScreen() {
        return new JsonContext.Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        token = savedInstanceState == null
                ? getArguments().getString("arg:token")
                : savedInstanceState.getString("state:token");

        imageOptions = new RequestOptions()
                .H(AppHelpers.createCircleTransformation(getContext()),true)
                .downsample(DownsampleStrategy.AT_MOST)
                .placeholder(R.drawable.placeholder_user_image_96dp)
                .error(R.drawable.placeholder_user_image_96dp);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The token is saved so recreation reads state:token rather than the arguments; the empty
        // view flag is saved beside it.
        outState.putBoolean("state:is_empty_view_shown", hasEmptyState());
        outState.putString("state:token", token);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_new_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userImage =  view.findViewById(R.id.set_new_password_user_image);
        usernameText = view.findViewById(R.id.set_new_password_username);
        resultText = view.findViewById(R.id.set_new_password_result);
        okButton = view.findViewById(R.id.set_new_password_ok_button);

        contentFormView = view.findViewById(R.id.content_form);
        successContent = view.findViewById(R.id.content_success);
        passwordContainer = view.findViewById(R.id.set_new_password_password_container);
        passwordInput = view.findViewById(R.id.set_new_password_password);
        passwordConfirmationContainer = view.findViewById(R.id.set_new_password_password_confirmation_container);
        passwordConfirmationInput = view.findViewById(R.id.set_new_password_password_confirmation);
        Button resetPasswordBtn = view.findViewById(R.id.set_new_password_reset_password);

        // Every editor action on the confirmation field submits, whatever its action id, and
        // returning true consumes the action.
        passwordConfirmationInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitPasswordReset(SetNewPasswordFragment.this);
                return true;
            }
        });

        resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordReset(SetNewPasswordFragment.this);
            }
        });
    }

    /**
     * The keyboard is hidden only while an activity is attached. Only one error is shown per
     * attempt: a blank password is reported first and the confirmation is not checked, so "  "
     * with "abc" gives only the password error. Whether the two values match is not checked here;
     * response code 61540 reports that.
     */
    public static void submitPasswordReset(SetNewPasswordFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AppHelpers.hideKeyboard(activity);
        }

        String password = CommonHelpers.getTrimmedText(fragment.passwordInput);
        String passwordConfirmation = CommonHelpers.getTrimmedText(fragment.passwordConfirmationInput);

        if (TextUtils.isEmpty(password)) {
            fragment.passwordContainer.setError(fragment.getString(R.string.set_new_password_password_error));
        } else if (TextUtils.isEmpty(passwordConfirmation)) {
            fragment.passwordConfirmationContainer.setError(fragment.getString(R.string.set_new_password_password_confirmation_error));
        } else {
            // Old errors are cleared only once both fields are non-empty, so a corrected field
            // keeps its earlier error while the other is still blank.
            fragment.passwordContainer.setError(null);
            fragment.passwordConfirmationContainer.setError(null);

            // The loading view is shown before the loader starts, the same state onRestoreLoader
            // sets for a restored request.
            fragment.emptyView.setType(EmptyView.Type.LOADING);
            fragment.reloadContent();

            Bundle args = new Bundle(3);
            args.putString("arg:new_password", password);
            args.putString("arg:new_password_confirmation", passwordConfirmation);
            args.putString("arg:token", fragment.token);

            fragment.getLoaderManager().e(R.id.loader_post_user_reset_execute, args, fragment.loaderCallbacks3);
        }
    }

    /**
     * Returns count + 1 slots with the reset loader id in the last one; the first count slots stay
     * 0, so count 2 gives {0, 0, id}.
     */
    @Override
    public int[] getLoaderIds3(int count) {
        int[] ids = new int[count + 1];
        ids[count] = R.id.loader_post_user_reset_execute;
        return ids;
    }

    @Override
    public void onLoadFinishedWithData(int loaderId, Loader loader, int responseCode, Bundle data) {
        switch (loaderId) {
            case R.id.loader_post_user_reset_execute:
                break;
            default:
                super.onLoadFinishedWithData(loaderId, loader, responseCode, data);
                return;
        }

        ResetPasswordTask resetPasswordTask = (ResetPasswordTask) loader;

        handleLoaderResult(responseCode, data);
    }

    @Override
    public void onLoaderResetWithData(int loaderId, Loader loader) {
        switch (loaderId) {
            case R.id.loader_post_user_reset_execute:
                break;
            default:
                super.onLoaderResetWithData(loaderId, loader);
                return;
        }
    }

    @Override
    public Loader createLoader(int id, Bundle params) {
        switch (id) {
            case R.id.loader_post_user_reset_execute:
                return new ResetPasswordTask(getContext(), params);
            default:
                return super.createLoader(id, params);
        }
    }

    @Override
    public void onRestoreLoader(int loaderId) {
        // A reset loader restored after recreation puts the loading view back; any other id throws
        // IllegalArgumentException.
        switch (loaderId) {
            case R.id.loader_post_user_reset_execute:
                emptyView.setType(EmptyView.Type.LOADING);
                reloadContent();
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loaderId);
        }
    }

    public final void handleLoaderResult(int responseCode, Bundle data) {
        switch (responseCode) {
            // 61540 and 61470 return to the form with an error on the confirmation or the password
            // field respectively.
            case 61540:
                showContent();
                passwordConfirmationContainer.setError(getString(R.string.set_new_password_password_passwords_do_not_match));
                break;
            case 61470:
                showContent();
                passwordContainer.setError(getString(R.string.set_new_password_password_password_is_invalid));
                break;
            case 1:
                // Success reads username, image path and user type icon URL from the result
                // bundle, so data must be non-null for this code.
                String username = data.getString("arg:username");
                String imagePath = data.getString("arg:image_path");
                String userTypeIconUrl = data.getString("arg:user_type_icon_url");

                showContent();
                // The success content replaces the form, and the hosting activity must be a
                // SetNewPasswordActivity for the cast that marks the reset as done.
                successContent.setVisibility(View.VISIBLE);
                contentFormView.setVisibility(View.GONE);
                ((SetNewPasswordActivity) getActivity()).setPasswordReset(true);

                Context context = requireContext();
                Resources res = context.getResources();

                usernameText.setText(username);
                // A non-empty icon URL is drawn into the username view at the dimen size for both
                // width and height; otherwise the view's relative compound drawables are cleared.
                if (!TextUtils.isEmpty(userTypeIconUrl)) {
                    int size = context.getResources().getDimensionPixelSize(R.dimen.set_new_password_user_type_icon_size);
                    Glide.with(this)
                            .load(userTypeIconUrl)
                            .into(new IconTransformation(usernameText, size, size));
                } else {
                    usernameText.setCompoundDrawablesRelative(null, null, null, null);
                }
                usernameText.setVisibility(View.VISIBLE);

                Glide.with(this)
                        .load(imagePath)
                        .apply(imageOptions)
                        .into(userImage);
                userImage.setVisibility(View.VISIBLE);

                resultText.setText(res.getString(R.string.set_new_password_success));
                okButton.setText(res.getString(R.string.set_new_password_ok));
                // After success the OK button closes the activity through CloseClickListener.
                okButton.setOnClickListener(new CloseClickListener(SetNewPasswordFragment.this));

                break;
            default:
                // Any other response code goes to ErrorHandler with this fragment and false.
                ErrorHandler.handleError(this, responseCode, data, false);
        }
    }
}
