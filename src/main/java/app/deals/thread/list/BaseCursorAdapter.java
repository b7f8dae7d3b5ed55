/*
 * Adds no behaviour of its own. It only narrows ThreadDetailAdapter into an abstract cursor-based
 * base, keeps all four type parameters, and forwards every constructor argument unchanged to the
 * superclass.
 */
package app.deals.thread.list;

import com.bumptech.glide.RequestManager;
import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import app.api.context.SmileyProvider;
import app.image.binding.TextCallback;
import app.list.adapter.base.SuggestionAdapter;

public abstract class BaseCursorAdapter<HVH extends RecyclerView.ViewHolder, TMVH extends RecyclerView.ViewHolder, L extends ThreadDetailAdapter.ThreadDetailListener, DVHM extends SuggestionAdapter>
        extends ThreadDetailAdapter<HVH, TMVH, L, DVHM> {

    public BaseCursorAdapter(Context context, Cursor cursor, L listener, RequestManager imageLoader, TextCallback textCallback, SmileyProvider smileyProvider) {
        super(context, cursor, listener, imageLoader, textCallback, smileyProvider);
    }
}
