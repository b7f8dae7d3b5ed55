/*
 * Name-keyed change parser that resolves only unchanged entries. Each one is parsed by one shared
 * CommentStatusParser in cache mode, while the edited, new and undeleted readers return -1 without
 * reading anything. The collected ids go to the feed's addBadge under this parser's name, and
 * commit itself does nothing.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.NamedChangeParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommentIdListParser extends NamedChangeParser {
    public final CommentStatusParser statusParser;

    @Override
    public long readEditedId(JsonReader jsonReader) {
        return -1L;
    }

    @Override
    public long readNewId(JsonReader jsonReader) {
        return -1L;
    }

    @Override
    public long readUndeletedId(JsonReader jsonReader) {
        return -1L;
    }

    public CommentIdListParser(Context context, FeedData feedData, StringBuilder sb, String str, ArrayList<Long> arrayList, boolean z) {
        super(context, feedData, sb, str, arrayList, z);
        this.statusParser = new CommentStatusParser(context, feedData, null);
    }

    /**
     * Switches the shared status parser into cache mode with this parser's sequence and a zeroed
     * item count, then parses the object. The flag is cleared afterwards so later non-cache use of
     * that parser is unaffected, and the conversationId it holds after parsing is returned.
     */
    @Override
    public long readUnchangedId(JsonReader jsonReader) throws IOException {
        CommentStatusParser commentStatusParser = this.statusParser;
        commentStatusParser.fromCache = true;
        commentStatusParser.sequence = this.sequence;
        commentStatusParser.itemCount = 0;
        commentStatusParser.parseDataObject(jsonReader);
        CommentStatusParser commentStatusParser2 = this.statusParser;
        commentStatusParser2.fromCache = false;
        return commentStatusParser2.conversationId;
    }

    @Override
    public void handleIds(List<Long> list, boolean z) {
        this.feed.addBadge(this.name, list, z);
    }

    @Override
    public void commit() {
    }
}
