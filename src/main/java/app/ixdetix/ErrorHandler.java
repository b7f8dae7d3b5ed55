package app.ixdetix;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.batch.EmptyStateHost;
import app.feed.model.JsonContext;
import timber.log.Timber;

/**
 * Shows the failure of a task to the user. A task reports a status (1 and 2 are success; the
 * generic failures are the ones Syncable maps: 3 emergency mode, 5 and 7 not logged in, 6 and 10
 * invalid token, 8, 9, 11 and 12 server errors, 13 timeout, 14 unknown host) and may leave the
 * server's message under "arg:error_message". A screen with content gets a snackbar; a screen that
 * shows its empty view gets the matching empty state.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    /** The server's message for the failure, or null when the task left none. */
    public static String getErrorMessage(Bundle result) {
        return result == null ? null : result.getString("arg:error_message");
    }

    /** The empty state for a generic status; any other status gets the screen's fallback. */
    public static EmptyView.Type getEmptyType(int status, EmptyView.Type fallback) {
        switch (status) {
            case 3:
                return EmptyView.Type.EMERGENCY_MODE_ENABLED;
            case 5:
            case 7:
                return EmptyView.Type.NOT_LOGGED_IN;
            case 6:
            case 10:
                return EmptyView.Type.OAUTH_INVALID_TOKEN;
            case 8:
            case 9:
            case 11:
            case 12:
                return EmptyView.Type.SERVER_ERROR;
            case 13:
                return EmptyView.Type.SOCKET_TIMEOUT_ERROR;
            case 14:
                return EmptyView.Type.UNKNOWN_HOST_ERROR;
            default:
                return fallback;
        }
    }

    /**
     * The status of a thread that the server returned under another type than the screen asked
     * for: 20480 plus the type id (20480 to 20484 for types 0 to 4), which the thread page's
     * presenter handles by opening the thread as its own type.
     */
    public static int handleErrorCode(long threadTypeId) {
        return (int) (20480 + threadTypeId);
    }

    /** The text of a snackbar for a status that came without a server message. */
    public static int getMessageRes(int status) {
        switch (getEmptyType(status, EmptyView.Type.UNKNOWN_ERROR)) {
            case EMERGENCY_MODE_ENABLED:
                return R.string.empty_description_emergency_mode_enabled;
            case NOT_LOGGED_IN:
                return R.string.empty_description_not_logged_in;
            case OAUTH_INVALID_TOKEN:
                return R.string.empty_description_oauth_invalid_token;
            case SERVER_ERROR:
                return R.string.empty_description_server_error;
            case SOCKET_TIMEOUT_ERROR:
                return R.string.empty_description_socket_timeout_error;
            case UNKNOWN_HOST_ERROR:
                return R.string.generic_networking_error;
            default:
                return R.string.empty_description_unknown_error;
        }
    }

    /**
     * Shows the failure as a snackbar over the activity. Nothing is shown once the activity is
     * gone or finishing.
     */
    public static void handleError(Activity activity, int status, Bundle result, JsonContext ocularContext) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Timber.tag("ErrorHandler").w("status %d on %s", status, ocularContext == null ? null : ocularContext.getJson());
        String message = getErrorMessage(result);
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(getMessageRes(status));
        }
        Snackbar snackbar = Snackbar.make(AppHelpers.getSnackbarParent(activity), message, Snackbar.LENGTH_LONG);
        AppHelpers.restyleSnackbar(snackbar);
        snackbar.show();
    }

    /** A fragment's failure is shown over its activity, while it is still attached. */
    public static void handleError(Fragment fragment, int status, Bundle result, JsonContext ocularContext) {
        if (fragment.isAdded()) {
            handleError(fragment.getActivity(), status, result, ocularContext);
        }
    }

    /**
     * Shows the failure on a screen (an activity or a fragment) with an empty view. With keepContent and content on screen,
     * the content stays and a snackbar tells of the failure; otherwise the empty view shows the
     * state for the status, or the server's message when the status has no state of its own.
     */
    public static void handleError(EmptyStateHost screen, int status, Bundle result, boolean keepContent) {
        EmptyView emptyView = screen.getEmptyView();
        if (emptyView == null || (keepContent && !screen.hasEmptyState())) {
            // The screen is an activity or a fragment, as every EmptyStateHost is.
            Activity activity = screen instanceof Activity ? (Activity) screen : ((Fragment) screen).getActivity();
            handleError(activity, status, result, (JsonContext) null);
            return;
        }
        EmptyView.Type type = getEmptyType(status, screen.getDefaultEmptyType());
        String message = getErrorMessage(result);
        if (getEmptyType(status, EmptyView.Type.UNKNOWN_ERROR) == EmptyView.Type.UNKNOWN_ERROR && !TextUtils.isEmpty(message)) {
            emptyView.setTypeToUnknownWithMessage(message);
        } else {
            emptyView.setType(type);
        }
        emptyView.setVisibility(View.VISIBLE);
    }
}
