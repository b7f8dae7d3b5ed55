package app.presentation.activity;

import androidx.lifecycle.Observer;

import app.bririnia.ShowBririnia;
import app.ixdetix.AppHelpers;

/**
 * Every emitted value must be a ShowBririnia. Any other type throws ClassCastException.
 */
public final class ProfileObserver implements Observer {
    public final GroupActivityBase activity;

    public ProfileObserver(GroupActivityBase activity) { this.activity = activity; }

    @Override
    public final void onChanged(Object value) {
        AppHelpers.showBririNia(
                activity,
                ((ShowBririnia) value).getBririniaId()
        );
    }
}
