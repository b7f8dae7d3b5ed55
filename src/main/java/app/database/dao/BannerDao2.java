/*
 * Writes banner rows into the banners table and deletes banners that no criteria list still points
 * at. The constructor builds two reusable pieces on the given database: an insertion adapter whose
 * bind step copies 23 entity fields into the 23 placeholders of an insert-or-replace statement,
 * and a shared delete statement. count() runs that delete and insertAll() runs the adapter, each
 * inside its own transaction. Both must be called off the main thread and outside a suspending
 * transaction.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.criteria.model.BannerEntity;

/**
 * Implementation of [FeedBatchDao] for banners.
 */
public final class BannerDao2 implements FeedBatchDao {
    /**
     * Shared compiled delete statement; each use acquires it and must release it afterward so the
     * next call can reuse it.
     */
    public final SharedSQLiteStatement deleteOrphanStatement;
    /**
     * Adapter that binds one BannerEntity per row and runs the insert once for each element of a
     * list.
     */
    public final EntityInsertionAdapter<BannerEntity> insertionAdapter;
    /**
     * Database that owns both statements and supplies the transaction and thread checks used by
     * every method here.
     */
    public final RoomDatabase database;

    public BannerDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        insertionAdapter = new EntityInsertionAdapter<BannerEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that collides with an existing key replace the
                // stored row rather than fail, so reinserting a banner with the same key
                // overwrites it. Placeholder n receives the nth column listed, so the bind indices
                // below must follow this column order exactly.
                return "INSERT OR REPLACE INTO `banners` (`banners_hash`,`banners_destination_hash`,`banners_display_type`,`banners_background_image_smartphone_url`,`banners_background_image_tablet_url`,`banners_foreground_image_smartphone_url`,`banners_foreground_image_tablet_url`,`banners_icon_url`,`banners_background_color`,`banners_title`,`banners_title_color`,`banners_countdown_date`,`banners_frequency`,`banners_ad_unit_id`,`banners_native_ad_format_id`,`banners_custom_targeting_values`,`banners_information_button_destination_hash`,`banners_price_comparison_title_hash`,`banners_information_modal_title`,`banners_information_modal_partner_logo_uri`,`banners_information_modal_content`,`banners_banner_shown_tracking_pixel_url`,`banners_product_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // String fields go through bindString(), and Integer and Long fields through bindLong()
            // as longs. Any null field goes through bindNull() instead.
            @Override
            public void bind(SupportSQLiteStatement statement, BannerEntity bannerEntity) {
                String value = bannerEntity.hash;
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
                value = bannerEntity.destinationHash;
                if (value == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value);
                }
                // Column 3 stores the string returned by displayType.getType(). displayType itself
                // is read without a null check, so every entity passed in needs one set, while a
                // null type string is stored as NULL.
                value = bannerEntity.displayType.getType();
                if (value == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value);
                }
                value = bannerEntity.backgroundImageSmartphoneUrl;
                if (value == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value);
                }
                value = bannerEntity.backgroundImageTabletUrl;
                if (value == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value);
                }
                value = bannerEntity.foregroundImageSmartphoneUrl;
                if (value == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value);
                }
                value = bannerEntity.foregroundImageTabletUrl;
                if (value == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value);
                }
                value = bannerEntity.iconUrl;
                if (value == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value);
                }
                Integer number = bannerEntity.backgroundColor;
                if (number == null) {
                    statement.bindNull(9);
                } else {
                    // The Integer is widened to long and keeps its sign, so a value of -1 is
                    // stored as -1.
                    statement.bindLong(9, (long) number.intValue());
                }
                value = bannerEntity.title;
                if (value == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value);
                }
                number = bannerEntity.titleColor;
                if (number == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, (long) number.intValue());
                }
                // The Long is bound as is, so values beyond the int range keep all their bits.
                Long countdownDate = bannerEntity.countdownDate;
                if (countdownDate == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, countdownDate);
                }
                number = bannerEntity.frequency;
                if (number == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, (long) number.intValue());
                }
                value = bannerEntity.adUnitId;
                if (value == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value);
                }
                value = bannerEntity.nativeAdFormatId;
                if (value == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value);
                }
                value = bannerEntity.customTargetingValues;
                if (value == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value);
                }
                value = bannerEntity.informationButtonDestinationHash;
                if (value == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value);
                }
                value = bannerEntity.priceComparisonTitleHash;
                if (value == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value);
                }
                value = bannerEntity.informationModalTitle;
                if (value == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value);
                }
                value = bannerEntity.informationModalPartnerLogoUri;
                if (value == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value);
                }
                value = bannerEntity.informationModalContent;
                if (value == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value);
                }
                value = bannerEntity.bannerShownTrackingPixelUrl;
                if (value == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value);
                }
                // This is the last of the 23 placeholders; adding a column means extending both
                // the column list and this bind sequence.
                Integer productCount = bannerEntity.productCount;
                if (productCount == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, (long) productCount.intValue());
                }
            }
        };
        // Deletes every banner whose hash appears in no criteria_list_banners row. Banners
        // inserted before their links are written would be removed if this ran in between.
        deleteOrphanStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "\n            DELETE FROM banners\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM criteria_list_banners\n                WHERE criteria_list_banners_banner_hash = banners_hash)\n        ";
            }
        };
    }

    @Override
    public int count() {
        // The checks run before the shared statement is acquired, so a failed check leaves nothing
        // to release.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOrphanStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        int deletedRows;
        try {
            // Returns the number of deleted banner rows. For example, with 5 stored banners of
            // which 3 are linked, 2 rows go and 2 is returned.
            deletedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteOrphanStatement.release(statement);
            throw throwable;
        }
        this.database.endTransaction();
        // Frees the shared statement for reuse
        this.deleteOrphanStatement.release(statement);
        return deletedRows;
    }

    @Override
    public void insertAll(List<BannerEntity> list) {
        // Same checks as count(): no suspending transaction and not the main thread.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        // One transaction covers the whole list. If any row fails, endTransaction runs without
        // setTransactionSuccessful and none of the rows stay; an empty list commits nothing.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
