package app.presentation.activity;

import androidx.lifecycle.Observer;

import app.bririnia.ShowBririnia;
import app.ixdetix.AppHelpers;
import com.pelnono.apps.android.app.activity.MerchantActivity;

/**
 * Shows the mascot card for each emitted value. A value that is not a ShowBririnia throws
 * ClassCastException.
 */
public final class MerchantObserver implements Observer {
    public final MerchantActivity activity;

    public MerchantObserver(MerchantActivity activity) { this.activity = activity; }

    @Override
    public final void onChanged(Object value) {
        AppHelpers.showBririNia(
                activity,
                ((ShowBririnia) value).getBririniaId()
        );
    }
}
