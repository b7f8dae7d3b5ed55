/*
 * Thread parser for one named thread list. After ThreadParser commits each thread, it checks the
 * thread's type against the list filter and, if the type fits, adds a ThreadListEntry whose sort
 * value is the thread date that matches the list kind. Banners nested in the response are parsed
 * into the feed by a ListBannersParser, which also stops registerList from adding the plain
 * list/query pair. The Builder derives the order columns from the same list-kind checks.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.ixdetix.EmptyPlaceholder;
import app.criteria.model.ThreadEntity;
import app.criteria.model.ThreadListEntry;
import app.di.AppProviders;
import app.threads.ThreadListHelpers;

import com.pelnono.apps.android.api.exception.UnexpectedThreadTypeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedListParser extends ThreadParser {
    public boolean addIdList = false;
    public boolean addListPair = true;
    public final boolean isFeatured;
    public final EmptyPlaceholder placeholder;
    public final String listId;
    public final long filterType;
    public final String orderBy;
    public final String threadsOrderBy;
    public final ArrayList<Long> threadIds = null;
    public final int mode;

    /**
     * isFeatured is decided once from the list id, and it later widens what filter type 0 accepts.
     * z2 and z3 are passed through to ThreadParser.
     */
    public FeedListParser(Context context, StringBuilder sb, FeedData feedData, String str, long j, String str2, String str3, ArrayList<Long> arrayList, boolean z, boolean z2, boolean z3, int i) {
        super(context, feedData, null, z2, z3, true);
        this.listId = str;
        this.filterType = j;
        this.orderBy = str2;
        this.threadsOrderBy = str3;
        this.addIdList = z;
        this.mode = i;
        this.isFeatured = ThreadListHelpers.isFeaturedList(str);
        this.placeholder = new EmptyPlaceholder();
    }

    @Override
    public void parseBanners(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Finding list_banners clears addListPair. The banner parser gets this parser's
            // sequence and starts at depth 0.
            if ("list_banners".equals(jsonReader.nextName())) {
                this.addListPair = false;
                Context context = this.context;
                FeedData feedData = this.feed;
                DestinationParser destinationParser = new DestinationParser(context, feedData, null);
                ListBannersParser listBannersParser = new ListBannersParser(context, feedData, this.listId, "NO_SEARCH_QUERY", false, new ThreadListCommand(new BannerDestinationParser(destinationParser), destinationParser), null);
                listBannersParser.sequence = this.sequence;
                listBannersParser.depth = 0;
                listBannersParser.parseDataArray(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }

    @Override
    public void registerList() {
        if (this.addListPair) {
            FeedData feedData = this.feed;
            if (feedData.listQueryPairs == null) {
                feedData.listQueryPairs = new ArrayList<>();
            }
            // The list id is paired with the "NO_SEARCH_QUERY" marker.
            feedData.listQueryPairs.add(new s.i.j.a(this.listId, "NO_SEARCH_QUERY"));
        }
        if (this.addIdList) {
            ArrayList<Long> arrayList = this.threadIds;
            // Only a non-empty id list is recorded, and recording it also clears noListIds.
            if (arrayList != null && !arrayList.isEmpty()) {
                FeedData feedData = this.feed;
                feedData.noListIds = false;
                if (feedData.listIdPairs == null) {
                    feedData.listIdPairs = new ArrayList<>();
                }
                feedData.listIdPairs.add(new s.i.j.a(this.listId, this.threadIds));
            }
        }
    }

    @Override
    public void commit() {
        // ThreadParser's own commit runs first, whatever the type check below decides.
        super.commit();
        long j = this.threadType;
        long j2 = this.filterType;
        // the thread's type has to fit the list's filter; -1 accepts any type
        if (!(j2 == -1 || (j2 == 0 ? this.isFeatured ? j == 1 || j == 2 || j == 3 : j == 1 || j == 2 : j2 == j))) {
            // Filter 0 accepts types 1 and 2, and also 3 on the featured list; any other filter
            // must equal the type. For example, filter 0 with type 3 on a non-featured list is
            // logged as unexpected and no entry is added.
            AppProviders.logException(new UnexpectedThreadTypeException(this.threadId, this.threadType, this.listId));
        } else {
            String listId = this.listId;
            ThreadEntity thread = this.thread;
            new Exception().getStackTrace()[1].toString();
            long sortValue;
            if (ThreadListHelpers.isHotList(listId)) {
                sortValue = thread.hotDate;
            } else if (ThreadListHelpers.isFeedList(listId)) {
                sortValue = thread.feedItemDate;
            } else if (ThreadListHelpers.isFeaturedList(listId)) {
                sortValue = thread.featuredDate;
            } else if (ThreadListHelpers.isLastCommentedList(listId)) {
                sortValue = thread.lastCommented;
            } else {
                // Ids made of "hottest" followed by digits, such as "hottest30days", sort by
                // hottestDate. Otherwise saved lists use savedAt and every other list uses
                // submitted.
                Matcher matcher = Pattern.compile("hottest([0-9]+).*").matcher(listId);
                sortValue = matcher.matches() && matcher.groupCount() == 1 ? thread.hottestDate : ThreadListHelpers.isSavedList(listId) ? thread.savedAt : thread.submitted;
            }
            int mode = this.mode;
            ThreadListEntry entry = new ThreadListEntry();
            entry.threadId = this.threadId;
            entry.listId = listId;
            entry.sortValue = sortValue;
            entry.mode = mode;
            // Mode 2 passes true to addVoucher, and every other mode passes false.
            if (mode == 2) {
                this.feed.addVoucher(entry, true);
            } else {
                this.feed.addVoucher(entry, false);
            }
        }
        ArrayList<Long> arrayList = this.threadIds;
        if (arrayList != null) {
            arrayList.remove(Long.valueOf(this.threadId));
        }
    }

    /**
     * Collects settings for a list parser. build always uses filter -1, so every thread type is
     * accepted, and always sets addIdList to true.
     */
    public static class Builder {
        public final Context context;
        public FeedData feed;
        public StringBuilder builder;
        public String listId;
        public boolean useCache = false;
        public boolean withMetadata = false;
        public int mode = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public FeedListParser build() {
            // A missing StringBuilder is replaced by an empty one.
            if (this.builder == null) {
                this.builder = new StringBuilder();
            }
            String listId = this.listId;
            // For example, a hot list orders by "hot_date" and "threads_hot_date". Unlike commit,
            // there is no hottest-digits case here, so such ids fall through to saved_at or
            // submitted.
            String orderBy = ThreadListHelpers.isHotList(listId) ? "hot_date"
                    : ThreadListHelpers.isFeedList(listId) ? "feed_item_date"
                    : ThreadListHelpers.isFeaturedList(listId) ? "featured"
                    : ThreadListHelpers.isLastCommentedList(listId) ? "last_commented"
                    : ThreadListHelpers.isSavedList(listId) ? "saved_at" : "submitted";
            String threadsOrderBy = ThreadListHelpers.isHotList(listId) ? "threads_hot_date"
                    : ThreadListHelpers.isFeedList(listId) ? "threads_feed_item_date"
                    : ThreadListHelpers.isFeaturedList(listId) ? "threads_featured"
                    : ThreadListHelpers.isLastCommentedList(listId) ? "threads_last_commented"
                    : ThreadListHelpers.isSavedList(listId) ? "threads_saved_at" : "threads_submitted";
            return new FeedListParser(this.context, this.builder, this.feed, listId, -1L, orderBy, threadsOrderBy, null, true, this.withMetadata, this.useCache, this.mode);
        }
    }
}
