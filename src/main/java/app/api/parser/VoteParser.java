/*
 * Parses a paginated list of display entries, building one DisplayInfo per item from its display
 * type, display information, nested thread, destination and tracking url. commit stamps the entry
 * with its position, the constructor's timestamp and the current sequence, then appends it to
 * feedData.threads. reset starts a fresh DisplayInfo for the next item. onReset restarts the count
 * and records the timestamp in feedData.voteIds.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.PaginatedParser;
import app.criteria.model.DisplayInfo;

import java.io.IOException;
import java.util.ArrayList;

public class VoteParser extends PaginatedParser {

    public final long timestamp;
    public DisplayInfo displayInfo;
    public ThreadParser threadParser;
    public UserProfileParser threadSubParser;
    public DestinationParser destination;
    /**
     * Counts onObjectStart calls since the last onReset; commit copies it into both position and
     * counter.
     */
    public int counter;

    public VoteParser(Context context, FeedData data, long timestamp) {
        super(context, data);
        this.timestamp = timestamp;
        displayInfo = new DisplayInfo();
    }


    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("display_type".equals(name)) {
            displayInfo.displayType = reader.nextString();
        } else if ("display_information".equals(name)) {
            reader.beginObject();

            while (reader.hasNext()) {
                name = reader.nextName();

                if ("line1".equals(name)) {
                    displayInfo.line1 = reader.nextString();
                } else if ("line2".equals(name)) {
                    displayInfo.line2 = reader.nextString();
                } else if ("image_url".equals(name)) {
                    displayInfo.imageUrl = reader.nextString();
                } else if ("thread".equals(name)) {
                    if (threadParser == null) {
                        if (threadSubParser == null) {
                            // The sub-parsers are built on the first nested thread and reused for
                            // every later one; the DestinationParser is likewise built once, on
                            // the first destination.
                            threadSubParser = new UserProfileParser(context, feedData, true, false);
                        }

                        threadParser = new ThreadParser(context, feedData, threadSubParser, true, false, true);
                    }

                    displayInfo.thread = threadParser.parseThread(reader, sequence);
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
        } else if ("destination".equals(name)) {
            if (destination == null) {
                destination = new DestinationParser(context, feedData, null);
            }

            displayInfo.destination = destination.parseDestination(reader, sequence);
        } else if ("impression_tracking_pixel_url".equals(name)) {
            displayInfo.impressionTrackingPixelUrl = reader.nextString();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onObjectStart() {
        counter++;
    }

    @Override
    public void onReset() {
        // Clears itemCount as well as counter, so positions after a reset count again from the
        // next onObjectStart.
        itemCount = 0;

        if (feedData.voteIds == null) {
            feedData.voteIds = new ArrayList<>();
        }

        feedData.voteIds.add(timestamp);
        counter = 0;
    }

    @Override
    public void commit() {
        displayInfo.position = counter;
        displayInfo.timestamp = timestamp;
        displayInfo.counter = counter;
        displayInfo.sequence = sequence;

        if (feedData.threads == null) {
            feedData.threads = new ArrayList<>();
        }

        feedData.threads.add(displayInfo);
    }

    @Override
    public void reset() {
        // A new object is needed because feedData.threads holds the one just committed; filling
        // that one again would change the stored entry.
        displayInfo = new DisplayInfo();
    }

}
