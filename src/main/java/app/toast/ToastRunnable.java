package app.toast;

import android.content.Context;
import android.widget.Toast;

import com.pelnono.apps.android.app.service.QuickReplyService;

/**
 * Displays a Toast message.
 */
public final class ToastRunnable implements Runnable
{
    /**
     * The calling context
     */
    public final Context context;

    /**
     * The message to display
     */
    public final int messageResId;

    /**
     * Creates a new instance
     * @param context the calling context
     * @param messageResId the message to display
     */
    public ToastRunnable(final Context context, final int messageResId)
    {
        this.context = context;
        this.messageResId = messageResId;
    }

    /**
     * A null context is tolerated: nothing is shown and no error is raised. The message is given
     * as a resource ID and shown with the long duration.
     */
    @Override
    public final void run()
    {
        // Reads the service's static state; the value is not used
        final int state = QuickReplyService.serviceState;
        if (context != null) {
            Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
        }
    }
}
