/*
 * Writes event rows to the events table and deletes them, either all at once or by id. An
 * insertion adapter maps each EventInfo field onto the 19 columns of an INSERT OR REPLACE, and two
 * reusable statements handle the deletes. Each public method runs its statement inside its own
 * transaction and commits only if no exception is thrown.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.criteria.model.EventInfo;
import java.util.Collection;

/**
 * Implements the write operations of ThreadMemberDao for EventInfo rows; no read queries are
 * defined here.
 */
public final class EventDao implements ThreadMemberDao {
    public final RoomDatabase database;
    /**
     * Binds each EventInfo by position; a conflicting row is replaced rather than causing the
     * insert to fail.
     */
    public final EntityInsertionAdapter<EventInfo> eventInsertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByIdStatement;

    public EventDao(RoomDatabase database) {
        this.database = database;
        // Created once and reused for every insertAll call.
        eventInsertionAdapter = new EntityInsertionAdapter<>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `events` (`events_id`,`events_background_color`,`events_background_color_int`,`events_dashboard_logos_smartphone_url`,`events_dashboard_logos_tablet_url`,`events_description`,`events_description_without_line_breaks`,`events_destination_hash`,`events_foreground_color`,`events_foreground_color_int`,`events_hero_banner_smartphone_url`,`events_hero_banner_table_url`,`events_icon_detail_url`,`events_icon_list_url`,`events_order_by`,`events_pepper_url`,`events_start_date`,`events_title`,`events_should_be_displayed_as_banner_in_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Bind indexes follow the column order of the INSERT; some field names differ from
            // their columns, for example headerDescription goes to events_description and
            // eventDate to events_start_date.
            @Override
            public void bind(SupportSQLiteStatement statement, EventInfo value) {
                // id, the two int colours, eventDate and the boolean flag are primitives bound
                // directly; every String field binds NULL when null.
                statement.bindLong(1, value.id);
                if (value.backgroundColorHex == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2,
                            value.backgroundColorHex);
                }
                // Both the hex text and the int form of each colour are stored, at indexes 2 and 3
                // for the background and 9 and 10 for the foreground.
                statement.bindLong(3, value.backgroundColor);
                if (value.dashboardLogosSmartphoneUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4,
                            value.dashboardLogosSmartphoneUrl);
                }
                if (value.dashboardLogosTabletUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5,
                            value.dashboardLogosTabletUrl);
                }
                if (value.headerDescription == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.headerDescription);
                }
                if (value.headerDescriptionSingleLine == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7,
                            value.headerDescriptionSingleLine);
                }
                // destinationName is stored in the events_destination_hash column.
                if (value.destinationName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.destinationName);
                }
                if (value.foregroundColorHex == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9,
                            value.foregroundColorHex);
                }
                statement.bindLong(10, value.foregroundColor);
                if (value.heroBannerSmartphoneUrl == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11,
                            value.heroBannerSmartphoneUrl);
                }
                if (value.heroBannerTabletUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12,
                            value.heroBannerTabletUrl);
                }
                if (value.iconDetailUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13,
                            value.iconDetailUrl);
                }
                if (value.iconListUrl == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14,
                            value.iconListUrl);
                }
                // events_order_by always receives 0 whatever the EventInfo holds, so every
                // inserted row has the same order value.
                statement.bindLong(15, 0);
                if (value.pepperUrl == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16,
                            value.pepperUrl);
                }
                // eventDate is stored as a long in events_start_date with no conversion.
                statement.bindLong(17, value.eventDate);
                if (value.title == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18,
                            value.title);
                }
                // The boolean is stored as 1 or 0, since SQLite has no separate boolean type.
                final int _tmp = value.shouldBeDisplayedAsBanner ? 1 : 0;
                statement.bindLong(19, _tmp);
            }
        };
        // Has no placeholders and clears the whole table.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM events";
            }
        };
        // Its single placeholder is bound in deleteById before each run.
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM events WHERE events_id = ?";
            }
        };
    }

    /**
     * Inserts the whole collection in one transaction, so if any insert throws, none of the rows
     * are committed; an empty collection commits nothing.
     */
    @Override
    public void insertAll(Collection<EventInfo> events) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each element is bound and run through the adapter's shared statement in turn; a
            // later element that conflicts with an earlier one replaces it.
            eventInsertionAdapter.insert(events);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every event row; the statement is released only after the transaction has ended.
     */
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    /**
     * Deletes at most the rows whose events_id equals id; an unknown id deletes nothing and raises
     * no error.
     */
    @Override
    public void deleteById(long id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        // Bound before the transaction starts; the finally block releases the statement so that
        // later calls can reuse it.
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }
}
