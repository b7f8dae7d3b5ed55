/*
 * Binds the deal thread list: an optional event banner view type, the deal thread row with its
 * action buttons, and a metadata row listing hot, start and expiration dates, shipping country and
 * money links. The base class supplies threadCursor and the shared formatters and builders. The
 * constructor builds all three binders, and the create methods wire click listeners that reach the
 * holder through view tags. The bind methods then fill rows from threadCursor.
 */
package app.deals.thread.list;

import com.bumptech.glide.RequestManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.binding.TextCallback;
import time.CountdownDateFormatter;
import time.format.CountdownListFormatter;
import app.api.context.FormattedSpanText;
import app.api.context.SmileyProvider;
import app.ui.viewholders.DealThreadHolder;
import app.ui.viewholders.ThreadDatesHolder;
import app.deal.thread.row.AboutUsClickListener;
import app.deal.thread.row.ActionMenuClickListener;
import app.deal.thread.row.ActivityClickListener;
import app.deal.thread.row.ActivityLongClickListener;
import app.deal.thread.row.CommentActionClickListener;
import app.deal.thread.row.DealThreadHeaderBinder;
import app.deal.thread.row.MoneyFaqClickListener;
import app.deal.thread.row.PollClickListener;
import app.deal.thread.row.PreviewHolderFactory;
import app.deal.thread.row.ReportClickListener2;
import app.deal.thread.row.ThreadActionClickListener;
import app.deal.thread.row.ThreadClickListener;
import app.deal.thread.row.ThreadCountBinder;
import app.deal.thread.row.ThreadDescriptionAdapter;
import app.deal.thread.row.TypedRowBinder;
import app.list.adapter.base.SuggestionAdapter;
import app.helpers.CommonHelpers;
import app.ixdetix.DestinationIntents;

import com.tippingcanoe.mydealz.R;

public class ThreadListAdapter extends BaseCursorAdapter {

    /**
     * The single listener is passed to the base, to each binder and, by cast, to the description
     * adapter, so it must implement every listed callback.
     */
    public interface ThreadListener extends ThreadDetailAdapter.ThreadDetailListener,
            DealThreadHeaderBinder.DealThreadHeaderListener,
            ThreadCountBinder.ViewHolderClickListener,
            PreviewHolderFactory.EventClickListener,
            ThreadDescriptionAdapter.DescriptionListener {}

    public final TypedRowBinder threadMetadataBinder;
    public final DealThreadHeaderBinder eventBinder;

    public final PreviewHolderFactory bannerBinder;

    public ThreadListAdapter(
            Context context,
            Cursor cursor,
            ThreadListener listener,
            RequestManager imageLoader,
            TextCallback textCallback,
            SmileyProvider smileyProvider) {
        super(context, cursor, listener, imageLoader, textCallback, smileyProvider);
        // Uses the base's span builder, timestamp formatter and text builder, so its output shares
        // those objects with the other binders.
        eventBinder = new DealThreadHeaderBinder(context, listener, spannableBuilder, this.imageLoader,
                textCallback, timestampFormatter, textBuilder);
        // The metadata binder gets two time formatters, timeFormatterAlt and timeFormatterTop, and
        // the shared text builder used later when dates are formatted.
        threadMetadataBinder =
                new TypedRowBinder(
                        listener,
                        timeFormatterAlt,
                        timeFormatterTop,
                        textBuilder);

        Resources r = context.getResources();
        // Chains a countdown list formatter into a date formatter for banner dates; the tablet
        // logo flag is read from resources.
        CountdownListFormatter countdownFormatter = new CountdownListFormatter();
        CountdownDateFormatter dateFormatter = new CountdownDateFormatter(r, countdownFormatter);
        bannerBinder = new PreviewHolderFactory(dateFormatter, listener, this.imageLoader,
                context.getResources().getBoolean(R.bool.event_use_tablet_logo_images));
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        // Only the event banner type is created here; every other view type falls through to the
        // base adapter.
        if (viewType == R.id.view_type_event_banner) {
            return bannerBinder.createViewHolder(parent);
        } else {
            return super.createRowHolder(parent, viewType);
        }
    }

    @Override
    public SuggestionAdapter createThreadRowModel(
            Context context,
            SmileyProvider smileyProvider,
            ThreadDetailAdapter.ThreadDetailListener threadListener) {
        // The cast throws ClassCastException unless the passed listener also implements
        // ThreadListener.
        return new ThreadDescriptionAdapter(context, spannableBuilder, smileyProvider, imageLoader,
                (ThreadListener) threadListener);
    }

    @Override
    public void bindThreadViewHolder(RecyclerView.ViewHolder vh, int position) {
        DealThreadHolder holder = (DealThreadHolder) vh;

        // Stores threads_comment_count in the shared commentHeaderState.selectedIndex before the
        // header is bound.
        commentHeaderState.selectedIndex = threadCursor.getInt(
                threadCursor.getColumnIndex("threads_comment_count"));
        eventBinder.bind(holder, threadCursor, position);
    }

    @Override
    public void bindMetadataViewHolder(RecyclerView.ViewHolder vh, int position) {
        ThreadDatesHolder holder = (ThreadDatesHolder) vh;
        TypedRowBinder binder = threadMetadataBinder;
        Cursor cursor = threadCursor;
        // Always moves to the first cursor row, whatever position is, so the metadata row shows
        // the first row's values; with an empty cursor the holder is left unbound.
        if (cursor.moveToFirst()) {
            binder.bind(holder, cursor, position);
            Context context = holder.itemView.getContext();

            // A hot date of 0 or less hides the hot date line.
            long hotDate = cursor.getLong(cursor.getColumnIndex("threads_hot_date"));
            if (hotDate > 0L) {
                // The formatter writes into binder.textBuilder, which formatText then reads to build
                // the label.
                binder.timeFormatter.format(binder.textBuilder, hotDate);
                holder.hotDateText.setText(binder.formatRelativeDate(context, R.string.thread_hot_date));
                holder.hotDateText.setVisibility(View.VISIBLE);
                holder.hotDateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_super_hot_black_16dp,
                        0, 0, 0);
            } else {
                holder.hotDateText.setVisibility(View.GONE);
            }

            // now is read once, so the start and expiration checks compare against the same
            // instant.
            long now = System.currentTimeMillis();
            long startDate = cursor.getLong(cursor.getColumnIndex("threads_start_date"));
            boolean started;
            if (startDate > 0L) {
                // Cleared before the start date is formatted, since the formatter writes into the
                // shared textBuilder.
                binder.textBuilder.setLength(0);
                int startTextRes;
                // A start before now gives the started text and black icon, and a future start
                // gives the starts text and green icon. With no start date the line is hidden,
                // started stays false, and the green icon is still applied.
                if (startDate < now) {
                    startTextRes = R.string.thread_started_date;
                    started = true;
                } else {
                    startTextRes = R.string.thread_starts_date;
                    started = false;
                }
                binder.formatter.format(binder.textBuilder, startDate);
                holder.startDateText.setText(binder.formatRelativeDate(context, startTextRes));
                holder.startDateText.setVisibility(View.VISIBLE);
            } else {
                holder.startDateText.setVisibility(View.GONE);
                started = false;
            }
            // The start date icon is updated even when the row is hidden.
            DestinationIntents.setCompoundDrawables(context, holder.startDateText,
                    started ? R.drawable.ic_start_date_black_16dp
                    : R.drawable.ic_start_date_green_16dp, 0, 0, 0);

            long expirationDate = cursor.getLong(cursor.getColumnIndex("threads_expiration_date"));
            if (expirationDate > 0L) {
                // The text and icon use different tests: a date before now reads expired with a
                // black icon, a later one reads expires with a red icon, and a date equal to now
                // reads expires with a black icon.
                int expirationTextRes = expirationDate < now ? R.string.thread_expired_date
                        : R.string.thread_expires_date;
                binder.formatter.format(binder.textBuilder, expirationDate);
                holder.expirationDateText.setText(binder.formatRelativeDate(context, expirationTextRes));
                holder.expirationDateText.setVisibility(View.VISIBLE);
                holder.expirationDateText.setCompoundDrawablesWithIntrinsicBounds(expirationDate > now
                        ? R.drawable.ic_expiration_date_red_16dp
                        : R.drawable.ic_expiration_date_black_16dp, 0, 0, 0);
            } else {
                holder.expirationDateText.setVisibility(View.GONE);
            }

            String country = cursor.getString(cursor.getColumnIndex("countries_name"));
            // A null or empty country name hides the shipping line.
            if (!TextUtils.isEmpty(country)) {
                holder.shippingFromText.setVisibility(View.VISIBLE);
                // The metadata binder's span builder is reused for every row, so its contents hold
                // only the latest shipping text.
                SpannableStringBuilder shippingText = binder.spanBuilder;
                FormattedSpanText.setFormattedSpan(context, shippingText,
                        new TextAppearanceSpan(context, R.style.TextAppearance_AppCompat_Body2),
                        R.string.thread_shipping_from, country);
                holder.shippingFromText.setText(shippingText);
                holder.shippingFromText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shipping_from_16dp,
                        0, 0, 0);
            } else {
                holder.shippingFromText.setVisibility(View.GONE);
            }

            // Thread id and type are captured into fresh link listeners on every bind, so a
            // recycled holder points at the current thread.
            long threadId = cursor.getLong(cursor.getColumnIndex("threads_id"));
            long threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
            // The money message is built by inserting the app name into the template string.
            holder.moneyMessageText.setText(context.getString(R.string.deal_thread_money_message,
                    context.getString(R.string.app_name)));
            holder.moneyFaqLink.setOnClickListener(new MoneyFaqClickListener(context, threadId, threadType));
            holder.aboutUsLink.setOnClickListener(new AboutUsClickListener(context, threadId, threadType));
        }
    }

    @Override
    public RecyclerView.ViewHolder createThreadViewHolder(ViewGroup parent) {
        // Each button gets the holder as its tag and a listener wrapping eventBinder, so one
        // binder handles clicks for all rows.
        DealThreadHolder holder = eventBinder.createSaveViewHolder(parent);
        holder.actionButton.setTag(holder);
        holder.actionButton.setOnClickListener(new ThreadActionClickListener(eventBinder));

        holder.actionMenuButton.setTag(holder);
        holder.actionMenuButton.setOnClickListener(new ActionMenuClickListener(eventBinder));

        holder.voteUpButton.setTag(holder);
        holder.voteUpButton.setOnClickListener(new CommentActionClickListener(eventBinder));

        holder.voteDownButton.setTag(holder);
        holder.voteDownButton.setOnClickListener(new ReportClickListener2(eventBinder));

        holder.voucherCode.setTag(holder);
        holder.voucherCode.setOnClickListener(new ThreadClickListener(eventBinder));

        // Some layouts do not have getDealButton, so it is shown and wired only when present.
        if (holder.getDealButton != null) {
            holder.getDealButton.setVisibility(View.VISIBLE);
            holder.getDealButton.setTag(holder);
            holder.getDealButton.setOnClickListener(new ActivityClickListener(eventBinder));
        }

        holder.merchant.setTag(holder);
        holder.merchant.setOnClickListener(new ActivityLongClickListener(eventBinder));
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder createMetadataViewHolder(ViewGroup parent) {

        final ThreadDatesHolder holder = new ThreadDatesHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_deal_thread_metadata, parent, false));

        // The count container carries the holder as its tag and a PollClickListener built around
        // the metadata binder.
        holder.countContainer.setTag(holder);
        holder.countContainer.setOnClickListener(new PollClickListener(threadMetadataBinder));
        return holder;
    }

}
