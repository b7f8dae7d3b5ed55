/*
 * Parses a list entry as a comment through CommentParser2 and, on commit, also appends a ListItem
 * tying the comment id and thread id to this list's name. onReset records the thread id with the
 * list name only when the name carries the list number 1.
 */
package app.api.parser;

import android.content.Context;

import androidx.core.util.Pair;

import app.criteria.model.ListItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListParser extends CommentParser2 {
    public final String listName;
    public ListItem listItem;

    public ListParser(
            Context context,
            FeedData feedData,
            String listName,
            UserProfileParser posterParser,
            boolean inactive,
            boolean addThreadInfo,
            boolean fromCache
    ) {
        super(context, feedData, posterParser, inactive, addThreadInfo, fromCache);
        this.listName = listName;
        this.listItem = new ListItem();
    }

    @Override
    public void onReset() {
        this.itemCount = 0;

        // only the list numbered 1 records its thread
        String listName = this.listName;
        Pattern p = Pattern.compile(".*list([0-9]+).*");
        Matcher m = p.matcher(listName);
        // The greedy prefix lets the last "list" followed by digits decide: "list1" gives 1 and
        // matches, "list12" gives 12 and does not; a digit run beyond int range makes parseInt
        // throw.
        boolean isList1 = m.matches() && m.groupCount() == 1 && 1L == Integer.parseInt(m.group(1));
        if (isList1) {
            FeedData session = this.session;
            long threadId = this.threadId;
            String s = this.listName;
            if (session.listIdPairs == null) {
                session.listIdPairs = new ArrayList<>();
            }
            session.listIdPairs.add(new Pair<>(Long.valueOf(threadId), s));
        }
    }

    @Override
    public void commit() {
        super.commit();
        ListItem item = this.listItem;
        item.commentId = this.commentId;
        item.threadId = this.threadId;
        item.listId = this.listName;
        FeedData session = this.session;
        if (session.listItems == null) {
            session.listItems = new ArrayList<>();
        }
        session.listItems.add(item);
    }

    @Override
    public void reset() {
        super.reset();
        // A fresh ListItem is needed because the committed one stays referenced from the session's
        // list.
        this.listItem = new ListItem();
    }
}
