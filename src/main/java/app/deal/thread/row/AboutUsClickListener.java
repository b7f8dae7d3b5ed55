/*
 * Click handler that logs an analytics event tagged with two ids and then opens the about-us URL
 * from string resources, using the clicked view's context.
 */
package app.deal.thread.row;

import android.content.Context;
import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.CoroutineUtilsKt;
import app.ixdetix.Analytics;

public final class AboutUsClickListener implements View.OnClickListener {

    public final Context context;
    public final long firstId;
    public final long secondId;

    public AboutUsClickListener(Context context, long id, long otherId) {
        this.context = context;
        this.firstId = id;
        this.secondId = otherId;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged before the URL opens, and it uses the context captured at
        // construction rather than the view's.
        Analytics.logEventWithIds(this.context, "money_message_aboutus", this.firstId, this.secondId);
        CoroutineUtilsKt.openUrl(view.getContext(), view.getContext().getString(R.string.preferences_about_us_url));
    }
}
