/*
 * Caches a thread preview's image and title with its time, id and visibility state. It extends
 * ViewHolderRootWrapper rather than a RecyclerView holder, so WrapperViewHolder carries it inside
 * a real row holder.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public abstract class PreviewViewHolderBase extends ViewHolderRootWrapper {
    public final ImageView previewImage;
    public long previewTime = -1;
    public final TextView previewTitle;
    public long previewId = -1;
    public boolean previewVisible = false;

    public PreviewViewHolderBase(View root) {
        super(root);
        this.previewImage = (ImageView) root.findViewById(R.id.pepper_activity_thread_preview_image);
        this.previewTitle = (TextView) root.findViewById(R.id.pepper_activity_thread_preview_title);
    }
}
