package app.ui.viewholders;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class ShowMoreViewHolder
    extends RecyclerView.ViewHolder
{
    public final Button button;
    /**
     * type (the row's view type) and expanded live on the holder, and RecyclerView reuses holders. A bind for a
     * new row has to reset them.
     */
    public int type;
    public boolean expanded;

    public ShowMoreViewHolder(View itemView) {
        super(itemView);

        button = (Button) itemView.findViewById(R.id.show_more);
    }
}
