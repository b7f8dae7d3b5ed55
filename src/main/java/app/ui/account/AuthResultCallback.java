/*
 * Handles the result of an activity launched for authentication on behalf of a WhatsNewFragment:
 * any result code other than RESULT_OK, including a cancel, shows a long snackbar saying
 * authentication is required.
 */
package app.ui.account;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ui.display.SnackbarDisplayModel;
import app.ui.display.StringResource;
import app.ui.util.ViewExtensionsKt;

import com.google.android.material.snackbar.Snackbar;
import com.tippingcanoe.mydealz.R;

public final class AuthResultCallback implements ActivityResultCallback {
    public final WhatsNewFragment fragment;

    @Override
    public final void onActivityResult(Object obj) {
        StringResource stringResource;
        WhatsNewFragment whatsNewFragment = this.fragment;
        ActivityResult activityResult = (ActivityResult) obj;
        if (activityResult.getResultCode() != Activity.RESULT_OK) {
            View view = whatsNewFragment.getView();
            // getView returns null once the fragment's view is gone, so in that case the message
            // is dropped.
            if (view != null) {
                stringResource = new StringResource(R.string.snackbar_authentication_required);
                ViewExtensionsKt.showSnackbar(view, new SnackbarDisplayModel(stringResource, Snackbar.LENGTH_LONG, null));
            }
        }
    }

    public AuthResultCallback(WhatsNewFragment fragment) {
        this.fragment = fragment;
    }
}
