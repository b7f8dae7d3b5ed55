/*
 * Shows smiley images from SmileyProvider, one for each name returned for the 24dp variant, and
 * sends taps to a SmileyPickerHolder built from the caller's callbacks. The names are fetched
 * once, in the constructor, so the row count stays fixed unless smileys is reassigned.
 */
package app.deals.thread.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.api.context.SmileyProvider;
import app.deal.thread.row.SmileyClickListener;
import app.deal.thread.row.SmileyPickerHolder;
import app.ui.viewholders.SmileyViewHolder;

public class SmileyAdapter extends RecyclerView.Adapter {
    public final SmileyPickerHolder smileyClickDelegate;

    public String[] smileys;
    public SmileyProvider smileyProvider;

    public SmileyAdapter(SmileyProvider smileyProvider, SmileyCallbacks callbacks) {
        this.smileyProvider = smileyProvider;
        // The same suffix is passed to getDrawable during binding, so the names and the images
        // come from one variant.
        smileys = smileyProvider.getNames("__smiley_24dp");
        smileyClickDelegate = new SmileyPickerHolder(callbacks);
    }

    @Override
    public int getItemCount() {
        return smileys.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        var holder = (SmileyViewHolder) holder1;
        String smiley = smileys[position];
        Drawable drawable = smileyProvider.getDrawable(holder1.itemView.getContext(), smileys[position], "__smiley_24dp");
        // The holder's tag holds the bound name, and the tooltip shows that name on the image.
        holder.tag = smiley;
        holder.smileyImage.setImageDrawable(drawable);
        androidx.appcompat.widget.TooltipCompat.setTooltipText(holder.smileyImage, smiley);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var delegate = smileyClickDelegate;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smiley, parent, false);
        RecyclerView.ViewHolder holder = new SmileyViewHolder(view);
        // The view's tag points back to its holder before the shared click listener is attached;
        // the holder's own tag is set later, on each bind.
        view.setTag(holder);
        holder.itemView.setOnClickListener(new SmileyClickListener(delegate));
        return holder;
    }

    public interface SmileyCallbacks extends SmileyPickerHolder.SmileyPickerCallback {
    }
}
