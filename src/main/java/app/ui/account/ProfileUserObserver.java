/*
 * Listens for update requests and, when one names a different real user, points the profile
 * fragment at that user and starts its actions query loader while the fragment is attached.
 */
package app.ui.account;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.ui.display.UpdateRequest;

import com.tippingcanoe.mydealz.R;

public final class ProfileUserObserver implements Observer {
    public final UserActivityFragment fragment;

    public ProfileUserObserver(UserActivityFragment userActivityFragment) {
        this.fragment = userActivityFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        UpdateRequest request = (UpdateRequest) obj;
        // Requests of any other kind are ignored.
        if (request instanceof UpdateRequest.UpdateUser) {
            Long userId = ((UpdateRequest.UpdateUser) request).getUserId();
            // -1 stands for no user
            if (userId != null && fragment.userId != userId.longValue() && userId.longValue() != -1L) {
                fragment.userId = userId;
                // The loader starts only while the fragment is added; otherwise the new id is just
                // stored on the fragment.
                if (fragment.isAdded()) {
                    Bundle bundle = new Bundle(1);
                    bundle.putLong("arg:user_id", fragment.userId);
                    fragment.getLoaderManager().initLoader(R.id.loader_query_pepper_actions, bundle, fragment);
                } else {
                    fragment.toString();
                }
            }
        }
    }
}
