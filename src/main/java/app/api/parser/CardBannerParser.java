/*
 * Turns one JSON banner object into a SyncRecord tagged with the caller's user id and banner type.
 * The record goes into the shared FeedData's syncRecords list unless its display_type is
 * "double_action". Top-level keys fill simple fields, while the nested display_information object
 * supplies texts and two button destinations. Those destinations go to a DestinationParser that is
 * built on first need and reused afterwards. Unknown keys at either level are skipped so the
 * reader stays aligned.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.criteria.model.SyncRecord;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads one banner object into a SyncRecord and appends it to user.syncRecords.
 */
public class CardBannerParser {

    public final Context context;
    public final FeedData user;
    public final long sequence;
    /**
     * Created lazily by readBanner the first time a button destination appears, then reused for
     * every later banner read by this instance.
     */
    public DestinationParser destinationParser;

    public CardBannerParser(Context context, FeedData user, long sequence, CardBannerArgs args) {
        this.context = context;
        this.user = user;
        this.sequence = sequence;
    }

    /**
     * Expects the reader at the start of the banner object and leaves it just past its end. A
     * record with display_type "double_action" is parsed fully but not stored; any other value, or
     * a missing display_type, gets stored.
     */
    public void readBanner(JsonReader jr, long userId, long type) throws IOException {
        SyncRecord banner = new SyncRecord();
        banner.userId = userId;
        banner.bannerType = type;
        String name;
        jr.beginObject();
        while (jr.hasNext()) {
            switch (jr.nextName()) {
                case "caption":
                    banner.caption = jr.nextString();
                    break;
                case "icon_url":
                    banner.iconUrl = jr.nextString();
                    break;
                case "background_style":
                    banner.backgroundStyle = jr.nextString();
                    break;
                case "expanded_by_default":
                    banner.expandedByDefault = jr.nextBoolean();
                    break;
                case "display_type":
                    banner.bannerDisplayType = jr.nextString();
                    break;
                case "display_information":
                    jr.beginObject();
                    while (jr.hasNext()) {
                        name = jr.nextName();
                        switch (name) {
                            case "title":
                                banner.title = jr.nextString();
                                break;
                            case "description":
                                banner.description = jr.nextString();
                                break;
                            case "tag":
                                banner.tag = jr.nextString();
                                break;
                            case "button1_text":
                                banner.button1Text = jr.nextString();
                                break;
                            case "button1_destination":
                                // Both destination branches share this lazy set-up, so whichever
                                // button appears first creates the parser.
                                if (destinationParser == null) {
                                    destinationParser = new DestinationParser(context, user, null);
                                }
                                // The sequence is the one fixed at construction, so every
                                // destination parsed through this instance carries that same
                                // sequence.
                                banner.destination1 =
                                        destinationParser.parseDestination(jr, sequence);
                                break;
                            case "button2_text":
                                banner.button2Text = jr.nextString();
                                break;
                            case "button2_destination":
                                if (destinationParser == null) {
                                    destinationParser = new DestinationParser(context, user, null);
                                }
                                banner.destination2 =
                                        destinationParser.parseDestination(jr, sequence);
                                break;
                            default:
                                jr.skipValue();
                        }
                    }
                    jr.endObject();
                    break;
                default:
                    jr.skipValue();
            }
        }
        jr.endObject();
        // The check runs after endObject, so it sees display_type wherever it appeared in the
        // object; a banner whose display_type is double_action is dropped here.
        if (!"double_action".equals(banner.bannerDisplayType)) {
            // The list is created on the first stored banner, so it stays null when every banner
            // was dropped or none was read.
            if (user.syncRecords == null) {
                user.syncRecords = new ArrayList<>();
            }
            user.syncRecords.add(banner);
        }
    }
}
