/*
 * Caches the title text and subheader icon of a suggestions header row; both are looked up once by
 * id, and either is null if the layout lacks that id.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class SuggestionsHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView headerTitle;
    public final ImageView subheaderIcon;

    public SuggestionsHeaderViewHolder(View itemView) {
        super(itemView);
        this.headerTitle = (TextView) itemView.findViewById(R.id.header_title);
        this.subheaderIcon = (ImageView) itemView.findViewById(R.id.row_suggestions_subheader_icon);
    }
}
