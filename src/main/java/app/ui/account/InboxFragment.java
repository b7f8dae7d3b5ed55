/*
 * Shows the signed-in user's message conversations in a RecyclerView that reads a local
 * content-provider cursor, and keeps that cursor current by running network loaders. The cursor
 * loader selects rows of the "inboxConversations" list. The first non-null cursor triggers
 * refreshContent, which fetches the latest conversations when the user may use the inbox, or else
 * fetches the user first and starts the cursor query once access is confirmed. While scrolling,
 * partial-range loaders run; at idle, a latest loader runs; reaching the end or tapping the footer
 * loads newer rows. Each loader's result code goes to a handle method that sets the empty-view
 * type, the footer tail type or an ErrorHandler call, and the options menu is redrawn whenever
 * emptiness or list visibility changes.
 */
package app.ui.account;

import androidx.loader.app.LoaderManager;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.dispatch.AnalyticsEventSender;
import app.analytics.event2.TrackingEvent;
import app.ui.listeners.ListDividerDecoration;
import app.deals.thread.list.ConversationAdapter2;
import app.ui.viewholders.TextViewHolder;
import app.feed.model.CurrentUser;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.CoroutineUtilsKt;
import app.image.binding.AppInstanceInfoCache;
import app.ixdetix.ContentUris;
import app.ixdetix.ErrorHandler;
import app.scroll.ListScrollCallbacks;
import app.content.editor.ViewPagerListFragment;
import app.tasks.runner.Loader;
import app.sync.task.ConversationsLatestLoader;
import app.sync.task.ConversationsPartialLoader;
import app.sync.task.UserLoader;
import app.ui.popover.AutoDismissPopover;

import com.pelnono.apps.android.app.activity.ChooseMessageRecipientActivity;
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

public class InboxFragment extends ViewPagerListFragment<RecyclerView, ConversationAdapter2> implements ConversationAdapter2.ConversationListener,
        ListScrollCallbacks, HasAndroidInjector {

    @Inject
    public DispatchingAndroidInjector<Object> injector;
    @Inject
    public AppInstanceInfoCache session;
    @Inject
    public AnalyticsEventSender analytics;

    /**
     * Created in onCreate, then cleared and refilled by each onCreateLoader call for the
     * conversation query, so that query must not be created before onCreate has run.
     */
    public StringBuilder queryBuilder;
    /**
     * Set in onActivityCreated and sent to the cursor query as arg:list_id.
     */
    public String listId;
    /**
     * True from onSaveInstanceState until the next onResume; while it is set,
     * onConversationsLoaded does not start the first network refresh.
     */
    public boolean stateSaved = false;
    /**
     * Stays true until the first non-null cursor clears it and starts refreshContent(true); it is
     * saved and restored with instance state, defaulting to true.
     */
    public boolean firstRequestDone = true;

    @Override
    public EmptyView.Type getDefaultEmptyType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    /**
     * Returns the empty-inbox type whatever the current load state is.
     */
    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_INBOX_CONVERSATIONS;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        // Tracking header that tags requests from this screen as inbox_messages.
        return CommonHelpers.createRequestHeader("screen_name", "inbox_messages");
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_conversations: {
                // Example: listId "inboxConversations" with arg:unread true gives
                // "conversation_lists_list_id = ? AND conversations_read = ?" with args {listId,
                // "0"}; startConversationQuery sets no arg:unread, so it gets the list-only
                // selection.
                String listId = args.getString("arg:list_id");
                boolean onlyUnread = args.getBoolean("arg:unread", false);
                StringBuilder selection = queryBuilder;
                // Clearing the shared builder drops the text of the previous call; without it each
                // restart would append a second copy of the conditions.
                selection.setLength(0);
                selection.append("conversation_lists_list_id").append(" = ?");
                String[] selectionArgs;
                if (onlyUnread) {
                    CommonHelpers.appendThreeStringsOnly(selection, " AND ", "conversations_read", " = ?");
                    selectionArgs = new String[] { listId, "0" };
                } else {
                    selectionArgs = new String[] { listId };
                }

                // Rows are sorted by conversation_lists_order descending, so position 0 holds the
                // largest order value; loadLatestConversations and onSectionChanged read order
                // values by position on that basis.
                return new app.data.cursor.UriCursorLoader(requireContext(), ContentUris.conversationListsUri, new String[] {
                        "conversations_id",
                        "conversations_updated",
                        "conversations_read",
                        "users_id",
                        "users_username",
                        "users_icon_list_url",
                        "users_has_profile_user_type_banner",
                        "users_user_type_icon_url",
                        "rich_content_content",
                        "rich_content_tags_info",
                        "conversation_lists_order"
                }, selection.toString(), selectionArgs, "conversation_lists_order DESC");
            }

            default: {
                return super.onCreateLoader(id, args);
            }
        }
    }

    @Override
    public int[] getLoaderIds4(final int numColumns) {
        // Slots 0 to numColumns-1 stay 0 and the four network loader ids fill the next four slots;
        // for example numColumns 2 gives length 6 with ids at indices 2, 3, 4 and 5.
        final int[] loaderIds = new int[numColumns + 4];
        int index;
        loaderIds[index = numColumns] = R.id.loader_get_user;
        loaderIds[index = index + 1] = R.id.loader_get_conversations_latest;
        loaderIds[index = index + 1] = R.id.loader_get_conversations_footer;
        loaderIds[++index] = R.id.loader_get_conversations_partial;
        return loaderIds;
    }

    @Override
    public void onLoadFinishedWithData(int loaderId, Loader loader, int resultCode, Bundle responses) {
        // Routes each network result by loader id: the partial loader's result goes to
        // handleLoaderAction, and any other id goes to the base class.
        switch (loaderId) {
            case R.id.loader_get_user: {
                handleUserLoad(resultCode, responses);
                break;
            }

            case R.id.loader_get_conversations_footer: {
                handleFooterLoad(resultCode, responses);
                break;
            }

            case R.id.loader_get_conversations_latest: {
                handleLatestLoad(resultCode, responses);
                break;
            }

            case R.id.loader_get_conversations_partial: {
                handleLoaderAction(resultCode, responses);
                break;
            }

            default: {
                super.onLoadFinishedWithData(loaderId, loader, resultCode, responses);
            }
        }
    }

    @Override
    public void onLoaderResetWithData(int loaderId, Loader loader) {
        switch (loaderId) {
            case R.id.loader_get_user:
            case R.id.loader_get_conversations_footer:
            case R.id.loader_get_conversations_latest:
            // These four loaders hold nothing in this fragment that needs releasing, so their
            // reset does nothing; other ids still reach the base class.
            case R.id.loader_get_conversations_partial: {
                break;
            }

            default: {
                super.onLoaderResetWithData(loaderId, loader);
            }
        }
    }

    @Override
    public Loader createLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_get_user: {
                return new UserLoader(requireContext(), args);
            }

            // Footer and latest build the same loader class under separate ids, so they run and
            // report on their own; the footer gets arg:after, the latest loader gets the partial
            // range arguments.
            case R.id.loader_get_conversations_footer:
            case R.id.loader_get_conversations_latest: {
                return new ConversationsLatestLoader(requireContext(), args);
            }

            case R.id.loader_get_conversations_partial: {
                return new ConversationsPartialLoader(requireContext(), args);
            }

            default: {
                return super.createLoader(loaderId, args);
            }
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_conversations: {
                // Nothing is done on reset of the conversation query; the adapter keeps whatever
                // cursor it last received.
                return;
            }

            default: {
                super.onLoaderReset(loader);
            }
        }
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_conversations: {
                onConversationsLoaded(data);
                break;
            }

            default: {
                super.onLoadFinished(loader, data);
            }
        }
    }

    @Override
    public void onItemClick(View parent, TextViewHolder item) {
        // A tap on the footer item retries loading newer conversations.
        loadNewerConversations();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Context ctx = requireContext();
        if (savedInstanceState != null) {
            // Restores whether the first refresh is still pending; a missing key gives true, so a
            // new fragment refreshes on its first cursor.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
        listId = "inboxConversations";
        // The adapter starts without a cursor; onConversationsLoaded swaps one in when the query
        // delivers.
        setAdapter(adapter = new ConversationAdapter2(ctx, null, this, Glide.with(this)));
        recyclerView.addItemDecoration(new ListDividerDecoration(ctx, false));
        // Watches the cached user profile for as long as the view lives, through an
        // InboxStateObserver that receives this fragment.
        session.userProfileData.observe(getViewLifecycleOwner(), new InboxStateObserver(this));
    }

    @SuppressLint("MissingSuperCall")
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 30773: {
                // a conversation was deleted: confirm it with a popover
                if (resultCode == 61454) {
                    // The popover is attached to the activity's content view and is skipped if
                    // that view is not found.
                    final ViewGroup parent = requireActivity().findViewById(android.R.id.content);
                    if (parent != null) {
                        final Context ctx = requireContext();
                        final AutoDismissPopover popover = new AutoDismissPopover(LayoutInflater.from(ctx),
                                AnimationUtils.loadAnimation(ctx, R.anim.popover_slide_in_top),
                                AnimationUtils.loadAnimation(ctx, R.anim.popover_slide_out_top)
                        );
                        popover.createAutoDismissPopover(
                                parent,
                                R.drawable.img_box_check,
                                R.string.popover_conversation_deletion_successful_title,
                                R.string.popover_conversation_deletion_successful_message,
                                ctx.getColor(R.color.popover_conversation_deletion_successful_background),
                                Gravity.TOP
                        );
                    }
                }
                break;
            }

            default: {
                // Only request codes other than 30773 reach the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so session, analytics and injector are set before
        // any later lifecycle callback uses them.
        CoroutineUtilsKt.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryBuilder = new StringBuilder();
        // Without this call the options menu callbacks below are not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_inbox, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity;
        switch(item.getItemId()) {
            case R.id.menu_inbox_settings: {
                // Settings opens only when a profile value is cached, since the intent needs its
                // user id.
                if (session.userProfileData.getValue() != null) {
                    final Context ctx = requireActivity();
                    ctx.startActivity(EditAccountSettingsActivity.createIntent(ctx, session.userProfileData.getValue().userId()));
                }
                break;
            }

            case R.id.menu_start_new_conversation: {
                activity = requireActivity();
                // Opens the recipient chooser without checking send rights; visibility of this
                // item is handled in onPrepareOptionsMenu.
                activity.startActivity(new Intent(activity, ChooseMessageRecipientActivity.class));
                break;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }

        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item;
        item = menu.findItem(R.id.menu_start_new_conversation);
        boolean visible = false;
        boolean canStartConversation = false;
        if (isLoggedIn()) {
            CurrentUser user = session.userProfileData.getValue();
            // The item shows only for an authenticated user with inbox access who can send
            // messages, and only when the list is hidden or the empty view shows the empty-inbox
            // type; for example, a visible list with the empty type INTERNAL_ERROR hides it.
            canStartConversation = user != null && user instanceof CurrentUser.Authenticated
                    && ((CurrentUser.Authenticated) user).getCanSendMessages()
                    && (!(recyclerView.getVisibility() == View.VISIBLE) || emptyView.getType() == EmptyView.Type.EMPTY_INBOX_CONVERSATIONS);
        }
        item.setVisible(canStartConversation);

        item = menu.findItem(R.id.menu_inbox_settings);
        if (session.userProfileData.getValue() != null) {
            // Settings shows for any authenticated profile, whether or not it has inbox access.
            visible = session.userProfileData.getValue() instanceof CurrentUser.Authenticated;
        }
        item.setVisible(visible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume so the first refresh can run again once the fragment is active.
        stateSaved = false;
        analytics.sendAnalyticsEvent(new TrackingEvent.NamedEvent.ScreenViewEvent("inbox_messages"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state:first_request_done", firstRequestDone);
        // Marked after the state is written, so cursor deliveries after this point do not start a
        // network refresh.
        stateSaved = true;
    }

    public final boolean isLoggedIn() {
        CurrentUser user = session.userProfileData.getValue();
        // A null profile or a non-authenticated profile gives false, as does an authenticated one
        // without inbox access.
        return user != null && user instanceof CurrentUser.Authenticated
                && ((CurrentUser.Authenticated) user).getCanAccessInbox();
    }

    public void startConversationQuery() {
        final LoaderManager manager = getLoaderManager();
        final Bundle args = new Bundle(1);
        args.putString("arg:list_id", listId);
        // restartLoader drops any running conversation query and starts a new one with the current
        // list id.
        manager.restartLoader(R.id.loader_query_conversations, args, this);
    }

    public final void onConversationsLoaded(Cursor data) {
        adapter.swapCursor(data);
        // The adapter observer is notified right after the swap so views depending on the item
        // count update with the new cursor.
        adapterObserver.onChanged();

        if (data != null) {
            if (firstRequestDone) {
                if (!stateSaved) {
                    firstRequestDone = false;
                    // The flag is cleared before refreshing, so later cursors, including those
                    // written by the refresh itself, take the empty-state branch instead.
                    refreshContent(true);
                }
            } else {
                // Only after the first refresh has started does an empty cursor set the empty
                // view: empty inbox with inbox access, otherwise cannot send messages.
                if (data.getCount() == 0) {
                    // there are no conversations in the cursor
                    if (isLoggedIn()) {
                        emptyView.setType(EmptyView.Type.EMPTY_INBOX_CONVERSATIONS);
                        invalidateMenu();
                    } else {
                        emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                    }
                }
            }
        }

    }

    @Override
    public void refreshContent(boolean resetCancellable) {
        // Nothing at all happens, not even the base refresh, unless the cached profile is
        // authenticated.
        boolean user = session.userProfileData.getValue() != null && session.userProfileData.getValue() instanceof CurrentUser.Authenticated;
        if (user) {
            super.refreshContent(resetCancellable);

            if (isLoggedIn()) {
                // With inbox access the latest conversations are fetched; otherwise the user is
                // fetched and handleUserLoad starts the conversation query once access is
                // reported.
                loadLatestConversations();
            } else {
                loadUser();
            }

        }
    }

    public final void invalidateMenu() {
        // The activity is null while detached, so the menu is then left alone.
        if (getActivity() == null) {
            return;
        }

        getActivity().invalidateOptionsMenu();
    }

    public final void loadNewerConversations() {
        // Reads conversations_updated from the last cursor row; a value of 0 or less means there
        // is nothing to page from, so no request is made.
        long lastUpdatedTime = adapter.getLastLongValue("conversations_updated");
        if (lastUpdatedTime > 0) {
            Bundle args = CommonHelpers.createBundleWithLong(1, "arg:after", lastUpdatedTime);
            getLoaderManager().restartLoader(R.id.loader_get_conversations_footer, args, loaderCallbacks5);
            // Sets tail type 0 until handleFooterLoad sets 2 for result 1 or 2, or 1 for other
            // codes that are not error codes.
            adapter.setTailType(0);
        }
    }

    public final void loadLatestConversations() {
        Bundle args = new Bundle(2);

        int count = adapter.getCursorCount();
        // With an empty cursor the bundle stays empty and the latest loader runs without a range.
        if (count > 0) {
            long firstOrder = adapter.getLongValue(0, "conversation_lists_order");

            // Covers at most the first 25 rows: a count of 40 gives position 24, a count of 10
            // gives position 9.
            int lastPosition = Math.min(25 - 1, count - 1);
            long lastOrder = adapter.getLongValue(lastPosition, "conversation_lists_order");

            // The range is sent only when both order values are positive; otherwise the request
            // carries no range.
            if (firstOrder > 0 && lastOrder > 0) {
                args.putLong("arg:partial_after", firstOrder);
                args.putLong("arg:partial_not_after", lastOrder);
            }
        }

        // Restarting cancels a latest request still in flight and replaces it with this one.
        getLoaderManager().restartLoader(R.id.loader_get_conversations_latest, args, loaderCallbacks5);
    }

    public void handleFooterLoad(int loaderId, Bundle responses) {
        // The parameter holds the loader's result code: codes 1 and 2 share one branch, as do 5
        // and 61532.
        switch (loaderId) {
            case 1: {
            }

            case 2: {
                adapter.setTailType(2);
                break;
            }

            case 5: {
            }

            case 61532: {
                ErrorHandler.handleError(this, loaderId, responses, false);
                break;
            }

            default: {
                // Any other result code sets tail type 1.
                adapter.setTailType(1);
            }
        }
    }

    public final void handleLoaderAction(int loaderId, Bundle responses) {
        // The parameter holds the partial loader's result code; codes not listed, including
        // success, need no action here.
        switch (loaderId) {
            case 5: {
            }

            case 61532: {
                ErrorHandler.handleError(this, loaderId, responses, false);
                break;
            }

            case 61535: {
                // Only code 61535 passes true to the fragment-level error handler.
                ErrorHandler.handleError(this, loaderId, responses, true);
                break;
            }

            case 10: {
            }

            case 12: {
                // Codes 10 and 12 go to the activity-level handler with the tracking context.
                ErrorHandler.handleError(requireActivity(), loaderId, responses, getOcularContext());
                return;
            }
        }
    }

    public final void loadUser() {
        final Bundle args = new Bundle(1);
        // Asks the user loader for the signed-in user's own data.
        args.putBoolean("arg:logged_in_user", true);
        getLoaderManager().restartLoader(R.id.loader_get_user, args, loaderCallbacks5);
    }

    public final void handleUserLoad(int loaderId, Bundle responses) {
        switch (loaderId) {
            case 1: {
                // Result 1 means the user was loaded; the inbox-access flag in the response
                // decides between starting the conversation query and showing the cannot-send
                // empty type.
                if (responses.getBoolean("arg:can_access_inbox", false)) {
                    startConversationQuery();
                } else {
                    emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                }
                break;
            }

            case 5: {
            }

            case 61532: {
                ErrorHandler.handleError(this, loaderId, responses, false);
                break;
            }

            default: {
                // Any result code not listed goes to the activity-level error handler.
                ErrorHandler.handleError(requireActivity(), loaderId, responses, getOcularContext());
            }
        }
    }

    public void handleLatestLoad(int loaderId, Bundle responses) {
        switch (loaderId) {
            case 1: {
                // A successful result only redraws the menu; the new rows reach the list through
                // the cursor query.
                invalidateMenu();
                break;
            }

            // Result 2 leads to the same empty-view choice as an empty cursor in
            // onConversationsLoaded.
            case 2: {
                if (isLoggedIn()) {
                    emptyView.setType(EmptyView.Type.EMPTY_INBOX_CONVERSATIONS);
                    invalidateMenu();
                } else {
                    emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                }
                break;
            }

            case 5: {
            }

            case 61532: {
                ErrorHandler.handleError(this, loaderId, responses, false);
                break;
            }

            default: {
                ErrorHandler.handleError(this, loaderId, responses, getOcularContext());
            }
        }

        // Runs after every result code, so the refresh indicator stops on success and on error
        // alike.
        stopRefreshing();
    }

    @Override
    public void onLoadMore(RecyclerView list) {
        loadNewerConversations();
    }

    @Override
    public void onSectionChanged(RecyclerView list, int scrollState, int firstVisiblePos) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // check for latest conversations unless they are already loading
            if (getLoaderManager().getLoader(R.id.loader_get_conversations_latest) == null) {
                loadLatestConversations();
            }
        } else {
            // if not at idle state, check if there are conversations to see if we need try loading partial
            int count = adapter.getCursorCount();
            if (count > 0) {
                long firstOrder = adapter.getLongValueAt(adapter.getCursorPosition(firstVisiblePos), "conversation_lists_order");

                // The window starts at the first visible row and spans up to 25 rows:
                // firstVisiblePos 10 with count 100 gives 34, with count 20 gives 19.
                int lastPosition = Math.min(firstVisiblePos + 25 - 1, count - 1);
                long lastOrder = adapter.getLongValue(lastPosition, "conversation_lists_order");

                if (firstOrder > 0 && lastOrder > 0) {
                    // The partial loader gets the window as arg:after and arg:not_after; a
                    // non-positive order value at either end skips the request.
                    Bundle args = CommonHelpers.createBundleWithLong(2, "arg:after", firstOrder);
                    args.putLong("arg:not_after", lastOrder);

                    final LoaderManager lm = getLoaderManager();
                    lm.restartLoader(R.id.loader_get_conversations_partial, args, loaderCallbacks5);
                }
            }
        }
    }

    @Override
    public void onTypeChanged(EmptyView emptyView, EmptyView.Type type) {
        super.onTypeChanged(emptyView, type);
        // The type is read back from the view after the base call has handled the change.
        if (emptyView.getType() == EmptyView.Type.EMPTY_INBOX_CONVERSATIONS) {
            invalidateMenu();
        }
    }

    @Override
    public void showRecyclerView() {
        // True when the list was hidden before the base call; the menu is redrawn only when the
        // list was already visible.
        final boolean shouldUpdate = !(recyclerView.getVisibility() == View.VISIBLE);
        super.showRecyclerView();
        if (!shouldUpdate) {
            invalidateMenu();
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns the injected dispatcher used for injection into objects this fragment hosts.
        return injector;
    }
}
