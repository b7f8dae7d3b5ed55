package app.ui.account;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.tippingcanoe.mydealz.R;

import app.ui.display.SnackbarDisplayModel;
import app.ui.display.StringResource;
import app.ui.util.ViewExtensionsKt;

/**
 * Hears how the sign-in that a fragment started ended: any result other than RESULT_OK shows the
 * snackbar telling that signing in is required, as the home tabs do; nothing is shown once the
 * fragment's view is gone.
 */
public final class ReducerEvent implements ActivityResultCallback<ActivityResult> {

    private final Fragment fragment;

    public ReducerEvent(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        View view = fragment.getView();
        if (result.getResultCode() != Activity.RESULT_OK && view != null) {
            ViewExtensionsKt.showSnackbar(view, new SnackbarDisplayModel(new StringResource(R.string.snackbar_authentication_required), 0, null));
        }
    }
}
