/*
 * Generic base that pairs an owner object with a cursor column name and reads row ids from that
 * column. Subclasses are typed by a timestamp view holder, and a positions map starts empty for
 * them to fill.
 */
package app.deal.thread.row;

import android.database.Cursor;
import android.util.SparseIntArray;

import app.ui.viewholders.TimestampViewHolderBase;

public abstract class ColumnIdReader<VH extends TimestampViewHolderBase, OCL extends ColumnIdReader.ColumnIdOwner> {
    public interface ColumnIdOwner {}

    public final OCL columnId;
    public final String columnName;
    public final SparseIntArray positions;

    public ColumnIdReader(OCL client, String columnName) {
        this.columnId = client;
        this.columnName = columnName;
        this.positions = new SparseIntArray();
    }

    /**
     * Resolves the column index by name on every call, then reads the value as a long from the
     * cursor's current row.
     */
    public long getId(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }
}
