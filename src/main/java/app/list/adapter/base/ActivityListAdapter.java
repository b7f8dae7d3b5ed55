/*
 * Base for user activity list rows. create inflates the subclass's layout, stores the holder as
 * the root view's tag and wires the click and long-click handlers. bind moves the cursor to the
 * row, loads the destination and read state into the holder, sets the background and
 * long-clickability from the read state, calls bindIcon and then bindContent, and reports any
 * tracking pixel URL. A click marks an unread activity as read through a background job and opens
 * the row's destination with tracking parameters; a long click opens a context menu sheet. Both
 * handlers require the host to be a PepperActivitiesFragment.
 */
package app.list.adapter.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.app.service.PostPepperActivityMarkReadService;
import com.tippingcanoe.mydealz.R;

import app.deeplink.DestinationRecord;
import app.image.binding.TextCallback;
import app.ixdetix.DestinationIntents;
import app.feed.model.JsonContext;
import app.ui.account.PepperActivitiesFragment;
import app.ui.sheets.ContextMenuSheet;
import app.ui.viewholders.PepperActivityDateViewHolder;
import app.ui.viewholders.PepperActivityViewHolder;

import java.util.Objects;

public abstract class ActivityListAdapter<VH extends PepperActivityViewHolder> {
    public final ActivityHost host;
    public final com.bumptech.glide.RequestManager requestManager;
    public final TextCallback textCallback;
    public final StringBuilder stringBuilder;
    /**
     * Both colors are resolved once from the constructor's context and reused for every row.
     */
    public final int unreadBackground;
    public final int readBackground;

    public ActivityListAdapter(Context context, ActivityHost host, com.bumptech.glide.RequestManager requestManager, TextCallback textCallback, StringBuilder stringBuilder) {
        this.host = host;
        this.requestManager = requestManager;
        this.textCallback = textCallback;
        this.stringBuilder = stringBuilder;
        this.unreadBackground = context.getColor(R.color.pepper_activities_item_background_unread);
        this.readBackground = context.getColor(R.color.pepper_activities_item_background_read);
    }

    public interface ActivityHost {
    }

    /**
     * The layout that create inflates for every row.
     */
    public abstract int getLayoutResId();

    /**
     * The default icon is a fixed placeholder; subclasses override this to load a per-row icon.
     */
    public void bindIcon(VH holder, Cursor cursor) {
        requestManager.load(R.drawable.placeholder_pepper_activity_icon_24dp).into(holder.topLeftIcon);
    }

    public abstract void bindContent(VH holder, Cursor cursor, int position);

    /**
     * Final, so the shared steps always run in this order: holder state and background, then
     * bindIcon, then bindContent, then the tracking pixel.
     */
    public final void bind(VH holder, Cursor cursor, int position) {
        if (cursor.moveToPosition(position)) {
            String destinationCanonical = cursor.getString(cursor.getColumnIndex("activities_destination_hash"));
            // The helper keeps the destination fields that the click handler later passes to
            // startDestinationActivity.
            holder.helper.loadFromCursor(cursor, destinationCanonical);

            // expanded holds the read flag, where only 1 means read. createdTime and updatedTime
            // hold the activity id and the type id, which the click handler sends to the mark-read
            // service.
            holder.expanded = 1 == cursor.getInt(cursor.getColumnIndex("activities_read"));
            holder.createdTime = cursor.getLong(cursor.getColumnIndex("activities_id"));
            holder.updatedTime = cursor.getLong(cursor.getColumnIndex("activities_type_id"));

            holder.secondLine.setText(cursor.getString(cursor.getColumnIndex("activities_line2")));

            holder.rootView.setBackgroundColor(holder.expanded ? readBackground : unreadBackground);
            // Read rows are made not long-clickable. This has to happen at bind, after create,
            // because setting the long-click listener in create turns long-clicks back on.
            holder.rootView.setLongClickable(!holder.expanded);

            bindIcon(holder, cursor);
            bindContent(holder, cursor, position);

            // Any non-empty tracking pixel URL is handed to the text callback on every bind.
            String trackingPixelUrl = cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url"));
            if (!TextUtils.isEmpty(trackingPixelUrl)) {
                textCallback.onResult(trackingPixelUrl);
            }
        }
    }

    public abstract VH createViewHolder(View view);

    public VH create(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        VH holder = createViewHolder(root);
        // The holder is stored as the tag so that both handlers can get it back from the clicked
        // view.
        holder.rootView.setTag(holder);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHost activityHost = ActivityListAdapter.this.host;
                PepperActivityViewHolder clicked = (PepperActivityDateViewHolder) v.getTag();
                PepperActivitiesFragment fragment = (PepperActivitiesFragment) activityHost;
                Objects.requireNonNull(fragment);
                // Only unread rows enqueue the mark-read work; read rows go straight to the
                // destination.
                if (!clicked.expanded) {
                    // mark the activity as read in the background
                    Context context = fragment.requireContext();
                    long activityId = clicked.createdTime;
                    long activityTypeId = clicked.updatedTime;
                    Intent intent = new Intent(context, PostPepperActivityMarkReadService.class);
                    intent.putExtra("com.tippingcanoe.mydealz.extra:activity_id", activityId);
                    intent.putExtra("com.tippingcanoe.mydealz.extra:activity_type_id", activityTypeId);
                    androidx.core.app.JobIntentService.enqueueWork(context, PostPepperActivityMarkReadService.class, 12, intent);
                }
                androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
                // Tracking params start from the fragment's own set, then add a fixed source and
                // the row's two UTM values.
                JsonContext.Builder paramsBuilder = fragment.getTrackingParams();
                paramsBuilder.put("destination_source", "user_activity");
                paramsBuilder.putOptional("thread_list_utm", clicked.helper.utmThreadList);
                paramsBuilder.putOptional("referrer_utm", clicked.helper.utmReferrer);
                JsonContext params = paramsBuilder.build();
                DestinationRecord record = clicked.helper;
                // Every destination field loaded into the helper at bind time is passed on here.
                DestinationIntents.startDestinationActivity(activity, params, false, true, record.canonicalUrl,
                        record.destinationType, record.tab, record.section, record.fieldType, record.fieldName,
                        record.groupId, record.groupName, record.merchantId, record.eventId, record.query,
                        record.threadId, record.commentId, record.additionalInfoId, record.updateId, record.userId,
                        record.username, record.threadType, record.contentHash, record.url, record.bririniaCampaignId,
                        record.bririniaCampaignUrl, record.recipient, record.subject, record.body,
                        record.appendDebugInfo, record.utmThreadList, record.utmReferrer,
                        record.explorationDefinition, record.preFilledFields);
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PepperActivityDateViewHolder clicked = (PepperActivityDateViewHolder) v.getTag();
                // The menu sheet receives the row's view type and the activity id held in
                // createdTime.
                ContextMenuSheet.showForItem(((PepperActivitiesFragment) host).getChildFragmentManager(),
                        clicked.getItemViewType(), clicked.createdTime);
                // Returning true marks the long click as handled, so no normal click follows it.
                return true;
            }
        });
        return holder;
    }
}
