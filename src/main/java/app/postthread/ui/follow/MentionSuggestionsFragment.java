/*
 * Links a rich text input to a list of user suggestions for mentions. A MentionTextWatcher on the
 * input field reports to this class as its host, and handleMessage reacts to mention-changed
 * messages on handler by starting the UserSearchTask loader with the query. A separate cursor
 * loader reads matching users from the local users table into suggestionAdapter, and
 * adapterObserver switches between the list and the empty text. The order of calls is the
 * constructor, then bindViews, then restoreLoaders, because restoreLoaders uses the bound views.
 */
package app.postthread.ui.follow;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.deals.thread.list.MentionSuggestionAdapter;
import app.ui.viewholders.TextViewHolder;
import app.mention.MentionTextWatcher;
import app.data.cursor.UriCursorLoader;
import com.app.apps.android.uri.ContentUris;
import app.sync.task.UserSearchTask;

import com.pelnono.apps.android.widget.RichContentEditText;
import com.tippingcanoe.mydealz.R;

import java.util.ArrayList;

/**
 * Works with two loader systems: the androidx cursor loader callbacks and, through
 * LoaderCallbacksHelper, task loaders identified by a parent id.
 */
public class MentionSuggestionsFragment
        extends LoaderCallbacksHelper
        implements
        LoaderManager.LoaderCallbacks,
        MentionTextWatcher.MentionHost,
        MentionSuggestionAdapter.Listener,
        RichContentEditText.RichContentListener,
        Handler.Callback
{

    /**
     * Gives access to the loader manager and context; every loader call goes through it.
     */
    public final Host host;
    public final int inputFieldId;
    public final int emptyViewId;
    public final int recyclerViewId;
    public final int emptyTextId;
    public final int overlayViewId;
    public final MentionListener listener;

    /**
     * Created in restoreLoaders with this class as callback, so messages sent to it end up in
     * handleMessage.
     */
    public Handler handler;

    public RichContentEditText inputField;
    public View listView;
    public RecyclerView recyclerView;
    public View overlayView;
    public TextView emptyView;
    public MentionSuggestionAdapter suggestionAdapter;
    public MentionTextWatcher mentionAdapter;
    /**
     * Each query handled in handleMessage is appended here; it is restored from the saved state
     * key in restoreLoaders.
     */
    public ArrayList<String> recentSearches;

    /**
     * When notified of a change, shows the recycler only if the adapter has at least one row and
     * otherwise shows the empty text, so exactly one of the two is visible.
     */
    public RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (suggestionAdapter != null && suggestionAdapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    };

    public MentionSuggestionsFragment(Host host, int inputFieldId, int emptyViewId, int recyclerViewId, int emptyTextId, int overlayViewId, MentionListener listener) {
        this.host = host;
        this.inputFieldId = inputFieldId;
        this.listener = listener;
        this.emptyViewId = emptyViewId;
        this.recyclerViewId = recyclerViewId;
        this.emptyTextId = emptyTextId;
        this.overlayViewId = overlayViewId;
    }
    
    public interface Host {
        LoaderManager getSupportLoaderManager();
        Context getContext();
    }

    public interface MentionListener {}

    /**
     * Builds the cursor loader for username prefix search; any other id throws.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        switch (id) {
            case R.id.loader_query_user: {
                // Appending '%' turns the name into a prefix pattern for LIKE; "ann" becomes
                // "ann%", which matches "anna" and "annabel".
                String username = args.getString("arg:username") + '%';
                String selection = "users_username LIKE ?";
                final String[] projection = {
                        "users_id",
                        "users_username",
                        "users_has_profile_user_type_banner",
                        "users_icon_list_url",
                        "users_user_type_icon_url",
                        "users_title",
                        "users_title_style"
                };
                loader = new UriCursorLoader(
                        host.getContext(),
                        ContentUris.usersUri,
                        projection,
                        selection,
                        new String[] { username },
                        "users_username COLLATE NOCASE ASC");
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown loader id: " + id);
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor c = (Cursor) data;
        switch (loader.getId()) {
            case R.id.loader_query_user: {
                // The cursor goes into the adapter before the empty-text check, so the observer
                // has already switched views when the message changes.
                suggestionAdapter.swapCursor(c);
                if (c == null || c.getCount() == 0) {
                    emptyView.setText(host.getContext().getString(R.string.empty_mention));
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case R.id.loader_query_user: {
                // Passing null makes the adapter drop the cursor that the loader is about to
                // invalidate.
                suggestionAdapter.swapCursor(null);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
            }
        }
    }

    @Override
    public void onItemClick(View view, TextViewHolder holder) {

    }

    /**
     * Consumes the back press only while the suggestion list is visible; otherwise it returns
     * false so the caller handles back.
     */
    @Override
    public boolean onBackPressed() {
        if (listView.getVisibility() == View.VISIBLE) {
            hideSuggestions();
            return true;
        }
        return false;
    }

    @Override
    public int[] getLoaderIds(final int parentOffset) {
        // The slot at parentOffset holds this class's own loader id.
        int[] ids = new int[parentOffset + 1];
        ids[parentOffset] = R.id.loader_get_user;
        return ids;
    }

    @Override
    public LoaderManager getLoaderManager() {
        return host.getSupportLoaderManager();
    }

    @Override
    public void restoreLoaders(Bundle savedInstanceState) {
        super.restoreLoaders(savedInstanceState);
        // With no item animator, the list is redrawn at once when the cursor is swapped on each
        // keystroke.
        recyclerView.setItemAnimator(null);
        inputField.richContentListeners.add(this);
        // The watcher needs inputField, so bindViews must already have run.
        mentionAdapter = new MentionTextWatcher(inputField, this);
        if (overlayView != null) {
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The overlay consumes every touch and closes the suggestions when the finger
                    // lifts, so taps outside the list dismiss it instead of reaching views below.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        hideSuggestions();
                    }
                    return true;
                }
            });
        }
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Just swallow all touch events.
                return true;
            }
        });
        if (savedInstanceState == null) {
            recentSearches = new ArrayList<>();
        } else {
            recentSearches = savedInstanceState.getStringArrayList("state:old_search");
        }
        // Handler(Callback) binds to the looper of the calling thread, which is where messages
        // will be handled.
        handler = new Handler(this);
    }

    public void hideSuggestions() {
        // Destroying the cursor loader stops a pending query from filling the list after it is
        // hidden.
        getLoaderManager().destroyLoader(R.id.loader_query_user);
        listView.setVisibility(View.GONE);
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        if (listener != null) {
            ((EditorController) listener).controlsView.setVisibility(View.VISIBLE);
        }
    }

    public void bindViews(View root) {
        inputField = root.findViewById(inputFieldId);
        // listView is the container found under emptyViewId; its visibility drives onBackPressed
        // and hideSuggestions, while emptyView is the text found under emptyTextId.
        listView = root.findViewById(emptyViewId);
        recyclerView = root.findViewById(recyclerViewId);
        // The overlay is optional; every use checks it for null.
        overlayView = root.findViewById(overlayViewId);
        emptyView = root.findViewById(emptyTextId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.handler_mention_changed: {
                // The message object must be the query String, or the cast fails.
                String query = (String) msg.obj;
                recentSearches.add(query);
                emptyView.setText(host.getContext().getString(R.string.empty_mention_loading));
                // The capacity of 6 matches the six arguments put below.
                Bundle args = new Bundle(6);
                args.putString("arg:query", query);
                args.putBoolean("arg:username_must_start_with_query", true);
                args.putInt("arg:page", 1);
                args.putBoolean("arg:get_badges", false);
                args.putBoolean("arg:sort_by_username", true);
                args.putBoolean("arg:insert_in_list", false);
                LoaderManager loaderManager = host.getSupportLoaderManager();
                // initLoader on an existing id would keep the old arguments, so an existing search
                // loader is restarted so the new query is used.
                if (loaderManager.getLoader(R.id.loader_get_user) == null) {
                    loaderManager.initLoader(R.id.loader_get_user, args, loaderCallbacks);
                } else {
                    loaderManager.restartLoader(R.id.loader_get_user, args, loaderCallbacks);
                }
                break;
            }
            default: {
                // Unknown messages are also reported as handled.
                return true;
            }
        }
        return true;
    }

    @Override
    public void onLoaderFinished(int parentId, app.tasks.runner.Loader loader, int resultCode, Bundle resultData) {
        switch (parentId) {
            case R.id.loader_get_user: {
                // Code 1 leaves the text as it is, 2 shows the no-match message, and any other
                // code shows the error message.
                switch (resultCode) {
                    case 1: {
                        break;
                    }
                    case 2: {
                        emptyView.setText(host.getContext().getString(R.string.empty_mention));
                        break;
                    }
                    default: {
                        emptyView.setText(host.getContext().getString(R.string.empty_mention_error));
                        break;
                    }
                }
                break;
            }
            // Ids this class does not own are passed to the helper.
            default: {
                super.onLoaderFinished(parentId, loader, resultCode, resultData);
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(int loaderId, app.tasks.runner.Loader loader) {
        switch (loaderId) {
            case R.id.loader_get_user: {
                break;
            }
            default: {
                super.onLoaderReset(loaderId, loader);
                break;
            }
        }
    }

    @Override
    public app.tasks.runner.Loader onCreateTaskLoader(int loaderId, Bundle args) {
        app.tasks.runner.Loader loader = null;
        switch (loaderId) {
            case R.id.loader_get_user: {
                // The task receives the argument bundle built in handleMessage unchanged.
                loader = new UserSearchTask(host.getContext(), args);
                break;
            }
            default: {
                loader = super.onCreateTaskLoader(loaderId, args);
                break;
            }
        }
        return loader;
    }
}
