/*
 * Thread-list binder that differs from ThreadListBinder only in its row layout. createViewHolder
 * inflates row_header_discussion_feedback_thread and wraps it in a ThreadViewHolder, and all
 * binding stays with the superclass. The constructor passes every argument except the context
 * straight through.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import app.helpers.CommonHelpers;
import app.ui.viewholders.ThreadViewHolder;
import app.ui.viewholders.ThreadViewHolderBase;
import time.DateFormatter;
import app.image.binding.TextCallback;

/**
 * Adapter for the header component of a feedback thread.
 */
public class HeaderRowAdapter extends ThreadListBinder {

    public HeaderRowAdapter(Context context, Listener listener, SpannableStringBuilder spannableTextBuilder,
                            RequestManager requestManager, TextCallback textLoader, DateFormatter analytics,
                            StringBuilder textBuilder) {
        super(context, listener, spannableTextBuilder, requestManager, textLoader,
                analytics, textBuilder);
    }

    @Override
    public ThreadViewHolderBase createViewHolder(ViewGroup parent) {
        View root = CommonHelpers.inflateView(parent, R.layout.row_header_discussion_feedback_thread, parent, false);
        return new ThreadViewHolder(root);
    }

    /**
     * Adds nothing to ThreadActionListener; it only gives this adapter its own listener type for
     * callers.
     */
    public interface Listener extends ThreadListBinder.ThreadActionListener {

    }
}
