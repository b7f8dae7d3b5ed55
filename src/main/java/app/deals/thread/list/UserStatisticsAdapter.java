/*
 * Shows one user's statistics as a single card built from the first cursor row. createItemHolder
 * inflates the card and places an icon in the first drawable slot of each label view. bindItem
 * reads each count by column name and fills a label and value pair. Count labels come from plural
 * resources chosen by the number itself, while temperatures and the hot-deal percentage go through
 * format strings.
 */
package app.deals.thread.list;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.ixdetix.DestinationIntents;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.viewholders.UserStatisticsViewHolder;
import app.deal.thread.row.EmptyPlaceholder;

public class UserStatisticsAdapter extends CursorRecyclerAdapter {

    public final EmptyPlaceholder statisticsBinder;

    public UserStatisticsAdapter(Cursor cursor) {
        super(cursor);
        statisticsBinder = new EmptyPlaceholder();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewUntyped, int position) {
        UserStatisticsViewHolder holder = (UserStatisticsViewHolder) viewUntyped;
        // The statistics are a single row, so the position is not used.
        if (cursor.moveToFirst()) {
            Resources resources = holder.itemView.getResources();
            int dealCount = cursor.getInt(cursor.getColumnIndex("user_statistics_deal_count"));
            // The count only selects the plural form of the label and is not a format argument.
            // The number itself goes into the separate value view, so a count of 1 gives the
            // singular label and the text 1.
            holder.dealCount.setText(resources.getQuantityString(R.plurals.user_statistics_deal_count, dealCount));
            holder.dealCountValue.setText(String.valueOf(dealCount));
            int discussionCount = cursor.getInt(cursor.getColumnIndex("user_statistics_discussion_count"));
            holder.discussionCount.setText(resources.getQuantityString(R.plurals.user_statistics_discussion_count, discussionCount));
            holder.discussionCountValue.setText(String.valueOf(discussionCount));
            int commentCount = cursor.getInt(cursor.getColumnIndex("user_statistics_comment_count"));
            holder.commentCount.setText(resources.getQuantityString(R.plurals.user_statistics_comment_count, commentCount));
            holder.commentCountValue.setText(String.valueOf(commentCount));
            int discussionCommentCount = cursor.getInt(cursor.getColumnIndex("user_statistics_discussion_comment_count"));
            holder.discussionCommentCount.setText(resources.getQuantityString(R.plurals.user_statistics_discussion_comment_count, discussionCommentCount));
            holder.discussionCommentCountValue.setText(String.valueOf(discussionCommentCount));
            int hottestDealTemp = cursor.getInt(cursor.getColumnIndex("user_statistics_hottest_deal_temp"));
            // Temperatures fill only the value views; the label views hottestDealTemperature and
            // averageDealTemperature get just their icons in createItemHolder.
            holder.hottestDealTemperatureValue.setText(resources.getString(R.string.temperature, String.valueOf(hottestDealTemp)));
            int averageDealTemp = cursor.getInt(cursor.getColumnIndex("user_statistics_average_deal_temp"));
            holder.averageDealTemperatureValue.setText(resources.getString(R.string.temperature, String.valueOf(averageDealTemp)));
            int hotDealPercentage = cursor.getInt(cursor.getColumnIndex("user_statistics_percentage_of_hot_deals"));
            // The percentage is passed as a string into its own format resource, which supplies
            // the surrounding text.
            holder.hotDealPercentageValue.setText(resources.getString(R.string.user_statistics_hot_deal_percentage_value, String.valueOf(hotDealPercentage)));
            int likeCount = cursor.getInt(cursor.getColumnIndex("user_statistics_like_count"));
            holder.likeCount.setText(resources.getQuantityString(R.plurals.user_statistics_like_count, likeCount));
            holder.likeCountValue.setText(String.valueOf(likeCount));
            int followerCount = cursor.getInt(cursor.getColumnIndex("user_statistics_follower_count"));
            holder.followerCount.setText(resources.getQuantityString(R.plurals.user_statistics_follower_count, followerCount));
            holder.followerCountValue.setText(String.valueOf(followerCount));
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        Context context = parent.getContext();
        UserStatisticsViewHolder holder = new UserStatisticsViewHolder(
                LayoutInflater.from(context).inflate(R.layout.row_user_statistics, parent, false));
        // Each label gets its drawable resource in the first of the four slots and 0 in the other
        // three, once per holder rather than on every bind.
        DestinationIntents.setCompoundDrawables(context, holder.dealCount, R.drawable.ic_deal_gray_24dp, 0, 0, 0);
        DestinationIntents.setCompoundDrawables(context, holder.discussionCount, R.drawable.ic_discussion_gray_24dp, 0, 0, 0);
        DestinationIntents.setCompoundDrawables(context, holder.commentCount, R.drawable.ic_comment_count_dark_gray_24dp, 0, 0, 0);
        // Comment count and discussion comment count share the same icon.
        DestinationIntents.setCompoundDrawables(context, holder.discussionCommentCount, R.drawable.ic_comment_count_dark_gray_24dp, 0, 0, 0);
        DestinationIntents.setCompoundDrawables(context, holder.hottestDealTemperature, R.drawable.ic_flame_24dp, 0, 0, 0);
        DestinationIntents.setCompoundDrawables(context, holder.averageDealTemperature, R.drawable.ic_bar_chart_24dp, 0, 0, 0);
        DestinationIntents.setCompoundDrawables(context, holder.hotDealPercentage, R.drawable.ic_pie_chart_24dp, 0, 0, 0);
        DestinationIntents.setCompoundDrawables(context, holder.likeCount, R.drawable.ic_like_count_24dp, 0, 0, 0);
        DestinationIntents.setCompoundDrawables(context, holder.followerCount, R.drawable.ic_followers_24dp, 0, 0, 0);
        return holder;
    }
}
