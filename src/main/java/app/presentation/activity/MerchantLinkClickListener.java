/*
 * Opens the merchant's external URL through DestinationIntents when the merchant screen's
 * externalUrl is set. A null or empty URL makes the tap do nothing.
 */
package app.presentation.activity;

import android.text.TextUtils;
import android.view.View;

import app.ixdetix.DestinationIntents;
import com.pelnono.apps.android.app.activity.MerchantActivity;

public final class MerchantLinkClickListener implements View.OnClickListener {
    public final MerchantActivity activity;

    public MerchantLinkClickListener(MerchantActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        MerchantActivity activity = this.activity;
        if(!TextUtils.isEmpty(activity.externalUrl)) {
            DestinationIntents.openUrl(activity, activity.externalUrl);
        }
    }
}
