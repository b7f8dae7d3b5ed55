/*
 * Formats thread dates into a view holder. bindDates reads the submitted and updated timestamps
 * from the cursor and formats each one into the shared textBuilder. formatRelativeDate then wraps
 * that text in a styled resource string. Either the resubmitted label or the submitted label is
 * shown, never both. The updated label appears only when the thread was edited after it was
 * submitted. Because both builders are reused, each step runs in a fixed order: format, then wrap,
 * then set the view's text.
 */
package app.deal.thread.row;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.tippingcanoe.mydealz.R;
import app.api.context.FormattedSpanText;
import app.ui.viewholders.ThreadDatesViewHolder;
import time.DateFormatter;

public abstract class ThreadDateBinder<VH extends ThreadDatesViewHolder> {
    public final DateFormatter formatter;
    public final StringBuilder textBuilder;
    /**
     * A single builder reused by every formatRelativeDate call; the CharSequence that call returns
     * is this same object.
     */
    public final SpannableStringBuilder spanBuilder;

    public ThreadDateBinder(DateFormatter formatter, StringBuilder textBuilder) {
        this.formatter = formatter;
        this.textBuilder = textBuilder;
        spanBuilder = new SpannableStringBuilder();
    }

    /**
     * Uses the current contents of textBuilder, so formatter.format must run first. The date is
     * styled with the AppCompat Body2 text appearance.
     */
    public CharSequence formatRelativeDate(Context context, int stringRes) {
        FormattedSpanText.setFormattedSpan(context, spanBuilder,
                new TextAppearanceSpan(context, R.style.TextAppearance_AppCompat_Body2),
                stringRes, textBuilder.toString());
        return spanBuilder;
    }

    public void bindDates(ThreadDatesViewHolder holder, Cursor threadCursor) {
        Context context = holder.itemView.getContext();
        holder.submittedTime = threadCursor.getLong(threadCursor.getColumnIndex("threads_submitted"));
        long submittedTime = threadCursor.getLong(threadCursor.getColumnIndex("threads_submitted"));
        formatter.format(textBuilder, submittedTime);
        // Only a value of exactly 1 counts as bumped, and a bumped thread gets the resubmitted
        // label instead of the submitted one.
        boolean resubmitted = 1 == threadCursor.getInt(threadCursor.getColumnIndex("threads_show_bumped_status"));
        if (resubmitted) {
            holder.resubmittedView.setVisibility(View.VISIBLE);
            holder.dateSubmittedView.setVisibility(View.GONE);
            holder.resubmittedView.setText(formatRelativeDate(context, com.tippingcanoe.mydealz.R.string.thread_resubmitted_date));
            holder.resubmittedView.setCompoundDrawablesWithIntrinsicBounds(com.tippingcanoe.mydealz.R.drawable.ic_updated_black_16dp, 0, 0, 0);
        } else {
            holder.dateSubmittedView.setVisibility(View.VISIBLE);
            holder.resubmittedView.setVisibility(View.GONE);
            holder.dateSubmittedView.setText(formatRelativeDate(context, com.tippingcanoe.mydealz.R.string.thread_submitted_date));
            holder.dateSubmittedView.setCompoundDrawablesWithIntrinsicBounds(com.tippingcanoe.mydealz.R.drawable.ic_posted_16dp, 0, 0, 0);
        }
        long lastEditTime = threadCursor.getLong(threadCursor.getColumnIndex("threads_updated"));
        // This is a strict comparison. With submitted and updated both 1000, the updated view is
        // hidden; with an update of 1001, it is shown.
        if (lastEditTime > submittedTime) {
            // This overwrites the submitted date in textBuilder, which is why it runs only after
            // the submitted label has been set.
            formatter.format(textBuilder, lastEditTime);
            holder.updatedView.setVisibility(View.VISIBLE);
            holder.updatedView.setText(formatRelativeDate(context, com.tippingcanoe.mydealz.R.string.thread_updated_date));
            holder.updatedView.setCompoundDrawablesWithIntrinsicBounds(com.tippingcanoe.mydealz.R.drawable.ic_edit_black_16dp, 0, 0, 0);
        } else {
            holder.updatedView.setVisibility(View.GONE);
        }
    }
}
