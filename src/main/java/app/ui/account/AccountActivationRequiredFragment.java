/*
 * Shows a screen telling the signed-in user that their account needs activation, with their name,
 * a round avatar, an optional explanation text and a button that sends the activation email again
 * through a BasicActionTask loader. The resend click starts that loader, and
 * onLoadFinishedWithData routes its result to handleResendResult. A success replaces the resend
 * button with a back button that finishes the activity. The emailSent flag is the one piece of
 * state carried across recreation, so a restored screen shows the sent state without sending
 * again.
 */
package app.ui.account;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.Glide;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.feed.model.JsonContext;
import app.di.AppProviders;
import app.tasks.runner.Loader;
import app.sync.task.BasicActionTask;
import app.content.editor.ContentLoaderFragment;
import app.ixdetix.AppHelpers;
import app.ixdetix.ErrorHandler;

/**
 * This fragment is responsible for displaying the info that the user needs to activate their
 * account. The user can also resend the activation email and return to the app.
 */
public class AccountActivationRequiredFragment extends ContentLoaderFragment {

  public static final int NO_STATE = 0;
  /**
   * Set only by a successful resend or by restored state; once true the screen keeps the sent
   * text, a hidden resend button and a visible back button.
   */
  public boolean emailSent = false;
  public RequestOptions imageRequest;
  public Button backButton;
  public Button resendButton;
  public TextView activationText;

  @Override
  public int[] getLoaderIds3(int baseId) {
    // The array is sized so the resend loader id lands in its last slot at index baseId; for
    // baseId 3 the array has length 4 and slots 0 to 2 stay 0.
    final int[] newArray = new int[baseId + 1];
    newArray[baseId] = R.id.loader_post_user_resend;
    return newArray;
  }

  @Override
  public void onLoadFinishedWithData(int loaderId, final Loader loader, int resultCode, Bundle bundle) {
    // Only the resend loader is handled here; results for any other id pass to the superclass.
    if (loaderId == R.id.loader_post_user_resend) {
      BasicActionTask requestLoader = (BasicActionTask) loader;
      handleResendResult(resultCode, bundle);
    } else {
      super.onLoadFinishedWithData(loaderId, loader, resultCode, bundle);
    }
  }

  @Override
  public void onLoaderResetWithData(int loaderId, Loader loader) {
    if (loaderId == R.id.loader_post_user_resend) {
      // nothing
    } else {
      super.onLoaderResetWithData(loaderId, loader);
    }
  }

  @Override
  public Loader createLoader(int loaderId, Bundle bundle) {
    if (loaderId == R.id.loader_post_user_resend) {
      // The bundle is whatever initLoader was given, which is null for the resend click in
      // onViewCreated.
      return new BasicActionTask(getContext(), bundle);
    }
    return super.createLoader(loaderId, bundle);
  }

  @Override public JsonContext.Builder getTrackingParams() {
    JsonContext.Builder params = new JsonContext.Builder();
    params.put("screen_name", "activation_required");
    return params;
  }

  @Override public void onRestoreLoader(int loaderId) {
    switch (loaderId) {
      case R.id.loader_post_user_resend:
        // A restored resend request shows the loading state again and reloads, so the user sees
        // progress until its result arrives; any other id is rejected with an exception.
        emptyView.setType(EmptyView.Type.LOADING);
        reloadContent();
        break;
      default:
        throw new IllegalArgumentException("Unknown loader id: " + loaderId);
    }
  }

  /**
   * Code 1 means the email was sent; the listed codes restore the content view and leave the
   * message to ErrorHandler; any other code, such as 7, changes nothing on screen.
   */
  public final void handleResendResult(final int resultCode, final Bundle bundle) {
    switch (resultCode) {
      case 1:
        // The flag is recorded so onSaveInstanceState can carry the sent state into a recreated
        // fragment.
        emailSent = true;
        showContent();
        activationText.setText(R.string.account_activation_required_activation_email_sent);
        resendButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        break;

      case 0:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 61525:
      case 61534:
        showContent();
        ErrorHandler.handleError(getActivity(), resultCode, bundle, getOcularContext());
        break;
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_account_activation_required, container, false);
  }

  @Override public void onSaveInstanceState(final Bundle outState) {
    // Of these two keys, only state:email_sent is read back, in onViewCreated.
    outState.putBoolean("state:is_empty_view_shown", hasEmptyState());
    outState.putBoolean("state:email_sent", emailSent);
  }

  @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final TextView textView = view.findViewById(R.id.activation_explanation);
    final Bundle arguments = getArguments();
    if (arguments != null) {
      // A resource id of 0 means no explanation was passed and hides the text; with no arguments
      // at all the view keeps its layout visibility.
      final int stringId = arguments.getInt("arg:string_res_id", 0);
      if (stringId != 0) {
        textView.setText(stringId);
        textView.setVisibility(View.VISIBLE);
      } else {
        textView.setVisibility(View.GONE);
      }
    }

    // Placeholder and error use the same drawable, so a missing or failing avatar URL shows the
    // generic user image, cropped to a circle like a loaded one.
    imageRequest =
        new RequestOptions()
            .placeholder(R.drawable.placeholder_user_image_96dp)
            .error(R.drawable.placeholder_user_image_96dp)
            .downsample(DownsampleStrategy.AT_MOST)
            .transform(AppHelpers.createCircleTransformation(getContext()));

    activationText = view.findViewById(R.id.activation);

    resendButton = view.findViewById(R.id.resend_activation_email);
    resendButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(final View v) {
        // The content is reloaded before the resend loader starts, so the loading state covers the
        // request; the loader gets no arguments.
        reloadContent();
        getLoaderManager().initLoader(R.id.loader_post_user_resend, null, loaderCallbacks3);
      }
    });

    backButton = view.findViewById(R.id.back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().finish();
      }
    });

    if (savedInstanceState != null) {
      // The current value is the fallback, so a bundle without the key keeps false.
      emailSent = savedInstanceState.getBoolean("state:email_sent", emailSent);
      if (emailSent) {
        activationText.setText(R.string.account_activation_required_activation_email_sent);
        resendButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
      }
    }

    try {
      // The returned array holds the name at index 0 and the avatar URL at index 1.
      final String[] account = AppProviders.getAccountInfo(getContext());
      final String name = account[0];
      final String imageUrl = account[1];
      final ImageView imageView = view.findViewById(R.id.user_image);
      ((TextView) view.findViewById(R.id.user_name)).setText(name);

      Glide.with(this)
          .load(imageUrl)
          .apply(imageRequest)
          .into(imageView);
    } catch (final AccountUtils.NoAuthAccountFoundException ignored) {
      // if there is no user, we have nothing to display basically
    }
  }
}
