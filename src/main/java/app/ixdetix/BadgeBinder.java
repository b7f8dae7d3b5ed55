/*
 * Binds a badge image into an ImageView. Known badge ids map to bundled drawables, each in an
 * active or an inactive variant. Any other id falls back to a Glide load of an image URI read from
 * the cursor's current row. The shared badgeOptions show the blank badge while loading, on error
 * and for a null URI. When the id may be unknown, callers must pass a cursor positioned on the row
 * for this badge.
 */
package app.ixdetix;

import android.database.Cursor;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.tippingcanoe.mydealz.R;

public final class BadgeBinder {
    /**
     * Placeholder, error and fallback all use the blank badge, so a failed load or a missing URI
     * still leaves a blank badge visible rather than an empty view.
     */
    public static final RequestOptions badgeOptions = new RequestOptions()
            .placeholder(R.drawable.ic_badge_blank_48dp)
            .error(R.drawable.ic_badge_blank_48dp)
            .fallback(R.drawable.ic_badge_blank_48dp);

    /**
     * hasReceivedAny picks the active drawable, or on the URI path the full-colour column instead
     * of the greyscale one.
     */
    public static void setBadge(RequestManager imageLoader, ImageView imageView, long badgeId, boolean hasReceivedAny, Cursor cursor) {
        // Resets the view before binding: any Glide request still aimed at it is cancelled, and
        // its background and image are cleared. A badge bound to this view earlier therefore
        // cannot show through or be replaced later by a stale load.
        imageLoader.clear(imageView);
        imageView.setBackground(null);
        imageView.setImageResource(0);
        final int drawableResId;
        // Ids 1 to 19 and 22, 25, 28 and 31 have bundled drawables, in groups of three levels for
        // 1 to 18. For example, badgeId 5 with hasReceivedAny true picks
        // thread_count_level_2_active.
        if(badgeId==1) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_vote_count_level_1_active_48dp : R.drawable.ic_badge_vote_count_level_1_48dp;
        } else if(badgeId==2) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_vote_count_level_2_active_48dp : R.drawable.ic_badge_vote_count_level_2_48dp;
        } else if(badgeId==3) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_vote_count_level_3_active_48dp : R.drawable.ic_badge_vote_count_level_3_48dp;
        } else if(badgeId==4) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_thread_count_level_1_active_48dp : R.drawable.ic_badge_thread_count_level_1_48dp;
        } else if(badgeId==5) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_thread_count_level_2_active_48dp : R.drawable.ic_badge_thread_count_level_2_48dp;
        } else if(badgeId==6) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_thread_count_level_3_active_48dp : R.drawable.ic_badge_thread_count_level_3_48dp;
        } else if(badgeId==7) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_comment_count_level_1_active_48dp : R.drawable.ic_badge_comment_count_level_1_48dp;
        } else if(badgeId==8) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_comment_count_level_2_active_48dp : R.drawable.ic_badge_comment_count_level_2_48dp;
        } else if(badgeId==9) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_comment_count_level_3_active_48dp : R.drawable.ic_badge_comment_count_level_3_48dp;
        } else if(badgeId==10) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_max_temperature_level_level_1_active_48dp : R.drawable.ic_badge_max_temperature_level_level_1_48dp;
        } else if(badgeId==11) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_max_temperature_level_level_2_active_48dp : R.drawable.ic_badge_max_temperature_level_level_2_48dp;
        } else if(badgeId==12) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_max_temperature_level_level_3_active_48dp : R.drawable.ic_badge_max_temperature_level_level_3_48dp;
        } else if(badgeId==13) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_max_comment_count_on_your_thread_level_1_active_48dp : R.drawable.ic_badge_max_comment_count_on_your_thread_level_1_48dp;
        } else if(badgeId==14) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_max_comment_count_on_your_thread_level_2_active_48dp : R.drawable.ic_badge_max_comment_count_on_your_thread_level_2_48dp;
        } else if(badgeId==15) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_max_comment_count_on_your_thread_level_3_active_48dp : R.drawable.ic_badge_max_comment_count_on_your_thread_level_3_48dp;
        } else if(badgeId==16) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_likes_received_count_level_1_active_48dp : R.drawable.ic_badge_likes_received_count_level_1_48dp;
        } else if(badgeId==17) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_likes_received_count_level_2_active_48dp : R.drawable.ic_badge_likes_received_count_level_2_48dp;
        } else if(badgeId==18) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_likes_received_count_level_3_active_48dp : R.drawable.ic_badge_likes_received_count_level_3_48dp;
        } else if(badgeId==19) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_pioneer_level_1_active_48dp : R.drawable.ic_badge_pioneer_level_1_48dp;
        } else if(badgeId==22) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_teachers_pet_level_1_active_48dp : R.drawable.ic_badge_teachers_pet_level_1_48dp;
        } else if(badgeId==25) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_heatwave_level_1_active_48dp : R.drawable.ic_badge_heatwave_level_1_48dp;
        } else if(badgeId==28) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_vip_level_1_active_48dp : R.drawable.ic_badge_vip_level_1_48dp;
        } else if(badgeId==31) {
            drawableResId = hasReceivedAny ? R.drawable.ic_badge_nice_guy_level_1_active_48dp : R.drawable.ic_badge_nice_guy_level_1_48dp;
        } else {
            // Unlisted ids such as 20 or 23 get the blank drawable, which sends them down the URI
            // path below.
            drawableResId = R.drawable.ic_badge_blank_48dp;
        }
        // The blank drawable doubles as the marker for "not bundled". Bundled badges are set as
        // the background, not the image, which is why the reset above clears both.
        if(drawableResId != R.drawable.ic_badge_blank_48dp) {
            imageView.setBackgroundResource(drawableResId);
        } else {
            // no bundled drawable for this badge: load its image from the cursor's URI column
            String columnName = hasReceivedAny ? "badges_uri_large_large" : "badges_image_greyscale_uri_large";
            // getColumnIndex returns -1 when the cursor has no such column, so the blank badge is
            // shown instead of reading a column that is not there.
            int badgeIndex = cursor.getColumnIndex(columnName);
            if(badgeIndex == -1) {
                imageView.setBackgroundResource(R.drawable.ic_badge_blank_48dp);
            } else {
                // Reads the URI from the cursor's current row; a null value makes Glide show the
                // fallback drawable from badgeOptions.
                imageLoader.load(cursor.getString(badgeIndex))
                        .apply(badgeOptions)
                        .into(imageView);
            }
        }
    }
}
