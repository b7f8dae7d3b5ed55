/*
 * Creates "show more" rows whose button flips a section of the thread detail list between expanded
 * and collapsed. The holder keeps its view type and is set as the button's tag, so the click
 * handler finds both from the clicked view. The constructor's listener must be a
 * ThreadDetailAdapter, because the handler casts it to reach the description and discussion
 * binders.
 */
package app.deal.thread.row;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import java.util.Objects;

import app.deals.thread.list.ThreadDetailAdapter;
import app.ui.viewholders.ShowMoreViewHolder;

public class ShowMoreViewFactory {

    public interface ShowMoreListener {
    }

    public final ShowMoreListener listener;

    public ShowMoreViewFactory(ShowMoreListener showMoreListener) {
        listener = showMoreListener;
    }

    public ShowMoreViewHolder createViewHolder(final ViewGroup parent, final int viewType) {
        // Create, inflate and return the holder
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show_more, parent, false);
        final ShowMoreViewHolder holder = new ShowMoreViewHolder(view);
        // The view type decides which section this button toggles.
        holder.type = viewType;
        holder.button.setTag(holder);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final ShowMoreListener showMoreListener = ShowMoreViewFactory.this.listener;
                final ShowMoreViewHolder tag = (ShowMoreViewHolder) view.getTag();
                final ThreadDetailAdapter adapter = (ThreadDetailAdapter) showMoreListener;
                // A null listener would pass the cast, so this check fails fast with
                // NullPointerException.
                Objects.requireNonNull(adapter);
                final int type = tag.type;
                // Toggle the expanded state of the section the button belongs to
                if (type != 21248) {
                    if (type == 21249) {
                        // The XOR assignment flips the binder's flag and gives the holder the new
                        // value, so false becomes true in both.
                        tag.expanded = adapter.additionalInfoBinder.discussionExpanded ^= true;
                        // Section offsets are recomputed before the full refresh, so the rebinding
                        // reads the updated offsets.
                        adapter.updateSectionOffsets();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    tag.expanded = adapter.descriptionBinder.expanded ^= true;
                    adapter.updateSectionOffsets();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return holder;
    }

}
