package app.presentation.activity;

import app.bririnia.ShowBririnia;
import app.ixdetix.AppHelpers;

/**
 * Every emitted value must be a ShowBririnia. Any other type throws ClassCastException.
 */
public final class ProfileObserver implements s.r.t_2 {
    public final GroupActivityBase activity;

    public ProfileObserver(GroupActivityBase activity) { this.activity = activity; }

    @Override
    public final void a(Object value) {
        AppHelpers.showBririNia(
                activity,
                ((ShowBririnia) value).bririniaId
        );
    }
}
