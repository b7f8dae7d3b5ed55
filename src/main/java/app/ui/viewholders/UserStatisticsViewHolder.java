/*
 * Holder for a user statistics block. It shows nine statistics, each as a label view paired with a
 * value view. All eighteen views are looked up once when the holder is created, so binding only
 * sets text. Unlike the other holders here, the fields are not final.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class UserStatisticsViewHolder
    extends RecyclerView.ViewHolder
{
    /**
     * Each statistic uses two fields: the label view, then the same name with Value for its
     * number.
     */
    public TextView dealCount;
    public TextView dealCountValue;
    public TextView discussionCount;
    public TextView discussionCountValue;
    public TextView commentCount;
    public TextView commentCountValue;
    public TextView discussionCommentCount;
    public TextView discussionCommentCountValue;
    /**
     * Temperature statistics: the hottest and the average deal temperature, each with its own
     * value view.
     */
    public TextView hottestDealTemperature;
    public TextView hottestDealTemperatureValue;
    public TextView averageDealTemperature;
    public TextView averageDealTemperatureValue;
    /**
     * Share of deals counted as hot, shown as a label and value pair like the counts.
     */
    public TextView hotDealPercentage;
    public TextView hotDealPercentageValue;
    /**
     * Social statistics: likes received and followers.
     */
    public TextView likeCount;
    public TextView likeCountValue;
    public TextView followerCount;
    public TextView followerCountValue;

    public UserStatisticsViewHolder(View itemView) {
        super(itemView);

        // Lookups follow the field order; each pair's ids share a prefix and differ only by the
        // _value suffix.
        dealCount = (TextView) itemView.findViewById(R.id.user_statistics_deal_count);
        dealCountValue = (TextView) itemView.findViewById(R.id.user_statistics_deal_count_value);
        discussionCount = (TextView) itemView.findViewById(R.id.user_statistics_discussion_count);
        discussionCountValue = (TextView) itemView.findViewById(R.id.user_statistics_discussion_count_value);
        commentCount = (TextView) itemView.findViewById(R.id.user_statistics_comment_count);
        commentCountValue = (TextView) itemView.findViewById(R.id.user_statistics_comment_count_value);
        discussionCommentCount = (TextView) itemView.findViewById(R.id.user_statistics_discussion_comment_count);
        discussionCommentCountValue = (TextView) itemView.findViewById(R.id.user_statistics_discussion_comment_count_value);
        hottestDealTemperature = (TextView) itemView.findViewById(R.id.user_statistics_hottest_deal_temperature);
        hottestDealTemperatureValue = (TextView) itemView.findViewById(R.id.user_statistics_hottest_deal_temperature_value);
        averageDealTemperature = (TextView) itemView.findViewById(R.id.user_statistics_average_deal_temperature);
        averageDealTemperatureValue = (TextView) itemView.findViewById(R.id.user_statistics_average_deal_temperature_value);
        hotDealPercentage = (TextView) itemView.findViewById(R.id.user_statistics_hot_deal_percentage);
        hotDealPercentageValue = (TextView) itemView.findViewById(R.id.user_statistics_hot_deal_percentage_value);
        likeCount = (TextView) itemView.findViewById(R.id.user_statistics_like_count);
        likeCountValue = (TextView) itemView.findViewById(R.id.user_statistics_like_count_value);
        followerCount = (TextView) itemView.findViewById(R.id.user_statistics_follower_count);
        followerCountValue = (TextView) itemView.findViewById(R.id.user_statistics_follower_count_value);
    }
}
