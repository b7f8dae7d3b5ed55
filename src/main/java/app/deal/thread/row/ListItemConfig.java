/*
 * Holds the shared settings for conversation list rows. These are the listener, the image loader,
 * the date formatter and a reusable text builder. It also holds read and unread background colors
 * resolved from resources, and Glide options for user images. Every field is final and set in the
 * constructor.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.tippingcanoe.mydealz.R;

import time.DateFormatter;

public class ListItemConfig {
    public final RequestManager requestManager;
    public final DateFormatter analytics;
    public final StringBuilder textBuilder;

    public final int backgroundReadColor;
    public final int backgroundUnreadColor;

    public final Listener listener;
    public final RequestOptions placeholderOptions;

    public ListItemConfig(Context context, Listener listener, RequestManager requestManager, DateFormatter analytics,
                          StringBuilder textBuilder) {
        this.listener = listener;
        this.requestManager = requestManager;
        this.analytics = analytics;
        this.textBuilder = textBuilder;

        // Resolved once here, so rows reuse the int colors instead of looking them up on each
        // bind.
        backgroundReadColor = ContextCompat.getColor(context, R.color.conversations_item_background_read);
        backgroundUnreadColor = ContextCompat.getColor(context, R.color.conversations_item_background_unread);

        // Images are cropped to a circle. Placeholder and fallback use the same user image, so a
        // loading image and a null source look alike.
        placeholderOptions = RequestOptions
                .circleCropTransform()
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .fallback(R.drawable.placeholder_user_image_40dp);
    }

    public interface Listener {

    }
}
