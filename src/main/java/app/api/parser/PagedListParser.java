/*
 * Adds paging bookkeeping to UserProfileParser. It counts objects into an offset that starts at
 * the first slot of the page. After the inherited commit, it records a PageInfo holding the user
 * id, the list label and that offset. Subclasses supply onAutoRefresh, which runs after each
 * object when autoRefresh is set.
 */
package app.api.parser;

import android.content.Context;

import app.criteria.model.PageInfo;

import java.util.ArrayList;

/**
 * Base class for parsing paged data.
 */
public abstract class PagedListParser extends UserProfileParser {

    public final String label;
    public final boolean autoRefresh;

    public boolean collect = true;
    public final int pageIndex;
    public int offset;

    public PageInfo pageInfo;

    public PagedListParser(Context context, FeedData c, String label,
                           boolean collectDestinations, boolean autoResolve, int page) {
        super(context, c, collectDestinations, false);

        this.label = label;
        this.autoRefresh = autoResolve;
        this.pageIndex = page - 1; // Internal page index is zero-based.
    }

    @Override
    public void onObjectStart() {
        offset++;
    }

    @Override
    public void onObjectEnd() {
        if (autoRefresh) {
            onAutoRefresh();
        }
    }

    @Override
    public void onReset() {
        itemCount = 0;
        // Pages hold 25 items. For page 3, pageIndex is 2 and the offset starts at 50; the first
        // object then raises it to 51.
        offset = pageIndex * 25;
    }

    @Override
    public void commit() {
        super.commit();

        createPageInfo();
        // When collect is false, pageInfo is still built but is not added to the session.
        if (collect) {
            if (session.pageInfos == null) {
                session.pageInfos = new ArrayList<>();
            }
            session.pageInfos.add(pageInfo);
        }
    }

    public abstract void onAutoRefresh();

    public void createPageInfo() {
        pageInfo = new PageInfo();
        pageInfo.userId = userId;
        pageInfo.listId = label;
        // The order is the offset at commit time: the page start plus the number of objects seen
        // so far.
        pageInfo.order = offset;
    }
}
