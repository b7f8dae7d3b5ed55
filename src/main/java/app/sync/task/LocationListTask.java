/*
 * Reads every row of the locations table, ordered by locations_order, and checks whether all rows
 * describe one location. queryLocations builds and runs the query. loadInBackground walks the
 * cursor, keeps the first row as a PepperLocation and compares each later row with it using
 * isSameLocation. The cursor is closed in the finally block on every return path.
 */
package app.sync.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.helpers.CommonHelpers;
import com.app.apps.android.uri.ContentUris;
import app.tasks.runner.Loader;
import com.pelnono.apps.android.api.object.PepperLocation;
import com.pelnono.apps.android.app.PepperApplication;

import java.util.ArrayList;

public class LocationListTask extends Loader {

    public LocationListTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        PepperLocation location = null;

        Cursor cursor = null;

        try {

            // A null cursor ends with status 0, the same status that a mismatch gives.
            cursor = queryLocations();
            if (cursor == null) {

                bundle.putInt("arg:status", 0);
                return bundle;
            }

            // getCount is evaluated on each pass. If moveToPosition fails, the loop stops and the
            // result is built from the rows read so far.
            for (int i = 0; i < cursor.getCount(); i++) {

                if (!cursor.moveToPosition(i)) {
                    break;
                }

                // Each row becomes a PepperLocation, but only the first is kept; the later ones
                // are only compared with it.
                PepperLocation item = new PepperLocation(cursor);
                if (location == null) {
                    location = item;
                } else if (!location.isSameLocation(item)) {
                    bundle.putInt("arg:status", 0);
                    return bundle;
                }
            }

            // No rows gives status 2. Otherwise the location is returned with the locations below
            // it and status 1.
            if (location == null) {
                bundle.putInt("arg:status", 2);
            } else {
                bundle.putInt("arg:status", 1);
                bundle.putParcelable("arg:location", location);
            }

            return bundle;

        } finally {
            if (cursor != null) {

                cursor.close();
            }
        }
    }

    /**
     * Builds a SELECT of the five locations_ columns, with no WHERE clause, on the table whose
     * name CommonHelpers resolves from ContentUris.locationsUri, and runs it on the shared
     * database. The caller must close the returned cursor.
     */
    public final Cursor queryLocations() {

        String fileName = CommonHelpers.resolveFileName(ContentUris.locationsUri);

        SupportSQLiteQueryBuilder query = SupportSQLiteQueryBuilder.builder(fileName);
        query.columns(new String[]{ "locations_id",
                "locations_parent_id", "locations_name",
                "locations_depth", "locations_children_count" });

        // This ordering makes the kept first row the one with the lowest locations_order.
        query.orderBy("locations_order ASC");

        SupportSQLiteQuery compile = query.create();
        return PepperApplication.sharedDatabase.query(compile);
    }
}
