package app.api.parser;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;

import androidx.collection.ArrayMap;

import app.api.parser.base.SessionParser;
import app.core.ui.common.util.NumberFormats;
import app.criteria.model.ThreadCriterionEntity;
import app.criteria.model.ThreadEntity;
import app.criteria.model.ThreadEvent;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one thread object (the data of a thread call, or a thread nested in an activity, a comment,
 * a vote or a list) into a ThreadEntity, which commit adds to the feed keyed by its id. Times come
 * in seconds and are kept in milliseconds; amounts come as numbers and are kept as the cards show them
 * (NumberFormats, as ThreadApiRepresentation maps them). The poster is read by the user parser when withUser is
 * set; its groups, events, updates and additional infos by their parsers; the thread's other nested objects are skipped.
 */
public class ThreadParser extends SessionParser {
    public UserProfileParser userParser;
    public final boolean withUser;
    /** Fresh threads replace stored rows; the others only fill gaps (FeedData.watchedDealVotes). */
    public final boolean fresh;
    /** The thread comes inside a list or another object rather than as a call's data. */
    public final boolean nested;
    /** When set, commit adds the thread's id here once. */
    public ArrayList<Long> trackedIds;

    public ThreadEntity thread;
    /** The thread's description, stored by commit as its rich content (object type 0). */
    public String description;
    public long threadId = -1;
    public long threadType = -1;
    /** The ids of the thread's groups, linked to it by commit (thread_groups). */
    public ArrayList<Long> groupIds = new ArrayList<>();
    /** The ids of the thread's events, linked to it by commit (thread_events). */
    public ArrayList<Long> eventIds = new ArrayList<>();

    public ThreadParser(Context context, FeedData feed, UserProfileParser userParser, boolean withUser, boolean fresh, boolean nested) {
        super(context, feed);
        this.userParser = userParser;
        this.withUser = withUser;
        this.fresh = fresh;
        this.nested = nested;
        this.thread = new ThreadEntity();
    }

    /**
     * Reads one nested thread object with the given sequence and returns its id (-1 when it had
     * none).
     */
    public long parseThread(JsonReader reader, long sequence) throws IOException {
        this.sequence = sequence;
        this.itemCount = 0;
        parseDataObject(reader);
        return threadId;
    }

    @Override
    public void parseAdditionalData(JsonReader reader) throws IOException {
        parseBanners(reader);
    }

    /** The additional data of a thread list; a plain thread call has none to keep. */
    public void parseBanners(JsonReader reader) throws IOException {
        reader.skipValue();
    }

    @Override
    public void onObjectEnd() {
        registerList();
    }

    /** Runs once the whole answer was read; lists record themselves here. */
    public void registerList() {
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return;
        }
        ThreadEntity t = this.thread;
        switch (name) {
            case "thread_id": threadId = t.id = reader.nextLong(); break;
            case "type_id": threadType = t.type = reader.nextLong(); break;
            case "type":
                reader.beginObject();
                while (reader.hasNext()) {
                    if ("type_id".equals(reader.nextName())) threadType = t.type = reader.nextLong();
                    else reader.skipValue();
                }
                reader.endObject();
                break;
            case "user":
                if (withUser) {
                    if (userParser == null) userParser = new UserProfileParser(context, feed, false, false);
                    userParser.sequence = sequence;
                    userParser.itemCount = 0;
                    userParser.parseDataObject(reader);
                    t.userId = userParser.userInfo.id;
                } else {
                    reader.skipValue();
                }
                break;
            case "merchant_id": t.merchantId = reader.nextLong(); break;
            case "main_group":
                reader.beginObject();
                while (reader.hasNext()) {
                    if ("group_id".equals(reader.nextName())) t.mainGroupId = reader.nextLong();
                    else reader.skipValue();
                }
                reader.endObject();
                break;
            case "title": t.title = reader.nextString(); break;
            case "description": description = reader.nextString(); break;
            case "title_prefix_tag": t.titlePrefixTag = reader.nextString(); break;
            case "status": t.status = reader.nextString(); break;
            case "code": t.code = reader.nextString(); break;
            case "price": t.price = NumberFormats.format(reader.nextDouble(), false); break;
            case "next_best_price": t.nextBestPrice = NumberFormats.format(reader.nextDouble(), false); break;
            case "percentage_off": t.percentageOff = reader.nextString(); break;
            case "price_off": t.priceOff = NumberFormats.format(reader.nextDouble(), false); break;
            case "price_discount": t.priceDiscount = NumberFormats.format(reader.nextDouble(), false); break;
            case "discount": t.discount = reader.nextString(); break;
            case "shipping_costs": t.shippingPrice = NumberFormats.format(reader.nextDouble(), false); break;
            case "are_shipping_costs_free": t.isShippingFree = reader.nextBoolean(); break;
            case "is_free_shipping_voucher": t.isFreeShippingVoucher = reader.nextBoolean(); break;
            case "must_display_price_as_free": t.displayPriceAsFree = reader.nextBoolean(); break;
            case "must_display_update_pending": t.displayUpdatePending = reader.nextBoolean(); break;
            case "must_show_bumped_status": t.showBumpedStatus = reader.nextBoolean(); break;
            case "is_local": t.local = reader.nextBoolean(); break;
            case "is_clearance": t.clearance = reader.nextBoolean(); break;
            case "is_expired": t.expired = reader.nextBoolean(); break;
            case "is_hot": t.isHot = reader.nextBoolean(); break;
            case "is_super_hot": t.isSuperHot = reader.nextBoolean(); break;
            case "is_trending": t.isTrending = reader.nextBoolean(); break;
            case "is_nsfw": t.isNsfw = reader.nextBoolean(); break;
            case "is_editable": t.editable = reader.nextBoolean(); break;
            case "can_vote": t.canVote = reader.nextBoolean(); break;
            case "saved": t.saved = reader.nextBoolean(); break;
            case "has_suggested_keywords": t.hasSuggestedKeywords = reader.nextBoolean(); break;
            case "has_suggestion_cards": t.hasSuggestionCards = reader.nextBoolean(); break;
            case "previous_vote":
                String vote = reader.nextString();
                t.previousVote = "hot".equals(vote) ? 1 : "cold".equals(vote) ? -1 : 0;
                break;
            case "comment_count": t.commentCount = reader.nextInt(); break;
            case "group_count": t.groupCount = reader.nextInt(); break;
            case "event_count": t.eventCount = reader.nextInt(); break;
            case "temperature_rating": t.temperatureRating = (int) Math.round(reader.nextDouble()); break;
            case "temperature_level": t.temperatureLevel = reader.nextString(); break;
            case "group_display_summary": t.groupDisplaySummary = reader.nextString(); break;
            case "icon_list_url": t.iconListUrl = reader.nextString(); break;
            case "icon_detail_url": t.iconDetailUrl = reader.nextString(); break;
            case "tracking_pixel_url": t.trackingPixelUrl = reader.nextString(); break;
            case "origin": t.origin = reader.nextString(); break;
            case "deal_uri": t.dealUri = reader.nextString(); break;
            case "link": t.linkUri = reader.nextString(); break;
            case "visit_uri": t.visitUri = reader.nextString(); break;
            case "shareable_link": t.shareableLink = reader.nextString(); break;
            case "submitted": t.submitted = 1000 * reader.nextLong(); break;
            case "updated": t.updated = 1000 * reader.nextLong(); break;
            case "start_date": t.startDate = 1000 * reader.nextLong(); break;
            case "expiry_date": t.expirationDate = 1000 * reader.nextLong(); break;
            case "featured_date": t.featured = 1000 * reader.nextLong(); break;
            case "feed_item_date": t.feedItemDate = 1000 * reader.nextLong(); break;
            case "hot_date": t.hotDate = 1000 * reader.nextLong(); break;
            case "last_commented": t.lastCommented = 1000 * reader.nextLong(); break;
            case "saved_at": t.savedAt = 1000 * reader.nextLong(); break;
            case "groups":
                // The groups are stored as they come; their links wait for the thread's id.
                GroupParser groups = new GroupParser(context, feed, 0, false) {
                    @Override
                    public void commit() {
                        super.commit();
                        groupIds.add(group.id);
                    }
                };
                groups.sequence = sequence;
                groups.parseDataArray(reader);
                break;
            case "events":
                // The thread's events are stored as they come; their links wait for the thread's id.
                EventParser events = new EventParser(context, feed, false, false) {
                    @Override
                    public void commit() {
                        super.commit();
                        eventIds.add(info.id);
                    }
                };
                events.sequence = sequence;
                events.parseDataArray(reader);
                break;
            case "thread_updates":
                // The thread's updates replace those stored for it (ThreadUpdateParser tracks the thread).
                ThreadUpdateParser updates = new ThreadUpdateParser(context, feed, threadId, true);
                updates.onReset();
                updates.parseDataArray(reader);
                break;
            case "additional_info":
                // The thread's additional infos replace those stored for it (CommentParser collects the thread).
                if (userParser == null) userParser = new UserProfileParser(context, feed, false, false);
                CommentParser infos = new CommentParser(context, feed, userParser, threadId, true);
                infos.onReset();
                infos.parseDataArray(reader);
                break;
            default: reader.skipValue();
        }
    }

    @Override
    public void commit() {
        if (threadId < 0) {
            return;
        }
        thread.syncDate = sequence;
        if (description != null && !description.isEmpty()) {
            RichContentHandler content = new RichContentHandler(feed, new app.api.context.RichContentParser(context), 0);
            content.contentId = threadId;
            content.parseAndSave(description);
        }
        for (long groupId : groupIds) {
            ThreadCriterionEntity link = new ThreadCriterionEntity();
            link.groupId = groupId;
            link.threadId = threadId;
            if (feed.threadCriteria == null) feed.threadCriteria = new ArrayList<>();
            feed.threadCriteria.add(link);
        }
        for (long eventId : eventIds) {
            ThreadEvent link = new ThreadEvent();
            link.eventId = eventId;
            link.threadId = threadId;
            if (feed.threadEvents == null) feed.threadEvents = new ArrayList<>();
            feed.threadEvents.add(link);
        }
        if (fresh) {
            if (feed.dealVotes == null) feed.dealVotes = new ArrayMap<>();
            feed.dealVotes.put(threadId, thread);
        } else {
            if (feed.watchedDealVotes == null) feed.watchedDealVotes = new ArrayMap<>();
            feed.watchedDealVotes.put(threadId, thread);
        }
        if (trackedIds != null && !trackedIds.contains(threadId)) {
            trackedIds.add(threadId);
        }
    }

    @Override
    public void reset() {
        thread = new ThreadEntity();
        description = null;
        groupIds = new ArrayList<>();
        eventIds = new ArrayList<>();
        threadId = -1;
        threadType = -1;
    }
}
