/*
 * Creates thread description rows and tags the description view with the pixel width available for
 * inline images. The constructor reads two horizontal margins once from dimension resources.
 * createViewHolder subtracts them from the parent's current width and stores the result under the
 * text_view_image_span_width tag.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import app.api.context.SmileyProvider;
import app.list.adapter.base.SuggestionAdapter;
import app.ui.viewholders.ThreadDescriptionHeaderViewHolder;
import app.ui.viewholders.ThreadDescriptionViewHolder;

public class DescriptionBinder extends SuggestionAdapter {

    public final int marginLeft;
    public final int marginRight;

    public DescriptionBinder(Context context, SpannableStringBuilder sb, SmileyProvider smileyProvider, RequestManager requestManager) {
        super(sb, smileyProvider, requestManager);
        Resources resources = context.getResources();
        this.marginLeft = resources.getDimensionPixelSize(R.dimen.thread_detail_description_margin_left);
        this.marginRight = resources.getDimensionPixelSize(R.dimen.thread_detail_description_margin_right);
    }

    @Override
    public ThreadDescriptionViewHolder createViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_discussion_feedback_thread_description, parent, false);
        final ThreadDescriptionViewHolder holder = new ThreadDescriptionHeaderViewHolder(view);
        // This uses the parent's width at creation time. A 1080 px parent with margins of 48 and
        // 32 gives 1000. A parent that hasn't been laid out yet has width 0, so the result is
        // negative.
        final int width = parent.getWidth() - marginLeft - marginRight;
        holder.description.setTag(R.id.text_view_image_span_width, width);
        return holder;
    }
}
