/*
 * Newsletter signup form built on EmailFormFragment: it inflates its own layout, assigns the email
 * field, its container and the submit button to the base fields, and runs an EmailAddressTask
 * loader. Results for that loader go to handleSubscribeResult, while loaders with other ids are
 * passed to the superclass. Analytics name the screen newsletter_subscribe.
 */
package app.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.content.editor.EmailFormFragment;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.ErrorHandler;
import app.sync.task.EmailAddressTask;
import app.tasks.runner.Loader;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

public class NewsletterSubscribeFragment extends EmailFormFragment {

    @Override
    public JsonContext.Builder getTrackingParams() {
        return CommonHelpers.createRequestHeader("screen_name", "newsletter_subscribe");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe_to_newsletter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base fields are assigned before super.onViewCreated, so they are already set when
        // the base class's view setup runs.
        emailLayout = view.findViewById(R.id.subscribe_to_newsletter_email_container);
        emailField = view.findViewById(R.id.subscribe_to_newsletter_email);
        submitButton = view.findViewById(R.id.subscribe_to_newsletter_subscribe);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLoaderId() {
        // This is the id that createLoader, onLoadFinishedWithData and onLoaderResetWithData match
        // on; changing it here alone would send results to the superclass.
        return R.id.loader_post_newsletter;
    }

    @Override
    public int getErrorResId() {
        return R.string.subscribe_to_newsletter_error;
    }

    @Override
    public Loader createLoader(int id, Bundle params) {
        switch (id) {
            case R.id.loader_post_newsletter:
                return new EmailAddressTask(getContext(), params);
            default:
                return super.createLoader(id, params);
        }
    }

    @Override
    public void onLoadFinishedWithData(int loaderId, Loader loader, int responseCode, Bundle data) {
        switch (loaderId) {
            case R.id.loader_post_newsletter:
                break;
            default:
                super.onLoadFinishedWithData(loaderId, loader, responseCode, data);
                return;
        }

        EmailAddressTask subscribeTask = (EmailAddressTask) loader;

        handleSubscribeResult(responseCode, data);
    }

    @Override
    public void onLoaderResetWithData(int loaderId, Loader loader) {
        switch (loaderId) {
            // The fragment keeps no reference to this loader, so a reset needs no cleanup.
            case R.id.loader_post_newsletter:
                break;
            default:
                super.onLoaderResetWithData(loaderId, loader);
                return;
        }
    }

    public final void handleSubscribeResult(int responseCode, Bundle data) {
        switch (responseCode) {
            // Code 40966 brings the form back with an error on the email field, 1 switches the
            // empty view to the subscribed state without calling showContent, and any other code
            // shows the form and goes to ErrorHandler.
            case 40966:
                showContent();
                emailLayout.setError(getString(R.string.subscribe_to_newsletter_error));
                break;
            case 1:
                emptyView.setType(EmptyView.Type.SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED);
                break;
            default:
                showContent();
                ErrorHandler.handleError(getActivity(), responseCode, data, getOcularContext());
                break;
        }
    }
}
