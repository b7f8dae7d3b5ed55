/*
 * Caches the smiley image button of a row, along with a free tag string that starts null.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class SmileyViewHolder extends RecyclerView.ViewHolder {
    public String tag;
    public final ImageButton smileyImage;

    public SmileyViewHolder(View root) {
        super(root);
        this.smileyImage = (ImageButton) root.findViewById(R.id.smiley);
    }
}
