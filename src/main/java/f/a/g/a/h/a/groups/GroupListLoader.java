/*
 * Binds the base loader's list-id placeholder to the label for section 1, the same section the
 * base loader syncs.
 */
package f.a.g.a.h.a.groups;

import android.content.Context;

import app.deeplink.ThreadTypeLabelsKt;

public class GroupListLoader extends GroupListBaseLoader {
    public GroupListLoader(Context context) {
        super(context);
        selectionArgs = new String[] { ThreadTypeLabelsKt.getSectionLabel(1L) };
    }
}
