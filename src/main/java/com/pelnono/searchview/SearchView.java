/*
 * Wraps one single-line EditText that fills the view's width. A text watcher copies each edit into
 * userQuery and passes it to onQueryTextChange. The keyboard's action key calls onSubmitQuery,
 * which trims userQuery and passes it to onQueryTextSubmit. Both listener calls are skipped while
 * no listener is set, and the booleans they return are ignored.
 */
package com.pelnono.searchview;

import android.app.SearchableInfo;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The toolbar's search field: an edit text that reports each change of the query and its
 * submission to the query text listener.
 */
public class SearchView extends FrameLayout
{
    public interface OnQueryTextListener
    {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String query);
    }

    /**
     * Public and final, so callers reach the field directly.
     */
    public final EditText queryEditText;

    /**
     * The query as the user typed it; kept in step with the edit text and set by callers that
     * insert a query.
     */
    public String userQuery = "";

    /**
     * Receives focus changes of the query field through SearchViewFocusChangeListener.
     */
    public View.OnFocusChangeListener onFocusChangeListener;

    private OnQueryTextListener onQueryTextListener;

    public SearchView(final Context context)
    {
        this(context, null);
    }

    public SearchView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        queryEditText = new EditText(context);
        queryEditText.setSingleLine(true);
        queryEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(queryEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        queryEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
            {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
            {
            }

            @Override
            public void afterTextChanged(final Editable s)
            {
                // userQuery is updated before the listener runs, so a listener that reads
                // userQuery sees the new text.
                userQuery = s.toString();
                if (onQueryTextListener != null)
                    onQueryTextListener.onQueryTextChange(userQuery);
            }
        });
        queryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
            {
                // A hardware Enter delivers a key-down and a key-up, while an IME action arrives
                // with no key event. Submitting only on null or key-down submits once per press.
                // Returning true consumes every action.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    onSubmitQuery();
                return true;
            }
        });
    }

    public void setSearchableInfo(final SearchableInfo searchableInfo)
    {
        // A hint id of 0 means no hint resource, so the hint is left unchanged.
        if (searchableInfo != null && searchableInfo.getHintId() != 0)
            queryEditText.setHint(searchableInfo.getHintId());
    }

    public int getImeOptions()
    {
        return queryEditText.getImeOptions();
    }

    public void setImeOptions(final int imeOptions)
    {
        queryEditText.setImeOptions(imeOptions);
    }

    public void setOnQueryTextListener(final OnQueryTextListener listener)
    {
        onQueryTextListener = listener;
    }

    @Override
    public boolean requestFocus(final int direction, final android.graphics.Rect previouslyFocusedRect)
    {
        // Focus requests go to the edit text rather than the frame, and its result is returned.
        return queryEditText.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Submits the current query; an empty query is not submitted.
     */
    public void onSubmitQuery()
    {
        // Trimming means a query of spaces submits nothing, while " shoes " submits "shoes".
        final String query = userQuery.trim();
        if (onQueryTextListener != null && !query.isEmpty())
            onQueryTextListener.onQueryTextSubmit(query);
    }
}
