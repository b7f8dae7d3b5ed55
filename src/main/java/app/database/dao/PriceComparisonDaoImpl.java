package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.criteria.model.PriceComparisonProductEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PriceComparisonDaoImpl implements PriceComparisonDao {
    public final s.a0.o __db;
    public final s.a0.y_2 __preparedStmtOfCount;

    public PriceComparisonDaoImpl(final s.a0.o __db) {
        this.__db = __db;
        this.__preparedStmtOfCount = new s.a0.y_2(__db) {
            @Override
            public String b() {
                // This removes products whose banner hash matches no banners_hash. A product with
                // a NULL banner hash never matches, so it is always removed.
                return "\n            DELETE FROM price_comparison_product\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM banners\n                WHERE banners_hash = price_comparison_product_banner_hash)\n        ";
            }
        };
    }

    @Override
    public int count() {
        this.__db.b();
        final s.c0.a.g statement = this.__preparedStmtOfCount.a();
        this.__db.a();
        this.__db.k();
        int result;
        try {
            result = statement.Q();
            this.__db.p();
        }
        catch (Throwable throwable) {
            this.__db.l();
            this.__preparedStmtOfCount.c(statement);
            throw throwable;
        }
        this.__db.l();
        // release the shared statement
        if (statement == this.__preparedStmtOfCount.c) {
            this.__preparedStmtOfCount.a_4.set(false);
        }
        return result;
    }

    @Override
    public Object findByHash(final String hash, final v.p.d<? super List<PriceComparisonProductEntity>> continuation) {
        // Rows come back in ascending sort value order. The number passed with each query here
        // equals its count of ? placeholders: 1 here and 0 in the others.
        final s.a0.w_2 query = s.a0.w_2.c("\n            SELECT *\n            FROM price_comparison_product\n            WHERE price_comparison_product_banner_hash = ?\n            ORDER BY price_comparison_product_sort_value ASC\n        ", 1);
        // A null hash takes a separate branch from the string bind.
        if (hash == null) {
            query.o(1);
        }
        else {
            query.d(1, hash);
        }
        return s.a0.g.b(this.__db, false, new CancellationSignal(), new Callable<List<PriceComparisonProductEntity>>() {
            @Override
            public List<PriceComparisonProductEntity> call() {
                final Cursor cursor = s.a0.d0.b.b(PriceComparisonDaoImpl.this.__db, query, false, (CancellationSignal)null);
                try {
                    // Column positions are looked up by name once before the loop, so the SELECT *
                    // column order in the table is not relied on.
                    final int idColumn = s.y.n.m(cursor, "price_comparison_product_id");
                    final int bannerHashColumn = s.y.n.m(cursor, "price_comparison_product_banner_hash");
                    final int sortValueColumn = s.y.n.m(cursor, "price_comparison_product_sort_value");
                    final int text1Column = s.y.n.m(cursor, "price_comparison_product_text_1");
                    final int text2Column = s.y.n.m(cursor, "price_comparison_product_text_2");
                    final int text3Column = s.y.n.m(cursor, "price_comparison_product_text_3");
                    final int smartphoneImageUriColumn = s.y.n.m(cursor, "price_comparison_product_smartphone_image_uri");
                    final int tabletImageUriColumn = s.y.n.m(cursor, "price_comparison_product_tablet_image_uri");
                    final int trackingPixelUrlColumn = s.y.n.m(cursor, "price_comparison_product_product_clicked_tracking_pixel_url");
                    final int destinationHashColumn = s.y.n.m(cursor, "price_comparison_product_destination_hash");
                    // Capacity is preset to the cursor's row count to avoid regrowth for large
                    // results.
                    final ArrayList list = new ArrayList<PriceComparisonProductEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Every column, including sort value, is read as a String, and a NULL
                        // column becomes null instead of being read.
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
                        // Arguments must follow the constructor's parameter order. All ten are
                        // Strings, so swapping two still compiles.
                        final PriceComparisonProductEntity product = new PriceComparisonProductEntity(id, bannerHash, sortValue, text1, text2, text3, smartphoneImageUri, tabletImageUri, trackingPixelUrl, destinationHash);
                        list.add(product);
                    }
                    return (List<PriceComparisonProductEntity>)list;
                }
                finally {
                    // The cursor is closed and the query released even when reading throws.
                    cursor.close();
                    query.g();
                }
            }
        }, continuation);
    }
}
