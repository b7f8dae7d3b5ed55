/*
 * Requests a password reset by e-mail through an email form. getLoaderId and getErrorResId supply
 * EmailFormFragment with the reset loader id and error text. The loader callbacks here map that id
 * to an EmailTask and pass its result to handleResetResult, which either replaces the form with an
 * email-sent state or reports the error.
 */
package app.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.ixdetix.ErrorHandler;
import app.tasks.runner.Loader;
import app.sync.task.EmailTask;
import app.content.editor.EmailFormFragment;
import app.feed.model.JsonContext;

public class ResetPasswordFragment extends EmailFormFragment
{
    @Override
    public JsonContext.Builder getTrackingParams()
    {
        final JsonContext.Builder params = new JsonContext.Builder();

        params.put("screen_name", "reset_password");

        return params;
    }

    @Override
    public void onLoadFinishedWithData(final int id, final Loader loader, final int status, final Bundle result)
    {
        // Only the reset loader's result is handled here; every other id goes to the superclass.
        switch (id)
        {
            case R.id.loader_post_user_reset:
                handleResetResult(status, result);
                break;

            default:
                super.onLoadFinishedWithData(id, loader, status, result);
        }
    }

    @Override
    public void onLoaderResetWithData(final int id, final Loader loader)
    {
        switch (id)
        {
            // This class holds no data from the reset loader, so its reset does nothing.
            case R.id.loader_post_user_reset:
                break;

            default:
                super.onLoaderResetWithData(id, loader);
        }
    }

    @Override
    public Loader createLoader(final int id, final Bundle extras)
    {
        switch (id)
        {
            case R.id.loader_post_user_reset:
                // The task is built from the extras bundle passed to the loader.
                return new EmailTask(getContext(), extras);

            default:
                return super.createLoader(id, extras);
        }
    }

    @Override
    public int getLoaderId()
    {
        return R.id.loader_post_user_reset;
    }

    @Override
    public int getErrorResId()
    {
        return R.string.reset_user_password_error;
    }

    // Status 1 means the reset e-mail was sent; every other status is handled as an error
    public final void handleResetResult(final int status, final Bundle extras)
    {
        switch (status)
        {
            case 1:
                // Success swaps the screen to the email-sent empty state instead of showing the
                // form again.
                emptyView.setType(EmptyView.Type.RESET_USER_PASSWORD_EMAIL_SENT);
                break;

            default:
                // The form is shown again so it can be resubmitted, then the error is passed to
                // ErrorHandler with the status and extras.
                showContent();
                ErrorHandler.handleError(getActivity(), status, extras, getOcularContext());
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_reset_user_password, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        // The form fields are assigned before super.onViewCreated, so they are already set when it
        // runs.
        emailLayout = view.findViewById(R.id.reset_user_password_username_or_email_container);
        emailField = view.findViewById(R.id.reset_user_password_username_or_email);
        submitButton = view.findViewById(R.id.reset_user_password_reset_password);

        super.onViewCreated(view, savedInstanceState);
    }
}
