/*
 * Claims a prize, optionally tied to a campaign, and renders the outcome. A PrizeClaimTask is run
 * through the loader manager with the prize id, campaign id and campaign URL taken from the
 * arguments. Its status is merged into the result bundle and handed to showState. showState either
 * themes the screen for a caught prize or an error, launches sign-up or the activation-required
 * screen, or shows a toast and finishes. stateBundle keeps the last displayed state so it can be
 * saved and rebuilt without reloading. onActivityResult retries the claim when those screens
 * return.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import app.tasks.runner.Loader;
import app.sync.task.PrizeClaimTask;
import app.content.editor.ContentLoaderFragment;
import app.ixdetix.Analytics;
import app.ixdetix.DestinationIntents;
import app.feed.model.JsonContext;
import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.tippingcanoe.mydealz.R;

public class BririNiaFragment extends ContentLoaderFragment implements View.OnClickListener {

    /**
     * Request code for the activation-required screen, matched in onActivityResult.
     */
    private static final int REQUEST_ACTIVATION = 49751;
    /**
     * Counts how many prize loaders were created. It is saved across recreation and caps the
     * retries after the activation screen returns.
     */
    public int previousAttempts = 0;

    /**
     * -1 means no prize id was given. The error branch then picks the campaign-specific texts.
     */
    public long prizeId = -1;
    public String campaignId;
    public String campaignUrl;

    /**
     * Last bundle passed to showState. onClick reads the button URI from it, and it is saved whole
     * in onSaveInstanceState.
     */
    public Bundle stateBundle;

    public TextView titleView2, subtitleView, prizeTitle, prizeText;
    public AppCompatButton actionButton;
    public View prizeCard, contentView3;
    public ImageView mascotImage, prizeLogo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        prizeId = args.getLong("arg:prize_id", -1);
        campaignId = args.getString("arg:campaign_id");
        campaignUrl = args.getString("arg:campaign_url");
    }

    @Override
    public JsonContext.Builder getTrackingParams() {

        JsonContext.Builder context = new JsonContext.Builder();
        // A non-empty campaign id picks the campaign screen name, and onResume applies the same
        // rule.
        if (!TextUtils.isEmpty(campaignId))
            context.put("screen_name", "flamedeer_prize_campaign");
        else
            context.put("screen_name", "flamedeer_prize");

        return context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootViewLayout = inflater.inflate(R.layout.fragment_bririnia, container, false);

        titleView2 = rootViewLayout.findViewById(R.id.fragment_bririnia_title);
        subtitleView = rootViewLayout.findViewById(R.id.fragment_bririnia_text);
        actionButton = rootViewLayout.findViewById(R.id.fragment_bririnia_button);
        mascotImage = rootViewLayout.findViewById(R.id.fragment_bririnia_image_view);
        prizeCard = rootViewLayout.findViewById(R.id.fragment_bririnia_immediate_prize_card);
        contentView3 = rootViewLayout.findViewById(com.tippingcanoe.mydealz.R.id.content);
        prizeLogo = rootViewLayout.findViewById(R.id.fragment_bririnia_immediate_prize_card_logo);
        prizeTitle = rootViewLayout.findViewById(R.id.fragment_bririnia_immediate_prize_card_title);
        prizeText = rootViewLayout.findViewById(R.id.fragment_bririnia_immediate_prize_card_text);

        // set listener for button click
        actionButton.setOnClickListener(this);

        return rootViewLayout;
    }

    @Override
    public int[] getLoaderIds3(int loaderToShow) {
        // Same layout as the other loader fragments: loaderToShow + 1 slots with only the last
        // set. For example, 1 gives {0, loader_get_catch_flamedeer}.
        final int[] loaderIds = new int[loaderToShow + 1];
        loaderIds[loaderToShow] = R.id.loader_get_catch_flamedeer;
        return loaderIds;
    }

    @Override
    public void onLoadFinishedWithData(int loaderId, Loader loader, int status, Bundle bundle) {
        switch (loaderId) {
            case R.id.loader_get_catch_flamedeer: {
                handleLoadResult(status, bundle);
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
            case R.id.loader_get_catch_flamedeer: {
                clearPrizeState();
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
            case R.id.loader_get_catch_flamedeer: {
                return createPrizeLoader(args);
            }
            default: {
                return super.createLoader(id, args);
            }
        }
    }

    public final void clearPrizeState() {
    }

    public final void handleLoadResult(int status, Bundle resultData) {
        // The status is stored inside the result bundle so showState can read it under
        // "arg:status". It therefore survives inside stateBundle across save and restore.
        // resultData must not be null.
        resultData.putInt("arg:status", status);
        showState(resultData);
    }

    public final PrizeClaimTask createPrizeLoader(Bundle args) {
        // Called from createLoader each time a new prize loader is built. It shows the loading
        // state and counts one more attempt before the task is created.
        reloadContent(); // show loading to the user
        previousAttempts++;
        return new PrizeClaimTask(getContext(), args);
    }


    public final void loadPrize() {
        // The loader keys ("arg:prize_identifier", "arg:campaign_identifier") differ from the
        // argument keys read in onCreate. PrizeClaimTask reads these.
        final Bundle loaderArgs = new Bundle(3);
        loaderArgs.putLong("arg:prize_identifier", prizeId);
        loaderArgs.putString("arg:campaign_identifier", campaignId);
        loaderArgs.putString("arg:campaign_url", campaignUrl);
        getLoaderManager().initLoader(R.id.loader_get_catch_flamedeer,
                loaderArgs,
                loaderCallbacks3);
    }

    /**
     * The colours run top-left to bottom-right as {endColor, centerColor, endColor}. Callers pass
     * the top colour as centerColor, so for top A and bottom B the view shows B, then A in the
     * middle, then B again.
     */
    public static void setGradientBackground(View v, int centerColor, int endColor) {
        final GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{endColor, centerColor, endColor});
        v.setBackground(shape);
    }

    public final void tintToolbarIcon(int iconColor) {

        // Looks the toolbar up in the host activity and does nothing if the layout has none. The
        // back icon is loaded and tinted on every call.
        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            final Context context = getContext();
            final Drawable backIcon = context.getDrawable(R.drawable.ic_back_white_24dp);
            DestinationIntents.tintDrawable(backIcon, iconColor, true);
            toolbar.setNavigationIcon(backIcon);
        }
    }


    public final void showState(Bundle state) {

        // The prize card is hidden first, so every state starts without it and only a caught prize
        // with an image shows it again.
        prizeCard.setVisibility(View.GONE);

        stateBundle = state;

        // A loading bundle only shows the loading state. Otherwise status is read with default 0,
        // so a bundle without "arg:status" falls to the default branch, which shows a toast and
        // finishes.
        if (stateBundle.getBoolean("state:is_loading", false)) {
            reloadContent();
        } else {
            showContent();

            int status = state.getInt("arg:status");
            switch (status) {
                // prize caught
                case 1: {

                    titleView2.setText(stateBundle.getString("com.tippingcanoe.mydealz:key:title"));
                    actionButton.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.VISIBLE); // set to visible
                    subtitleView.setText(stateBundle.getString("com.tippingcanoe.mydealz:key:subtitle"));

                    final RequestBuilder<Drawable> request = Glide.with(this)
                            .load(stateBundle.get("com.tippingcanoe.mydealz:key:bririnia_image_uri"));
                    // 300 ms transition with cross-fade disabled, so the new image fades in over
                    // the placeholder instead of both fading.
                    final DrawableTransitionOptions transition = DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
                    request.transition(transition)
                            .into(mascotImage);
                    mascotImage.setVisibility(View.VISIBLE);

                    // getInt returns 0 for a missing key, which is a fully transparent colour.
                    final int buttonTextColor = stateBundle.getInt("com.tippingcanoe.mydealz:key:prize_button_foreground_color");
                    final int buttonColor = stateBundle.getInt("com.tippingcanoe.mydealz:key:prize_button_background_color");
                    actionButton.setTextColor(buttonTextColor);
                    actionButton.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
                    actionButton.setText(stateBundle.getString("com.tippingcanoe.mydealz:key:button_text"));

                    final int iconTextColor = stateBundle.getInt("com.tippingcanoe.mydealz:key:prize_foreground_color");
                    titleView2.setTextColor(iconTextColor);
                    subtitleView.setTextColor(iconTextColor);

                    // The toolbar back icon takes the same colour as the title and subtitle so it
                    // stays readable on the gradient.
                    tintToolbarIcon( iconTextColor );

                    final int startColor = stateBundle.getInt("com.tippingcanoe.mydealz:key:prize_gradient_top_color");
                    final int endColor = stateBundle.getInt("com.tippingcanoe.mydealz:key:prize_gradient_bottom_color");
                    // The top colour becomes the middle of the gradient and the bottom colour both
                    // corners; see setGradientBackground.
                    setGradientBackground(contentView3, startColor, endColor);

                    prizeCard.setVisibility(View.GONE);
                    // A non-empty prize image URI swaps the action button for the prize card.
                    // Without one, the button stays and the card is hidden.
                    if (!TextUtils.isEmpty(stateBundle.getString("com.tippingcanoe.mydealz:key:prize_image_uri"))) {
                        prizeCard.setVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.GONE);

                        final String prizeImageUrl = stateBundle.getString("com.tippingcanoe.mydealz:key:prize_image_uri");
                        final String prizeNameString = stateBundle.getString("com.tippingcanoe.mydealz:key:prize_title");
                        // This local String shadows the prizeText field, so the TextView is
                        // reached through this.prizeText below.
                        final String prizeText = stateBundle.getString("com.tippingcanoe.mydealz:key:prize_text");
                        final RequestBuilder<Drawable> request2 = Glide.with(this)
                                .load(prizeImageUrl);
                        final DrawableTransitionOptions transition2 = DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());

                        request2.transition(transition2)
                                .into(prizeLogo);
                        prizeTitle.setText(prizeNameString);
                        this.prizeText.setText(prizeText);

                        final int prizeNameColor = stateBundle.getInt("com.tippingcanoe.mydealz:key:prize_name_color");
                        final int prizeInstructionsColor = stateBundle.getInt("com.tippingcanoe.mydealz:key:prize_instructions_color");
                        prizeTitle.setTextColor(prizeNameColor);
                        this.prizeText.setTextColor(prizeInstructionsColor);

                        final int prizeBackgroundColor = stateBundle.getInt("com.tippingcanoe.mydealz:key:prize_background_color");
                        final Context context = getContext();
                        final Drawable prizeBackground = context.getDrawable(R.drawable.immediate_prize_card_background);
                        // MULTIPLY tints the card background drawable with the prize background
                        // colour.
                        prizeBackground.setColorFilter(prizeBackgroundColor, PorterDuff.Mode.MULTIPLY);
                        prizeCard.setBackground(prizeBackground);
                    } else {
                        prizeCard.setVisibility(View.GONE);
                        actionButton.setVisibility(View.VISIBLE);
                    }

                    break;
                }
                // prize could not be claimed
                case 2: {

                    // The error keys carry no prefix, unlike the caught-prize keys.
                    int errorTitleColor = stateBundle.getInt("error_title_foreground_color");
                    int errorTopColor = stateBundle.getInt("error_gradient_top_color");
                    int errorBottomColor = stateBundle.getInt("error_gradient_bottom_color");
                    setGradientBackground(contentView3, errorTopColor, errorBottomColor);

                    // With no prize id (-1) the campaign error title and subtitle are used,
                    // otherwise the prize ones.
                    titleView2.setText( prizeId == -1 ? stateBundle.getString("error_from_campaign_title") : stateBundle.getString("error_title") );
                    titleView2.setTextColor(errorTitleColor);
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    actionButton.setVisibility(View.INVISIBLE);
                    subtitleView.setVisibility(View.VISIBLE); // set to visible
                    subtitleView.setText( prizeId == -1 ? stateBundle.getString("error_from_campaign_subtitle") : stateBundle.getString("error_subtitle") );
                    subtitleView.setTextColor( stateBundle.getInt("error_subtitle_foreground_color") );

                    mascotImage.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(stateBundle.getString("error_image_uri"))
                            .into(mascotImage);

                    // change toolbar icon color
                    tintToolbarIcon( errorTitleColor );

                    break;
                }
                // phone number sign-up needed
                case 5: {


                    // The tracking parameters are passed to the sign-up flow. Its result returns
                    // with MULTI_STEP_SIGNUP_REQUEST_CODE.
                    final JsonContext payload = getTrackingParams().build();
                    MssuActivity.Companion.startForResultFromFragment(this, payload);
                    break;
                }
                // account activation needed
                case 61440: {


                    // The explanation is passed as a string resource id. The result returns with
                    // REQUEST_ACTIVATION.
                    final Intent intent = new Intent(getContext(), AccountActivationRequiredActivity.class);
                    intent.putExtra("com.tippingcanoe.mydealz:arg:res_string_id",
                            R.string.account_activation_required_explanation_contest);
                    startActivityForResult(intent, REQUEST_ACTIVATION);
                    break;
                }
                default: {
                    // Any other status, including a missing one (0), shows an unknown-error toast
                    // and closes the screen.
                    Toast.makeText(getContext(), R.string.snackbar_error_unknown, Toast.LENGTH_LONG)
                            .show();
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {

            // A fresh fragment resets the attempt counter before the first claim.
            previousAttempts = 0;
            loadPrize();

        } else {

            // Restore state if any
            previousAttempts = savedInstanceState.getInt("key:previous_attempts_count");
            // A screen that was loading when saved shows the loading state again; no claim is
            // started here.
            if (savedInstanceState.getBoolean("state:is_loading", false)) {

                stateBundle = new Bundle(1);
                stateBundle.putBoolean("state:is_loading", true);
                showState(stateBundle);

            } else {

                // If no bundle was saved, the fallback takes the saved loading flag, which
                // defaults to true.
                stateBundle = savedInstanceState.getBundle("key:bundle");
                if (stateBundle == null) {
                    // Fallback
                    stateBundle = new Bundle(1);
                    stateBundle.putBoolean("state:is_loading", savedInstanceState
                            .getBoolean("state:is_loading", true));
                }
                // The sign-up or activation screen is already open; wait for its result.
                final int savedStatus = stateBundle.getInt("arg:status");
                // Calling showState with the saved status would start the sign-up or activation
                // screen a second time, so a loading bundle is shown instead.
                if (savedStatus == 5 || savedStatus == 61440) {
                    stateBundle = new Bundle(1);
                    stateBundle.putBoolean("state:is_loading", true);
                }
                showState(stateBundle);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful sign-up retries the claim; any other result closes the screen.
        if (requestCode == MssuActivity.MULTI_STEP_SIGNUP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                loadPrize(); // try again to get new status
            } else {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (requestCode == REQUEST_ACTIVATION) {

            // The retry happens whatever the activation result code is, as long as three or fewer
            // loaders were created. For example, with 4 attempts recorded the screen closes
            // instead.
            if (previousAttempts <= 3) {

                loadPrize();

            } else {

                final Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        // The base class sees every result after this fragment has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // If there is no state yet, the loading flag is saved so onActivityCreated restores the
        // loading state.
        outState.putBoolean("state:is_empty_view_shown", hasEmptyState());
        outState.putInt("key:previous_attempts_count", previousAttempts);
        // save some information to re-create state
        if (stateBundle != null) {
            outState.putBundle("key:bundle", stateBundle);
        } else {
            outState.putBoolean("state:is_loading", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same campaign-or-not screen name as getTrackingParams.
        Analytics.logScreenView(requireActivity(), !TextUtils.isEmpty(campaignId) ? "flamedeer_prize_campaign" : "flamedeer_prize");
    }

    @Override
    public void onClick(final View v) {

        if (v.getId() == R.id.fragment_bririnia_button) {
            // The target URI comes from the caught-prize state, so the click depends on
            // stateBundle having been shown with status 1.
            final Uri uri = Uri.parse(stateBundle.getString("com.tippingcanoe.mydealz:key:button_uri"));
            DestinationIntents.openUri(getContext(), uri);
        }

    }
}
