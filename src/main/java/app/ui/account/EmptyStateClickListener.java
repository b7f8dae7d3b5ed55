package app.ui.account;

import android.view.View;

import app.deals.thread.list.BaseCursorAdapter;

/**
 * Reloads only the sections whose adapter is still empty, so a section that already holds rows is
 * not fetched again. The owner's adapter must be a BaseCursorAdapter.
 */
public final class EmptyStateClickListener implements View.OnClickListener{
    public final ClickableBaseBinder owner;

    public EmptyStateClickListener(ClickableBaseBinder binder) {
        owner = binder;
    }

    @Override
    public final void onClick(View it) {
        ClickableBaseBinder binder = owner;
        if ((((BaseCursorAdapter)binder.adapter).headerSection).adapter.getCount() == 0) {
            binder.loadHeader();
        }
        if ((((BaseCursorAdapter)binder.adapter).footerSection).adapter.getCount() == 0) {
            binder.loadFooter();
        }
    }
}
