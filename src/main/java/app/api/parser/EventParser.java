/*
 * Reads event objects into EventInfo records in the session's eventInfos map, keyed by event id,
 * and optionally adds EventStatistics to the session's categories map. For each object the base
 * calls parseField for every field, then commit and reset; reset discards the per-object info, id
 * and statistics. A nested destination object goes to a lazily created DestinationParser that
 * shares this session and sequence, and only its returned hash is kept on the event. When markMain
 * is set, the session is marked as holding ordered events at data start and on reset.
 */
package app.api.parser;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.graphics.Color;
import android.util.JsonReader;

import app.di.AppProviders;
import app.ixdetix.AppHelpers;
import app.api.parser.base.SessionParser;
import app.criteria.model.EventInfo;
import app.criteria.model.EventStatistics;

import java.io.IOException;

/**
 * Parses event data.
 */
public class EventParser extends SessionParser {

    public DestinationParser destination;
    public EventStatistics statistics;
    /**
     * A value of -1 means no event_id has been read yet for the current object.
     */
    public long eventId = -1;

    public final boolean parseStatistics;
    public final boolean markMain;

    public EventInfo info;

    public EventParser(Context context, FeedData c, boolean parseStatistics, boolean markMain) {
        super(context, c);

        this.parseStatistics = parseStatistics;
        this.markMain = markMain;
        this.info = new EventInfo();
    }

    @Override
    public void onDataStart() {
        if (markMain) {
            session.eventsOrdered = true;
        }
    }

    @Override
    public void parseAdditionalData(JsonReader reader) throws IOException {
        // Skips every field of the object.
        reader.beginObject();
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("event_id".equals(name)) {
            eventId = reader.nextLong();
            info.id = eventId;
        } else if ("title".equals(name)) {
            info.title = reader.nextString();
        } else if ("header_description".equals(name)) {
            info.headerDescription = reader.nextString();
            // A single-line copy of the description is stored next to the original.
            info.headerDescriptionSingleLine = AppHelpers.flattenToSingleLine(info.headerDescription);
        } else if ("foreground_color".equals(name)) {
            String foregroundColorHex = reader.nextString();
            // The hex string and the parsed colour are stored together only when parsing succeeds.
            // On failure both keep their previous values and the exception is logged.
            try {
                int foregroundColor = Color.parseColor(foregroundColorHex);
                info.foregroundColorHex = foregroundColorHex;
                info.foregroundColor = foregroundColor;
            } catch (Exception e) {
                AppProviders.logException(e);
            }
        } else if ("background_color".equals(name)) {
            String backgroundColorHex = reader.nextString();
            try {
                int backgroundColor = Color.parseColor(backgroundColorHex);
                info.backgroundColorHex = backgroundColorHex;
                info.backgroundColor = backgroundColor;
            } catch (Exception e) {
                AppProviders.logException(e);
            }
        } else if ("event_date".equals(name)) {
            // Seconds are converted to milliseconds.
            info.eventDate = reader.nextLong() * 1000;
        } else if ("icon_detail_url".equals(name)) {
            info.iconDetailUrl = reader.nextString();
        } else if ("icon_list_url".equals(name)) {
            info.iconListUrl = reader.nextString();
        } else if ("pepper_url".equals(name)) {
            info.pepperUrl = reader.nextString();
        } else if ("dashboard_logos_smartphone_url".equals(name)) {
            info.dashboardLogosSmartphoneUrl = reader.nextString();
        } else if ("dashboard_logos_tablet_url".equals(name)) {
            info.dashboardLogosTabletUrl = reader.nextString();
        } else if ("hero_banner_smartphone_url".equals(name)) {
            info.heroBannerSmartphoneUrl = reader.nextString();
        } else if ("hero_banner_tablet_url".equals(name)) {
            info.heroBannerTabletUrl = reader.nextString();
        } else if ("should_be_displayed_as_a_banner_in_main_thread_lists".equals(name)) {
            info.shouldBeDisplayedAsBanner = reader.nextBoolean();
        } else if ("statistics".equals(name)) {
            // Statistics are read only when enabled and when an event_id came earlier in the same
            // object. If statistics comes before event_id, eventId is still -1 and the block is
            // skipped.
            if (!parseStatistics || eventId <= -1) {
                reader.skipValue();
            } else {
                EventStatistics stats = new EventStatistics();
                stats.id = eventId;

                reader.beginObject();
                while (reader.hasNext()) {
                    String n = reader.nextName();
                    if ("active_thread_count".equals(n)) {
                        stats.activeThreadCount = reader.nextInt();
                    } else if ("merchants_count".equals(n)) {
                        stats.merchantCount = reader.nextInt();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();

                // Only the last statistics block in an object is kept, and it reaches the session
                // only in commit.
                this.statistics = stats;
            }
        } else if ("destination".equals(name)) {
            // The destination parser shares this result and sequence, so its entities land in the
            // same session. The event keeps only the destination's name.
            if (destination == null) {
                destination = new DestinationParser(context, session, null);
            }
            info.destinationName = destination.parseDestination(reader, sequence);
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onReset() {
        // This clears the item count and sets the ordered flag again; per-object state is cleared
        // in reset instead.
        itemCount = 0;
        if (markMain) {
            session.eventsOrdered = true;
        }
    }

    @Override
    public void commit() {
        if (session.eventInfos == null) {
            session.eventInfos = new ArrayMap<>();
        }
        // A later event with the same id replaces the earlier info.
        session.eventInfos.put(info.id, info);

        if (statistics != null) {
            if (session.categories == null) {
                session.categories = new ArrayMap<>();
            }
            // Statistics are keyed by their event id, which is the same key used for the info.
            session.categories.put(statistics.id, statistics);
        }
    }

    @Override
    public void reset() {
        info = new EventInfo();
        eventId = -1;
        statistics = null;
    }
}
