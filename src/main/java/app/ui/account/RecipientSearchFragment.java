/*
 * Lets the user pick a private-message recipient by typing a username, and runs two lookups from
 * the same input. Each text change restarts a local cursor query on the users content URI that
 * matches messageable users by substring, leaves out the logged-in user and feeds the adapter.
 * Terms of three or more characters are also passed to searchRecipient, which debounces them by
 * 500 ms through mHandler and then restarts a UserSearchTask. That task's status only comes back
 * through handleActionResult, which reports the listed error codes. searchHistory records every
 * term already scheduled so none is requested twice, and it survives recreation together with
 * loggedInUserName through the saved state.
 */
package app.ui.account;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import java.util.ArrayList;

import app.content.editor.CursorLoaderFragment;
import app.data.cursor.UriCursorLoader;
import app.deals.thread.list.UserSuggestionAdapter;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.AppHelpers;
import app.ixdetix.ErrorHandler;
import com.app.apps.android.uri.ContentUris;
import app.sync.task.UserSearchTask;
import app.tasks.runner.Loader;
import app.ui.listeners.ListDividerDecoration;
import app.ui.viewholders.TextViewHolder;

public class RecipientSearchFragment
        extends CursorLoaderFragment<RecyclerView,UserSuggestionAdapter>
        implements
            LoaderManager.LoaderCallbacks<Cursor>,
            Handler.Callback,
            UserSuggestionAdapter.SuggestionListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Left out of the suggestions; when it stays null, the query compares against an empty string
     * instead.
     */
    public String loggedInUserName;

    /**
     * Terms already scheduled for a remote search; created in onCreate, so it exists before
     * onActivityCreated calls searchRecipient.
     */
    public ArrayList<String> searchHistory;

    /**
     * Uses this fragment as its Handler.Callback, so delayed messages arrive in handleMessage on
     * the thread that created it.
     */
    public Handler mHandler;

    /**
     * Bound in onViewCreated, before onActivityCreated reads its text.
     */
    public TextView usernameInput;

    @Override
    public JsonContext.Builder getTrackingParams() {
        return CommonHelpers.createRequestHeader("screen_name", "private_message_recipient");
    }

    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_USER_SUGGESTIONS;
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_user_suggestions:
                String username = args.getString("arg:username");
                final String[] projection = new String[] {
                        "users_id",
                        "users_username",
                        "users_has_profile_user_type_banner",
                        "users_icon_list_url",
                        "users_user_type_icon_url",
                };

                // Bound to the three placeholders in order: the messageable flag 1, a LIKE pattern
                // with the term wrapped in % so "ann" matches "joanna", and the name to leave out.
                final String[] args2 = {
                        1 + "",
                        '%' + username + '%',
                        loggedInUserName != null ? loggedInUserName : ""
                };

                // Rows are sorted alphabetically without regard to case.
                return new UriCursorLoader(
                        getContext(),
                        ContentUris.usersUri,
                        projection,
                        "users_messageable = ? AND users_username LIKE ? AND users_username != ?",
                        args2,
                        "users_username COLLATE NOCASE ASC");

            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_user_suggestions:
                // Drops the adapter's cursor so it no longer reads one the loader is about to
                // release.
                adapter.swapCursor(null);
                return;

            default:
                super.onLoaderReset(loader);
                return;
        }
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_user_suggestions:
                adapter.swapCursor(cursor);
                // Only the empty-state type changes here; the adapter already holds the empty or
                // null cursor.
                if (cursor == null || cursor.getCount() == 0) {
                    emptyView.setType(EmptyView.Type.EMPTY_USER_SUGGESTIONS);
                }
                break;

            default:
                super.onLoadFinished(loader, cursor);
                break;
        }
    }

    @Override
    public int[] getLoaderIds2(int initialCapacity) {
        // Builds a fresh array one slot larger than initialCapacity and puts this fragment's task
        // loader id in the last slot; with initialCapacity 2 the array has length 3 and the id
        // sits at index 2.
        int[] loaderIds = new int[initialCapacity + 1];
        loaderIds[initialCapacity] = R.id.loader_get_user_search_results;
        return loaderIds;
    }

    @Override
    public void onLoadFinishedWithData(
            int id,  Loader loader, int status, Bundle data) {
        switch (id) {
            case R.id.loader_get_user_search_results:
                handleActionResult(status, data);
                break;

            default:
                super.onLoadFinishedWithData(id, loader, status, data);
                break;
        }
    }

    @Override
    public void onLoaderResetWithData(int id,  Loader loader) {
        switch (id) {
            case R.id.loader_get_user_search_results:
                // The search task needs no cleanup when it is reset.
                break;

            default:
                super.onLoaderResetWithData(id, loader);
                break;
        }
    }

    @Override
    public Loader createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_user_search_results:
                return new UserSearchTask(getContext(), args);

            default:
                return super.createLoader(id, args);
        }
    }

    public void searchRecipient(String recipient) {
        // Empty terms and terms already in searchHistory are ignored, so each distinct term is
        // scheduled at most once.
        if (!TextUtils.isEmpty(recipient) && !searchHistory.contains(recipient)) {
            Message msg = Message.obtain();
            msg.what = R.id.handler_recipient_changed;
            msg.obj = recipient;
            // Removing the pending message first makes this a debounce: typing "abc" and then
            // "abcd" within 500 ms cancels the "abc" search, so only "abcd" is sent.
            mHandler.removeMessages(R.id.handler_recipient_changed);
            mHandler.sendMessageDelayed(msg, 500L);
            // The term is recorded when it is scheduled, not when it is sent, so a cancelled term
            // such as "abc" above is never searched later.
            searchHistory.add(recipient);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.handler_recipient_changed:
                String query = (String) msg.obj;
                Bundle loaderArgs = new Bundle(4);
                loaderArgs.putString("arg:query", query);
                // The remote search asks for page 1 with at most 10 users whose names start with
                // the term.
                loaderArgs.putBoolean("arg:username_must_start_with_query", true);
                loaderArgs.putInt("arg:page", 1);
                loaderArgs.putInt("arg:limit", 10);
                // restartLoader replaces any running search task with one for the new term.
                getLoaderManager().restartLoader(
                        R.id.loader_get_user_search_results,
                        loaderArgs,
                        loaderCallbacks2);
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, including unknown ones.
        return true;
    }

    /**
     * Takes action based on the input status.
     */
    public void handleActionResult(int status, Bundle data) {
        // Only statuses 5, 6, 10 and 12 reach ErrorHandler; every other status, success included,
        // is ignored here.
        switch (status) {

            // Error cases
            case 5:
            case 6:
            case 10:
            case 12:
                ErrorHandler.handleError(getActivity(), status, data, getOcularContext());
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Context context = getContext();

        // Starts without a cursor; the suggestion loader swaps one in later.
        adapter = new UserSuggestionAdapter(
                null,
                this,
                Glide.with(this));
        setAdapter(adapter);

        recyclerView.addItemDecoration(new ListDividerDecoration(context, false));

        emptyView.setType(EmptyView.Type.WAITING_FOR_INPUT);

        // On a fresh start the account name is looked up; on recreation the saved name is restored
        // and no lookup runs.
        if (savedInstanceState == null) {
            try {
                loggedInUserName = AppProviders.getAccountName(context);
            } catch (AccountUtils.NoAuthAccountFoundException e) {
                // No logged-in account: keep the current user name
            }
        } else {
            loggedInUserName = savedInstanceState.getString("state:logged_in_user_name");
        }

        // Schedules a remote search for text already in the field, such as restored input; unlike
        // afterTextChanged this call has no three-character minimum, but searchRecipient still
        // drops empty or already-searched terms.
        searchRecipient(usernameInput.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            searchHistory = savedInstanceState.getStringArrayList("state:search_history");
        } else {
            searchHistory = new ArrayList<>();
        }
        // Created here, before onActivityCreated can schedule its first message.
        mHandler = new Handler(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_choose_message_recipient, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending debounced search so it does not run after the fragment is destroyed.
        mHandler.removeMessages(R.id.handler_recipient_changed);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state:logged_in_user_name", loggedInUserName);
        outState.putStringArrayList("state:search_history", searchHistory);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        usernameInput = view.findViewById(R.id.recipient_username);
        usernameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Trimmed so input made only of whitespace counts as empty.
                final String term = text.toString().trim();
                if (!TextUtils.isEmpty(term)) {
                    Bundle args = new Bundle(1);
                    args.putString("arg:username", term);
                    // The local suggestion query runs for any non-empty term, and each change
                    // replaces the previous query.
                    getLoaderManager().restartLoader(
                            R.id.loader_query_user_suggestions,
                            args,
                            RecipientSearchFragment.this);
                } else {
                    // Empty input clears the list and returns to the waiting-for-input state.
                    adapter.swapCursor(null);
                    emptyView.setType(EmptyView.Type.WAITING_FOR_INPUT);
                }
                // Only terms of three or more characters go to the remote search; "ab" stays
                // local.
                if (term.length() >= 3) {
                    searchRecipient(term);
                }
            }
        });

        usernameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action only hides the keyboard and is consumed by returning true.
                AppHelpers.hideKeyboardFromFragment(RecipientSearchFragment.this);
                return true;
            }
        });
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // no loads more
    }

    @Override
    public void onSectionChanged(
            RecyclerView recyclerView, int newPosition, int oldPosition) {
        // no sections
    }

    @Override
    public void onItemClick(View itemView, TextViewHolder viewHolder) {
        // nothing to do
    }
}
