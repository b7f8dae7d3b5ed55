package app.deals.thread.list;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.api.context.SmileyProvider;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.viewholders.FallbackViewHolder;
import app.deal.thread.row.ThreadUpdateAdapter;
import time.SpanStyler;
import time.format.AbsoluteDateFormatter;
import time.format.RelativeFormatter;

import com.bumptech.glide.RequestManager;

/**
 * Thin cursor adapter whose rows are bound by a {@link ThreadUpdateAdapter}.
 */

public class TagListAdapter extends CursorRecyclerAdapter {

    public final ThreadUpdateAdapter spannableDelegate;

    public interface TagListCallbacks extends ThreadUpdateAdapter.ThreadUpdateListener {

    }

    /**
     * The adapter starts with the given cursor, and with none shows nothing until a swap. The
     * formatters and styler are built once here and handed to the delegate, so every row is
     * formatted with the same instances.
     */
    public TagListAdapter(Context context,
                          Cursor cursor,
                          TagListCallbacks callbacks,
                          SmileyProvider smileyProvider,
                          RequestManager imageLoader,
                          StringBuilder urlBuilder) {
        super(cursor);
        Resources resources = context.getResources();
        RelativeFormatter relative = new RelativeFormatter();
        AbsoluteDateFormatter absolute = new AbsoluteDateFormatter(true, false, true);
        SpanStyler spanStyler = new SpanStyler(resources, relative, absolute, 3);
        spannableDelegate = new ThreadUpdateAdapter(context,
                callbacks,
                new SpannableStringBuilder(),
                smileyProvider,
                imageLoader,
                spanStyler,
                urlBuilder);
    }

    /**
     * The cast holds because item holders come from the same delegate in createItemHolder.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        spannableDelegate.bindCursor((FallbackViewHolder) viewHolder,
                cursor,
                position);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return spannableDelegate.createViewHolder(parent);
    }
}
