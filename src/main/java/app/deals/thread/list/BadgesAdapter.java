/*
 * Binds one cursor row per badge into a UserBadgeHolder and picks one of three layouts. An earned
 * badge shows the date it was earned. An unearned badge with a progress target shows a bar and a
 * "current/needed" count. Any other badge shows either a lock with its locked description or the
 * plain description. One formatter and StringBuilder pair, built in the constructor, is reused for
 * every row, so each formatted string is copied out with toString before the next row overwrites
 * it.
 */
package app.deals.thread.list;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.deal.thread.row.ThreadAdapterDependencies;
import app.ixdetix.BadgeBinder;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.viewholders.UserBadgeHolder;
import time.DateJoinedFormatter;
import time.format.AbsoluteDateFormatter;

public class BadgesAdapter extends CursorRecyclerAdapter {

    /**
     * Shared by every bind: it holds the date formatter and the one reusable StringBuilder.
     */
    public final ThreadAdapterDependencies badgeTextHelper;

    public BadgesAdapter(Resources resources, Cursor cursor) {
        super(cursor);
        DateJoinedFormatter badgeDateFormatter = new DateJoinedFormatter(resources, new AbsoluteDateFormatter(true, false, false));
        this.badgeTextHelper = new ThreadAdapterDependencies(badgeDateFormatter, new StringBuilder());
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        UserBadgeHolder userBadgeHolder = (UserBadgeHolder) viewHolder;
        ThreadAdapterDependencies badgeTextHelper = this.badgeTextHelper;
        Cursor cursor = this.cursor;
        // If the cursor cannot move to the position, the holder is left untouched and keeps
        // whatever an earlier bind put in it.
        if (cursor.moveToPosition(position)) {
            Context context = userBadgeHolder.itemView.getContext();
            long badgeId = cursor.getLong(cursor.getColumnIndex("badges_id"));
            String badgeTitle = cursor.getString(cursor.getColumnIndex("badges_name"));
            userBadgeHolder.title.setText(badgeTitle);
            long usersBadgesEarnedAt = cursor.getLong(cursor.getColumnIndex("users_badges_earned"));
            // A zero earned value means the badge is not earned yet. This flag picks the branch
            // below and is also passed to the image binder.
            boolean usersBadgesEarnedAtNotZero = 0 != usersBadgesEarnedAt;

            // Each branch sets the visibility of the date, progress bar, progress text and lock
            // itself, because a recycled holder may still show views from a badge in another
            // state.
            if (usersBadgesEarnedAtNotZero) {
                badgeTextHelper.repository.format(badgeTextHelper.builder, usersBadgesEarnedAt);
                userBadgeHolder.date.setText(badgeTextHelper.builder.toString());
                userBadgeHolder.date.setVisibility(View.VISIBLE);
                userBadgeHolder.progressBar.setVisibility(View.GONE);
                userBadgeHolder.progress.setVisibility(View.GONE);
                userBadgeHolder.locked.setVisibility(View.GONE);
                userBadgeHolder.description.setText(cursor.getString(cursor.getColumnIndex("badges_description")));
            } else {
                userBadgeHolder.date.setVisibility(View.GONE);
                int neededProgress = cursor.getInt(cursor.getColumnIndex("users_badges_needed_progress"));
                if (neededProgress > 0) {
                    int currentProgress = cursor.getInt(cursor.getColumnIndex("users_badges_current_progress"));
                    // The float cast avoids integer division. With current 3 and needed 4 the
                    // result is 0.75 * 100 = 75, whereas 3 / 4 in ints would give 0.
                    userBadgeHolder.progressBar.setProgress((int) ((float) currentProgress / neededProgress * 100.0f));
                    userBadgeHolder.progressBar.setVisibility(View.VISIBLE);
                    StringBuilder sb = badgeTextHelper.builder;
                    // Cleared by hand because the shared builder still holds text from the
                    // previous row.
                    sb.setLength(0);
                    userBadgeHolder.progress.setText(sb.append(currentProgress).append("/").append(neededProgress).toString());
                    userBadgeHolder.progress.setVisibility(View.VISIBLE);
                    userBadgeHolder.locked.setVisibility(View.GONE);
                    userBadgeHolder.description.setText(cursor.getString(cursor.getColumnIndex("badges_description")));
                } else {
                    userBadgeHolder.progressBar.setVisibility(View.GONE);
                    userBadgeHolder.progress.setVisibility(View.GONE);
                    // With no progress target, a non-null locked description replaces the normal
                    // one and shows the lock. Otherwise the column index is switched back to the
                    // plain description before the shared setText below.
                    int columnIndex = cursor.getColumnIndex("badges_locked_description");
                    if (!cursor.isNull(columnIndex)) {
                        userBadgeHolder.locked.setVisibility(View.VISIBLE);
                    } else {
                        userBadgeHolder.locked.setVisibility(View.GONE);
                        columnIndex = cursor.getColumnIndex("badges_description");
                    }
                    userBadgeHolder.description.setText(cursor.getString(columnIndex));
                }
            }
            // Runs for every badge after the text views are set, passing the earned flag and the
            // cursor, which is still on this row.
            BadgeBinder.setBadge(com.bumptech.glide.Glide.with(context), userBadgeHolder.image, badgeId, usersBadgesEarnedAtNotZero, cursor);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_badges, parent, false);
        return new UserBadgeHolder(v);
    }
}
