/*
 * Holder whose root view is itself the user type banner, so no child lookup is needed.
 */
package app.ui.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.UserTypeBanner;

public class UserTypeBannerViewHolder
    extends RecyclerView.ViewHolder
{
    public final UserTypeBanner banner;

    public UserTypeBannerViewHolder(View itemView) {
        super(itemView);
        // The root must be a UserTypeBanner, or the cast throws.
        banner = (UserTypeBanner) itemView;
    }
}
