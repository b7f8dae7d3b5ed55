/*
 * Reads and prunes price comparison products that are tied to banners by a banner hash. count
 * deletes every product whose banner hash matches no banners row and returns the number deleted,
 * using a shared statement that it releases on both exit paths. findByHash is a Kotlin suspend
 * call that loads all products for one hash, ordered by sort value, and maps each row to a
 * PriceComparisonProductEntity whose ten fields are all nullable strings.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.criteria.model.PriceComparisonProductEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PriceComparisonDaoImpl implements HashQueryDao {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfCount;

    public PriceComparisonDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A product survives only while some banners row has a banners_hash equal to its
                // banner hash, so removing a banner makes that banner's products eligible for
                // deletion here.
                return "\n            DELETE FROM price_comparison_product\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM banners\n                WHERE banners_hash = price_comparison_product_banner_hash)\n        ";
            }
        };
    }

    @Override
    public int count() {
        this.__db.assertNotSuspendingTransaction();
        // This shared statement must be released on both paths below so that later calls can
        // acquire it again.
        final SupportSQLiteStatement statement = this.__preparedStmtOfCount.acquire();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        int result;
        try {
            // The number of deleted products becomes the result; this is 0 when every product
            // still has its banner.
            result = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        catch (Throwable throwable) {
            this.__db.endTransaction();
            this.__preparedStmtOfCount.release(statement);
            throw throwable;
        }
        this.__db.endTransaction();
        // release the shared statement
        this.__preparedStmtOfCount.release(statement);
        return result;
    }

    @Override
    public Object findByHash(final String hash, final kotlin.coroutines.Continuation<? super List<PriceComparisonProductEntity>> continuation) {
        // The 1 reserves a single bind slot, which is filled with the hash.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM price_comparison_product\n            WHERE price_comparison_product_banner_hash = ?\n            ORDER BY price_comparison_product_sort_value ASC\n        ", 1);
        // A null hash binds SQL NULL, and because = NULL is never true, the call then yields an
        // empty list.
        if (hash == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, hash);
        }
        // The false flag runs the read outside a transaction, and the CancellationSignal is handed
        // to Room's coroutine runner.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<PriceComparisonProductEntity>>() {
            @Override
            public List<PriceComparisonProductEntity> call() {
                final Cursor cursor = DBUtil.query(PriceComparisonDaoImpl.this.__db, query, false, (CancellationSignal)null);
                try {
                    // Column indexes are looked up once, before the loop; getColumnIndexOrThrow
                    // throws if the result set lacks any of these columns.
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "price_comparison_product_id");
                    final int bannerHashColumn = CursorUtil.getColumnIndexOrThrow(cursor, "price_comparison_product_banner_hash");
                    final int sortValueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "price_comparison_product_sort_value");
                    final int text1Column = CursorUtil.getColumnIndexOrThrow(cursor, "price_comparison_product_text_1");
                    final int text2Column = CursorUtil.getColumnIndexOrThrow(cursor, "price_comparison_product_text_2");
                    final int text3Column = CursorUtil.getColumnIndexOrThrow(cursor, "price_comparison_product_text_3");
                    final int smartphoneImageUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "price_comparison_product_smartphone_image_uri");
                    final int tabletImageUriColumn = CursorUtil.getColumnIndexOrThrow(cursor, "price_comparison_product_tablet_image_uri");
                    final int trackingPixelUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "price_comparison_product_product_clicked_tracking_pixel_url");
                    final int destinationHashColumn = CursorUtil.getColumnIndexOrThrow(cursor, "price_comparison_product_destination_hash");
                    // The list is sized from the row count, so it never has to grow while it is
                    // filled.
                    final ArrayList list = new ArrayList<PriceComparisonProductEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each column is null-checked first so that SQL NULL becomes a null field;
                        // every field, including the sort value, is read as a String.
                        final String id = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                        final String bannerHash = cursor.isNull(bannerHashColumn) ? null : cursor.getString(bannerHashColumn);
                        final String sortValue = cursor.isNull(sortValueColumn) ? null : cursor.getString(sortValueColumn);
                        final String text1 = cursor.isNull(text1Column) ? null : cursor.getString(text1Column);
                        final String text2 = cursor.isNull(text2Column) ? null : cursor.getString(text2Column);
                        final String text3 = cursor.isNull(text3Column) ? null : cursor.getString(text3Column);
                        final String smartphoneImageUri = cursor.isNull(smartphoneImageUriColumn) ? null : cursor.getString(smartphoneImageUriColumn);
                        final String tabletImageUri = cursor.isNull(tabletImageUriColumn) ? null : cursor.getString(tabletImageUriColumn);
                        final String trackingPixelUrl = cursor.isNull(trackingPixelUrlColumn) ? null : cursor.getString(trackingPixelUrlColumn);
                        final String destinationHash = cursor.isNull(destinationHashColumn) ? null : cursor.getString(destinationHashColumn);
                        // The constructor arguments follow the column order above, and swapping
                        // two of them would still compile but fill the wrong fields.
                        final PriceComparisonProductEntity product = new PriceComparisonProductEntity(id, bannerHash, sortValue, text1, text2, text3, smartphoneImageUri, tabletImageUri, trackingPixelUrl, destinationHash);
                        list.add(product);
                    }
                    // If no rows match, the result is an empty list, never null.
                    return (List<PriceComparisonProductEntity>)list;
                }
                finally {
                    // Each call acquires its own query, and the query is released here once the
                    // rows are read, even if mapping throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
