/*
 * Caches a group row's image, name and thread-count views, and holds the bound group's name, id
 * and membership flags.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    public final ImageView groupImage;
    public String groupName;
    public final TextView groupNameView;
    public final TextView threadCountView;

    /**
     * The id starts at -1, and the joined, muted and pending flags start false on a fresh holder.
     */
    public long groupId = -1;
    public boolean joined = false;
    public boolean muted = false;
    public boolean pending = false;

    public GroupViewHolder(View root) {
        super(root);
        this.groupImage = (ImageView) root.findViewById(R.id.group_image);
        this.groupNameView = (TextView) root.findViewById(R.id.group_name);
        this.threadCountView = (TextView) root.findViewById(R.id.group_thread_count);
    }
}
