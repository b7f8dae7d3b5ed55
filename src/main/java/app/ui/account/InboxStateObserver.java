/*
 * On each change of the current user, refreshes the inbox fragment's options menu and picks what
 * the inbox shows. An authenticated user with inbox access gets conversations, one without access
 * triggers a user reload, and anyone else gets the not-logged-in state.
 */
package app.ui.account;

import androidx.lifecycle.Observer;
import com.pelnono.apps.android.widget.EmptyView;

import java.util.Objects;

import app.feed.model.CurrentUser;

public

final class InboxStateObserver
implements Observer<Object>
{

    public final
    InboxFragment fragment;

    public InboxStateObserver(final InboxFragment fragment)
    {this.fragment = fragment;}

    @Override
    public final
    void onChanged(final Object o)
    {
        final InboxFragment fragment = this.fragment;
        final CurrentUser user = (CurrentUser) o;

        fragment
            .requireActivity()
            .invalidateOptionsMenu();

        // Casting a null value succeeds, so this check is what stops a null user, after the menu
        // refresh has already run.
        Objects.requireNonNull(user);

        if (user instanceof CurrentUser.Authenticated)
        {
            final CurrentUser.Authenticated authenticated = (CurrentUser.Authenticated) user;

            // Only with inbox access does the loading state appear and the conversation query
            // start; without it, the fragment loads the user again.
            if ((authenticated.getCanAccessInbox()))
            {
                final EmptyView emptyView = fragment.emptyView;

                emptyView.setType(EmptyView.Type.LOADING);

                fragment.startConversationQuery();
            }
            else
            {
                fragment.loadUser();
            }
        }
        else
        {
            final EmptyView emptyView = fragment.emptyView;

            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN_INBOX);
        }
    }

}
