/*
 * Reacts to each change of the current user. It refreshes the host fragment's options menu, then
 * either starts loading activities for an authenticated user or shows the not-logged-in empty
 * state.
 */
package app.ui.account;

import androidx.lifecycle.Observer;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import java.util.Objects;

import app.feed.model.CurrentUser;

public

final class ActivitiesObserver
implements Observer<Object>
{

    public final
    PepperActivitiesFragment fragment;

    public ActivitiesObserver(final PepperActivitiesFragment fragment)
    {this.fragment = fragment;}

    @Override
    public final
    void onChanged(final Object o)
    {
        final PepperActivitiesFragment fragment = this.fragment;
        final CurrentUser user = (CurrentUser) o;

        // The menu is refreshed before the null check, so it still runs when a null value then
        // throws.
        fragment
            .requireActivity()
            .invalidateOptionsMenu();

        Objects.requireNonNull(user);

        if (user instanceof CurrentUser.Authenticated)
        {
            final EmptyView emptyView = fragment.emptyView;

            emptyView.setType(EmptyView.Type.LOADING);

            // restartLoader discards any earlier result for this id, so a new login reloads the
            // list instead of reusing old data; the fragment receives the loader callbacks.
            fragment
                .getLoaderManager()
                .restartLoader(R.id.loader_query_pepper_activities, null, fragment);
        }
        else
        {
            final EmptyView emptyView = fragment.emptyView;

            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN_ACTIVITIES);
        }
    }

}
