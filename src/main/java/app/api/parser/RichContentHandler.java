/*
 * Turns one piece of HTML-like text into a ContentItem holding the processed text and a summary of
 * its tags, and appends that item to the shared FeedData. parse drives the shared
 * RichContentParser through a fixed sequence: clear its buffers, normalize, extract tags, decode
 * entities, find smileys, strip markers, then join the tags into a summary, leaving the result in
 * entity. parseAndSave wraps this and turns a parse failure into an item marked error that keeps
 * the raw text. The parser's buffers are cleared and refilled on every call.
 */
package app.api.parser;

import android.text.TextUtils;

import com.pelnono.apps.android.api.content.RichContentEntity;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.api.exception.RichContentParseException;

import app.api.context.HtmlConstants;
import app.api.context.ParsedTag;
import app.api.context.RichContentParser;
import app.criteria.model.ContentItem;
import app.di.AppProviders;

import java.util.ArrayList;
import java.util.Objects;

public class RichContentHandler {

    public final FeedData session;
    /**
     * contentId and offset start at -1 and reset returns them there; parse passes them into tag
     * parsing and into any RichContentParseException.
     */
    public long contentId = -1;
    public long offset = -1;
    public ContentItem item;
    public final RichContentParser textBuilder;
    public RichContentEntity entity;
    public final int position;

    public RichContentHandler(final FeedData session, final RichContentParser textBuilder, final int feedPosition) {
        super();
        this.session = session;
        this.item = new ContentItem();
        this.textBuilder = textBuilder;
        this.entity = new RichContentEntity();
        this.position = feedPosition;
    }

    public void saveRecord() {
        FeedData session = this.session;
        final ContentItem item = this.item;
        if (session.contentItems == null)
            session.contentItems = new ArrayList<>();
        session.contentItems.add(item);
    }

    /**
     * Empty or null text leaves entity null rather than producing an empty record.
     */
    public void parse(final String text) throws RichContentParseException {
        final RichContentParser textBuilder = this.textBuilder;
        final long contentId = this.contentId;
        final int position = this.position;
        final long offset = this.offset;
        Objects.requireNonNull(textBuilder);
        RichContentEntity entity;
        try {
            if (TextUtils.isEmpty(text)) {
                entity = null;
            } else {
                entity = new RichContentEntity();
                entity.text = text;
                // The parser's builders and lists still hold the previous call's output, so all
                // five are cleared before the new text is copied in.
                textBuilder.outputBuilder.setLength(0);
                textBuilder.pendingText.setLength(0);
                textBuilder.spans.clear();
                textBuilder.tagStarts.clear();
                textBuilder.tagEnds.clear();
                textBuilder.outputBuilder.append(entity.text);
                textBuilder.normalizeHtml(textBuilder.outputBuilder);
                textBuilder.parseTags(textBuilder.outputBuilder, textBuilder.spans, textBuilder.tagStarts,
                        textBuilder.tagEnds, position, offset, contentId);

                // decode the escaped HTML entities
                StringBuilder content = textBuilder.outputBuilder;
                ArrayList<ParsedTag> tags = textBuilder.spans;
                HtmlConstants.replaceEntity(content, tags, "&gt;", ">");
                HtmlConstants.replaceEntity(content, tags, "&lt;", "<");
                // &amp; is decoded last; decoding it first would turn "&amp;lt;" into "<" instead
                // of "&lt;".
                HtmlConstants.replaceEntity(content, tags, "&amp;", "&");
                textBuilder.parseSmileys(textBuilder.outputBuilder, textBuilder.spans, textBuilder.tagStarts,
                        textBuilder.tagEnds);

                // strip the markers and shift the tags behind them
                content = textBuilder.outputBuilder;
                tags = textBuilder.spans;
                final int markerLength = HtmlConstants.MARKER.length();
                // Markers are removed one at a time from the first occurrence. shiftTags receives
                // the marker position and minus its length before the delete, so the tag offsets
                // are adjusted while the text still contains the marker.
                while (true) {
                    final String marker = HtmlConstants.MARKER;
                    final int index = content.indexOf(marker);
                    if (index <= -1) {
                        break;
                    }
                    HtmlConstants.shiftTags(tags, index, -marker.length());
                    content.delete(index, index + markerLength);
                }

                // join the tags into the summary
                final StringBuilder summary = textBuilder.pendingText;
                tags = textBuilder.spans;
                final int size = tags.size();
                if (size > 0) {
                    // Each tag is written followed by <<, then the last two characters are cut, so
                    // tags A and B give A<<B; with no tags the summary is the word empty.
                    for (int i = 0; i < size; i++) {
                        tags.get(i).appendTo(summary);
                        summary.append("<<");
                    }
                    if (summary.length() > 0) {
                        summary.setLength(summary.length() - 2);
                    }
                } else {
                    summary.append("empty");
                }

                // The key carries contentId and the handler's position, which parseAndSave later
                // copies into the item.
                final RichContentKey key = entity.key;
                key.objectId = contentId;
                key.objectType = position;
                entity.text = textBuilder.outputBuilder.toString();
                entity.summary = textBuilder.pendingText.toString();
            }
        } catch (Throwable t) {
            throw new RichContentParseException(t, position, offset, contentId);
        }
        this.entity = entity;
    }

    public void parseAndSave(final String text) {
        try {
            parse(text);
            RichContentEntity entity = this.entity;
            // A null entity means the text was empty, so nothing is saved.
            if (entity != null) {
                final ContentItem item = this.item = new ContentItem();
                final RichContentKey key = entity.key;
                item.objectId = key.objectId;
                item.objectType = key.objectType;
                item.tagsInfo = entity.summary;
                item.content = entity.text;
                saveRecord();
            }
        } catch (RichContentParseException e) {
            // On failure the item is still saved, tagged error and holding the unparsed text, so
            // the failing text is not lost.
            final ContentItem item = this.item = new ContentItem();
            item.objectId = this.contentId;
            item.objectType = this.position;
            item.tagsInfo = "error";
            item.content = text;
            AppProviders.logError(e);
            saveRecord();
        }
    }

    /**
     * Only the two ids go back to -1; item and entity are left as they are.
     */
    public void reset() {
        this.contentId = -1;
        this.offset = -1;
        Objects.requireNonNull(this.textBuilder);
    }
}
