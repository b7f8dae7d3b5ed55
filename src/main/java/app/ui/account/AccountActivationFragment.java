/*
 * Shows the result of activating an account from a hash code. On first creation the fragment
 * switches to the loading state and starts an ActivationLoader with the hash. The finished result
 * comes back through onLoadFinishedWithData. Status 1 fills in the username, avatar and optional
 * user-type icon; any other status goes to ErrorHandler. The hash comes from the arguments on
 * first creation and from saved state afterwards. showContent and reloadContent also toggle
 * content visibility on the host activity, which must be an AccountActivationActivity.
 */
package app.ui.account;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.Glide;
import androidx.loader.app.LoaderManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.tasks.runner.Loader;
import app.sync.task.ActivationLoader;
import app.content.editor.ContentLoaderFragment;
import app.ixdetix.AppHelpers;
import app.ixdetix.ErrorHandler;
import app.ixdetix.image.target.TitleIconTarget;
import app.feed.model.JsonContext;
import com.pelnono.apps.android.app.activity.AccountActivationActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

public class AccountActivationFragment extends ContentLoaderFragment {

    /**
     * Hash sent to ActivationLoader under "arg:hash_code". It is written back in
     * onSaveInstanceState so a recreated fragment can still read it in onCreate.
     */
    public String activationHash;

    public RequestOptions imageOptions;
    public ImageView userImage;
    public TextView usernameView;
    public TextView resultView;
    public Button continueButton;

    @Override
    public int[] getLoaderIds3(int loaderToShow) {
        // Only the last slot is set and earlier slots stay 0, so loaderToShow must be zero or
        // more. For example, 2 gives {0, 0, loader_post_user_activate}.
        final int[] loaderIds = new int[loaderToShow + 1];
        loaderIds[loaderToShow] = R.id.loader_post_user_activate;
        return loaderIds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the arguments are ignored and only the saved "state:hash_code" key is
        // read, so that key must match the one written in onSaveInstanceState.
        activationHash = savedInstanceState == null
                ? getArguments().getString("arg:hash_code")
                : savedInstanceState.getString("state:hash_code");

        // Built once and reused for every avatar load. The placeholder and error drawable are the
        // same, so a failed or missing image path still shows the default user image.
        imageOptions = new RequestOptions()
                .transform(AppHelpers.createCircleTransformation(getContext()))
                .downsample(DownsampleStrategy.AT_MOST)
                .placeholder(R.drawable.placeholder_user_image_96dp)
                .error(R.drawable.placeholder_user_image_96dp);
    }

    @Override
    public JsonContext.Builder getTrackingParams() {

        final JsonContext.Builder context = new JsonContext.Builder();
        context.put("screen_name", "activation_validated");

        return context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_account_activation, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views exist only after this runs, so applyActivationResult must not be reached
        // before onViewCreated.
        userImage = view.findViewById(R.id.account_activation_user_image);
        usernameView = view.findViewById(R.id.account_activation_username);
        resultView = view.findViewById(R.id.account_activation_result);
        continueButton= view.findViewById(R.id.account_activation_button);
    }

    @Override
    public void onRestoreLoader(int loaderId) {
        // Only the activation loader can be restored. It returns to the loading state and hides
        // the host content through reloadContent, and any other id throws.
        switch (loaderId) {
            case R.id.loader_post_user_activate: {
                emptyView.setType(EmptyView.Type.LOADING);
                reloadContent();
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown loader id: " + loaderId);
            }
        }
    }

    @Override
    public void onLoadFinishedWithData(int loaderId, Loader loader, int status, Bundle bundle) {
        switch (loaderId) {
            case R.id.loader_post_user_activate: {
                applyActivationResult(status, bundle);
                break;
            }
            default: {
                super.onLoadFinishedWithData(loaderId, loader, status, bundle);
            }
        }
    }

    @Override
    public void onLoaderResetWithData(int loaderId, Loader loader) {
        switch (loaderId) {
            case R.id.loader_post_user_activate: {

                break;
            }
            default: {
                super.onLoaderResetWithData(loaderId, loader);
            }
        }
    }

    @Override
    public Loader createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_user_activate: {
                // The args bundle is the one built in onActivityCreated, holding the hash under
                // "arg:hash_code".
                return new ActivationLoader(getContext(), args);
            }
            default: {
                return super.createLoader(id, args);
            }
        }
    }

    @Override
    public void showContent() {
        // The cast throws ClassCastException if the host is not an AccountActivationActivity; the
        // same holds in reloadContent.
        super.showContent();

        ((AccountActivationActivity) getActivity()).setContentVisible(true);
    }

    @Override
    public void reloadContent() {
        super.reloadContent();

        ((AccountActivationActivity) getActivity()).setContentVisible(false);
    }

    /**
     * Receives the loader status and result bundle. Status 1 is the only success case; every other
     * value, including 0, is passed to ErrorHandler.
     */
    public final void applyActivationResult(int status, Bundle bundle) {
        switch (status) {
            // activation succeeded
            case 1: {


                final String username = bundle.getString("arg:username");
                final String imagePath = bundle.getString("arg:image_path");
                final String userTypeIconUrl = bundle.getString("arg:user_type_icon_url");

                // The content is made visible before the views are filled, which also switches the
                // host's content on.
                showContent();

                final Context context = requireContext();
                final Resources resources = context.getResources();

                usernameView.setText(username);

                // TextUtils.isEmpty is true for both null and "", so the icon is requested only
                // for a real URL. Otherwise the compound drawables are cleared so no earlier icon
                // stays beside the name.
                final boolean hasUserTypeIcon = !TextUtils.isEmpty(userTypeIconUrl);
                if (hasUserTypeIcon) {

                    final Resources res = context.getResources();
                    // One dimension is used for width and height, so the icon is drawn as a
                    // square.
                    final int iconSize = res.getDimensionPixelSize(
                            R.dimen.account_activation_user_type_icon_size);

                    Glide.with(this)
                            .load(userTypeIconUrl)
                            .into(new TitleIconTarget(
                                    usernameView, iconSize, iconSize));
                } else {
                    usernameView.setCompoundDrawablesRelative(null, null, null, null);
                }

                usernameView.setVisibility( View.VISIBLE );

                // Uses imageOptions from onCreate, so the avatar is circle-cropped and falls back
                // to the placeholder.
                Glide.with(this)
                        .load(imagePath)
                        .apply(imageOptions)
                        .into(userImage);
                userImage.setVisibility( View.VISIBLE );

                resultView.setText(resources.getString(R.string.account_activation_activation_success));
                continueButton.setText(resources.getString(R.string.account_activation_ok));
                // The continue button gets its text and click handler only on success.
                continueButton.setOnClickListener(new ActivationButtonListener(this));

                break;
            }
            default: {
                ErrorHandler.handleError(this, status, bundle, false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a fresh fragment starts the activation request here; a recreated one does not
        // restart it.
        if (savedInstanceState == null) {
            reloadContent();

            // reloadContent runs first so the loading state shows before the request starts.
            // restartLoader then replaces any existing loader with this id.
            final LoaderManager loaderManager = getLoaderManager();

            final Bundle loaderArgs = new Bundle(1);
            loaderArgs.putString("arg:hash_code", activationHash);
            loaderManager.restartLoader(R.id.loader_post_user_activate, loaderArgs,
                    loaderCallbacks3);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The empty-view flag and the hash are the only values kept across recreation.
        outState.putBoolean("state:is_empty_view_shown", hasEmptyState());
        outState.putString("state:hash_code", activationHash);
    }
}
