/*
 * Click handler for subscribed-keyword cards. It reads the DefaultCardViewHolder from the clicked
 * view's tag and calls onKeywordClick on the presenter's source, cast to
 * SubscribedKeywordsListener.
 */
package app.deal.thread.row;

import android.view.View;

import java.util.Objects;

import app.ui.viewholders.DefaultCardViewHolder;

public final class TagClickListener implements View.OnClickListener {
    public final SubscribedKeywordsAdapter presenter;

    public TagClickListener(SubscribedKeywordsAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        // A null presenter throws NullPointerException here, before the tag is read.
        Objects.requireNonNull(this.presenter);
        DefaultCardViewHolder tagCardHolder = (DefaultCardViewHolder) v.getTag();
        ((SubscribedKeywordsAdapter.SubscribedKeywordsListener) this.presenter.source).onKeywordClick(v, tagCardHolder);
    }
}
