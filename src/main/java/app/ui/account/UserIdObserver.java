/*
 * Observes update requests for a UserBadgesFragment and acts only on UpdateUser requests whose id
 * is non-null, not -1 and different from the fragment's stored id. Such an id is stored; if the
 * fragment is added, its first-request flag is set, the statistics loader is destroyed and the
 * badges loader is restarted with the new id as arg:user_id.
 */
package app.ui.account;

import androidx.lifecycle.Observer;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import app.ui.display.UpdateRequest;

import com.tippingcanoe.mydealz.R;

import java.util.Objects;

public final class UserIdObserver implements Observer<UpdateRequest> {
    public final UserBadgesFragment owner;

    public UserIdObserver(UserBadgesFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onChanged(UpdateRequest obj) {
        UserBadgesFragment fragment = owner;
        UpdateRequest request = obj;
        Objects.requireNonNull(fragment);
        if (request instanceof UpdateRequest.UpdateUser) {
            Long userId = ((UpdateRequest.UpdateUser) request).getUserId();
            if (userId != null && fragment.userId != userId && userId != -1) {
                fragment.userId = userId;
                if (fragment.isAdded()) {
                    fragment.firstRequestDone = true;
                    LoaderManager loaderManager = fragment.getLoaderManager();
                    loaderManager.destroyLoader(R.id.loader_query_user_statistics);
                    Bundle args = new Bundle(1);
                    args.putLong("arg:user_id", fragment.userId);
                    loaderManager.restartLoader(R.id.loader_query_user_badges, args, fragment);
                } else {
                    fragment.toString();
                }
            }
        }
    }
}
