/*
 * Watches a rich text editor to offer and insert user mention spans. Caret moves go to
 * onSelectionChanged, which shows the suggestion list while the caret sits in an unlinked mention
 * and passes the typed text to searchUsers, which starts, restarts or drops the user loader on the
 * host. When a space or newline ends a mention, onTextChanged matches the name against the first
 * suggestion, and afterTextChanged swaps in the stored username wrapped in a user span.
 * beforeTextChanged strips any such span that an edit touches. The host is cast to
 * MentionSuggestionsFragment, so it must be one.
 */
package app.mention;

import androidx.loader.app.LoaderManager;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.context.HtmlConstants;
import app.deals.thread.list.MentionSuggestionAdapter;
import app.postthread.ui.follow.MentionSuggestionsFragment;
import app.postthread.ui.follow.EditorController;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.listeners.ListDividerDecoration;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.tippingcanoe.mydealz.R;
import richtext.spans.Marker;

public class MentionTextWatcher implements RichContentEditText.OnSelectionChangedListener, TextWatcher {

    public final RichContentEditText editText;
    public final MentionHost host;
    /**
     * The last query passed to searchUsers, or null when no search is active; its first character
     * is dropped before searching.
     */
    public String query;

    /**
     * The span built by onTextChanged for a matched name, or null when the name did not match;
     * afterTextChanged consumes it.
     */
    public PepperUserMentionSpan span;
    /**
     * Set when a space or newline closes a mention, and cleared only once a matched span is
     * applied.
     */
    public boolean pending = false;
    /**
     * True while the suggestion list is shown.
     */
    public boolean loading = false;
    /**
     * The start of the mention being closed. spanEnd holds the position of the space or newline
     * that ended it, and afterTextChanged links the text between the two.
     */
    public int spanStart;

    public int spanEnd;

    public MentionTextWatcher(RichContentEditText editText, MentionHost host) {
        this.editText = editText;
        this.host = host;
        // Registering for both text edits and caret moves lets one instance handle typing and
        // selection.
        editText.addTextChangedListener(this);
        editText.selectionListeners.add(this);
    }

    public final void searchUsers(String query, boolean force) {
        // Runs only when forced or when the query differs from the last one. The reference check
        // catches identical objects and two nulls, and the equals check handles everything else.
        if ((force || this.query != query && (this.query == null || !this.query.equals(query)))) {
            this.query = query;
            MentionHost host = this.host;
            String name = query == null ? null : query.substring(1);
            MentionSuggestionsFragment suggestions = (MentionSuggestionsFragment) host;
            if (name != null) {
                LoaderManager loaderManager = suggestions.getLoaderManager();
                Bundle bundle = new Bundle(3);
                bundle.putString("arg:username", name);
                bundle.putBoolean("arg:sort_by_username", true);
                bundle.putBoolean("arg:insert_in_list", false);
                // A single loader id is reused: it is created on the first search and restarted
                // with new arguments after that, so results follow the latest name.
                if (loaderManager.getLoader(R.id.loader_query_user) == null) {
                    loaderManager.initLoader(R.id.loader_query_user, bundle, suggestions);
                } else {
                    loaderManager.restartLoader(R.id.loader_query_user, bundle, suggestions);
                }
                // Names not looked up before are also requested, debounced by 500 ms
                if (!TextUtils.isEmpty(name) && !suggestions.recentSearches.contains(name)) {
                    Message message = Message.obtain();
                    message.what = R.id.handler_mention_changed;
                    message.obj = name;
                    // Earlier pending messages are removed so that fast typing leaves only the
                    // newest name queued.
                    suggestions.handler.removeMessages(R.id.handler_mention_changed);
                    suggestions.handler.sendMessageDelayed(message, 500L);
                }
            } else {
                // A null query shows the start hint and drops the loader so that stale results are
                // not kept.
                suggestions.emptyView.setText(suggestions.host.getContext().getString(R.string.empty_mention_start));
                LoaderManager loaderManager = suggestions.getLoaderManager();
                if (loaderManager.getLoader(R.id.loader_query_user) != null) {
                    loaderManager.destroyLoader(R.id.loader_query_user);
                }
            }
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Records whether the list was shown. The flag is cleared below while the caret stays in a
        // mention, so the list is hidden only when the caret has left one.
        boolean wasLoading = loading;
        int s = HtmlConstants.findSelectionMention(selStart, selEnd);
        if (s > -1) {
            Spannable text = editText.getText();
            Marker[] markers = text.getSpans(s, s, Marker.class);
            PepperUserMentionSpan[] spans = text.getSpans(s, s, PepperUserMentionSpan.class);
            // No Marker and no user span at the caret means the mention is still plain text, so an
            // already linked mention does not reopen suggestions.
            if (markers.length == 0 && spans.length == 0) {
                int spanStart = HtmlConstants.findMentionStart(text, s);
                if (spanStart > -1) {
                    boolean justShown = false;
                    // justShown is true only when the list goes from hidden to shown. This forces a
                    // fresh search even if the query equals the last one.
                    if (!loading) {
                        loading = justShown = true;
                        MentionSuggestionsFragment suggestions = (MentionSuggestionsFragment) host;
                        // The suggestion list is set up lazily on first use
                        if (suggestions.suggestionAdapter == null) {
                            Context context = suggestions.host.getContext();
                            MentionSuggestionAdapter adapter = suggestions.suggestionAdapter = new MentionSuggestionAdapter(null, suggestions, Glide.with(context));
                            RecyclerView.AdapterDataObserver observer = suggestions.adapterObserver;
                            adapter.registerAdapterDataObserver(observer);
                            suggestions.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                            suggestions.recyclerView.addItemDecoration(new ListDividerDecoration(context, true));
                            suggestions.recyclerView.setAdapter(suggestions.suggestionAdapter);
                        }
                        suggestions.listView.setVisibility(View.VISIBLE);
                        View overlay = suggestions.overlayView;
                        if (overlay != null) {
                            overlay.setVisibility(View.VISIBLE);
                        }
                        MentionSuggestionsFragment.MentionListener listener = suggestions.listener;
                        if (listener != null) {
                            // The listener is cast to EditorController, and its controls are
                            // hidden while suggestions show.
                            EditorController fragment = (EditorController) listener;
                            fragment.controlsView.setVisibility(View.GONE);
                            fragment.onSuggestionsShown();
                        }
                    }

                    String query = null;
                    // Example: a mention start of 10, a caret at 14 and a one-character prefix
                    // give 14 - 10 - 1 = 3, enough to search with the prefix plus three
                    // characters. Shorter input passes null, which shows the start hint instead.
                    if (s - spanStart - HtmlConstants.MENTION_PREFIX.length() >= 3 /* Minimum input length */) {
                        query = text.subSequence(spanStart, s).toString();
                    }
                    searchUsers(query, justShown);
                    wasLoading = false;
                }
            }
        }

        if (wasLoading) {
            // Leaving the mention clears the query and the loader, then hides the list.
            searchUsers(null, false);
            loading = false;
            ((MentionSuggestionsFragment) host).hideSuggestions();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Removes every user span that overlaps the range about to be replaced, so editing a
        // linked mention turns it back into plain text. The test is strict: with a span at 5..12
        // and an insert at 12, 12 < 12 fails and the span stays.
        int end = start + count;
        // The cast assumes the editor's text is spannable.
        Spannable sp = (Spannable) s;

        for (PepperUserMentionSpan span : sp.getSpans(start, end, PepperUserMentionSpan.class)) {
            int spanStart = sp.getSpanStart(span);
            int spanEnd = sp.getSpanEnd(span);
            if (start< spanEnd && spanStart< end) {
                sp.removeSpan(span);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Acts only when exactly one character was inserted and that character is a space or a
        // newline, which ends a mention.
        if (count == 1 && (s.charAt(start) == ' ' || s.charAt(start) == '\n')) {
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();

            if (HtmlConstants.findSelectionMention(selectionStart, selectionEnd) > -1) {
                int mentionStart = (spanStart = HtmlConstants.findMentionStart(s, start));
                if (mentionStart > -1) {
                    pending = true;
                    // The name runs from one past the mention start up to the typed space or
                    // newline.
                    String name = s.subSequence(mentionStart+1, start).toString();
                    PepperUserMentionSpan span = null;
                    MentionHost host = this.host;
                    CursorRecyclerAdapter adapter = ((MentionSuggestionsFragment) host).suggestionAdapter;
                    if (adapter != null) {
                        Cursor cur = adapter.cursor;
                        // Only the first suggestion is matched against the typed name
                        if (cur != null && cur.moveToFirst()) {
                            String userName = cur.getString(cur.getColumnIndex("users_username"));
                            // Case is ignored when matching. The span carries the stored id and
                            // username, so afterTextChanged can restore the stored spelling.
                            if (name.toLowerCase().equals(userName.toLowerCase())) {
                                long userId = cur.getLong(cur.getColumnIndex("users_id"));
                                span = new PepperUserMentionSpan(userId, null, userName);
                            }
                        }
                    }

                    // A null span leaves pending set but makes afterTextChanged skip the edit, so
                    // unmatched names stay plain text.
                    this.span = span;
                    // The span ends before the space or newline, which stays outside the link.
                    this.spanEnd = start;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (pending) {
            PepperUserMentionSpan span = this.span;
            if (span != null) {
                // pending is cleared before editing because replace fires the text watchers again,
                // and the nested afterTextChanged must find nothing pending.
                pending = false;
                // The text is replaced before the span is set. Setting the span first would let
                // the nested beforeTextChanged remove it, because the replaced range overlaps it.
                s.replace(spanStart+HtmlConstants.MENTION_PREFIX.length(), spanEnd, span.username);
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                s.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * An empty marker type; the watcher casts the host to MentionSuggestionsFragment, so the
     * object passed in must be one.
     */
    public interface MentionHost {
    }
}
