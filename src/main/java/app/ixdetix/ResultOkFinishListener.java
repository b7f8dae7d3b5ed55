/*
 * Click listener that finds the host's activity through AppProviders, marks its result as
 * RESULT_OK and then finishes it.
 */
package app.ixdetix;

import android.app.Activity;
import android.view.View;

import app.batch.EmptyStateHost;
import app.di.AppProviders;

public final class ResultOkFinishListener implements View.OnClickListener {
    public final EmptyStateHost context;

    @Override
    public final void onClick(View v) {
        // The activity is fetched on each click rather than held by the listener.
        Activity activity = AppProviders.getActivity(this.context);
        // The caller sees success once this activity closes.
        activity.setResult(Activity.RESULT_OK);
        // setResult has to run before finish so the result is attached when the activity closes.
        activity.finish();
    }

    public ResultOkFinishListener(EmptyStateHost context) {
        this.context = context;
    }
}
