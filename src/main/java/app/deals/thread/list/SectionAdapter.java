/*
 * Generic TailAdapter base for user lists. It hands holder creation and row binding to a binder of
 * type M, which the subclass supplies through createBinder. The base hooks cast the untyped holder
 * to VH and forward to typed methods that subclasses may override. The tail row uses the
 * end-of-users text.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.ui.feed.adapter.base.TailAdapter;
import app.ui.viewholders.UserViewHolder;
import app.deal.thread.row.RecyclerConfig;
import app.deal.thread.row.UserRowBinder;

public abstract class SectionAdapter<
        L extends UserRowBinder.UserListener,
        VH extends UserViewHolder,
        M extends UserRowBinder<L, VH>
> extends TailAdapter {

    public final SpannableStringBuilder descriptionText;
    public final M viewBinder;

    public SectionAdapter(Context context, Cursor cursor, L listener, com.bumptech.glide.RequestManager requestManager) {
        super(cursor, listener);
        descriptionText = new SpannableStringBuilder();
        // createBinder runs inside this constructor, before any subclass field initialisers have
        // run, so an override must not rely on the subclass's own fields.
        viewBinder = createBinder(context, listener, requestManager);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewUntyped, int position) {
        // The unchecked cast holds only for holders that came from createViewHolder, that is, from
        // the binder.
        bindItem((VH) viewUntyped, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public RecyclerConfig createTailConfig(TailCallbacks listener) {
        return new RecyclerConfig(listener, R.string.tail_end_user, true);
    }

    public void bindItem(VH holder, int position) {
        // The binder receives the cursor and the raw position and does its own cursor movement.
        viewBinder.bindRow(cursor, holder, position);
    }

    public VH createViewHolder(ViewGroup parent) {
        return viewBinder.createViewHolder(parent);
    }

    public abstract M createBinder(Context context, L listener, com.bumptech.glide.RequestManager requestManager);
}
