/*
 * Reacts to UpdateRequest values for a UserStatisticsFragment. An UpdateUser carrying a new user
 * id that is not null and not -1 is stored in the fragment, and if the fragment is added, its
 * first-request flag is set and its statistics cursor query is restarted with arg:user_id. Any
 * other value is ignored.
 */
package app.ui.account;

import androidx.loader.app.LoaderManager;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.ui.display.UpdateRequest;

import com.tippingcanoe.mydealz.R;

public final class UserStatisticsObserver implements Observer {
    public final UserStatisticsFragment fragment;

    public UserStatisticsObserver(UserStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        UserStatisticsFragment fragment = this.fragment;
        UpdateRequest updateRequest = (UpdateRequest)value;
        if (updateRequest instanceof UpdateRequest.UpdateUser) {
            Long newUserId = ((UpdateRequest.UpdateUser)updateRequest).getUserId();
            // For example, with mUserId 7 an update with 7 or with -1 does nothing, and an update
            // with 9 stores 9.
            if (newUserId != null && fragment.mUserId != newUserId.longValue() && newUserId.longValue() != -1L) {
                fragment.mUserId = newUserId.longValue();
                // A fragment that is not added only gets the id stored; no query is restarted
                // here.
                if (fragment.isAdded()) {
                    fragment.mFirstRequestDone = true;
                    LoaderManager loaderManager = fragment.getLoaderManager();
                    Bundle args = new Bundle(1);
                    args.putLong("arg:user_id", fragment.mUserId);
                    loaderManager.restartLoader(R.id.loader_query_user_statistics, args, fragment);
                    return;
                }
                fragment.toString();
            }
        }
    }
}
