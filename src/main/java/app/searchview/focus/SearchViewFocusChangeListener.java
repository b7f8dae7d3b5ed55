package app.searchview.focus;

import android.view.View;

import com.pelnono.searchview.SearchView;

/**
 * Reads the search view's listener on every focus change, so a listener set later is still
 * reached; with none set, the change is dropped.
 */
public class SearchViewFocusChangeListener implements View.OnFocusChangeListener
{
    public final SearchView searchView;

    public SearchViewFocusChangeListener(final SearchView searchView)
    {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus)
    {
        // Forwards the focus change to the listener set on the search view, with the search view as source
        final View.OnFocusChangeListener listener = searchView.onFocusChangeListener;
        if (listener != null)
            listener.onFocusChange(searchView, hasFocus);
    }
}
