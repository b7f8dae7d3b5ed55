/*
 * Binds one ThreadEntity per row into a 58-column insert on threads, and picks the conflict clause
 * once from the replace flag given at construction. Room's EntityInsertionAdapter calls
 * createQuery to build the statement and bind for each entity, so the column list and the bind
 * indices must stay in step: column n of the list takes parameter n. Each field is bound by its
 * kind: booleans as 1 or 0, longs and ints directly, and nullable strings as NULL or text.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.ThreadEntity;

/**
 * Writes thread rows (ThreadEntity) to the threads table: fresh rows replace the stored ones, others
 * only fill gaps (INSERT OR IGNORE), which ThreadCriteriaDaoImpl's threads insert (always a
 * replace) can't do. FeedDataSync writes the threads that ThreadParser read through it.
 */
public final class ThreadInsertAdapter extends EntityInsertionAdapter<ThreadEntity> {
   /**
    * Fixed for the adapter's life: true yields INSERT OR REPLACE, false yields INSERT OR IGNORE.
    */
   public final boolean replace;

   public ThreadInsertAdapter(RoomDatabase __db, boolean replace) {
      super(__db);
      this.replace = replace;
   }

   @Override
   public String createQuery() {
      // With replace false, a row that clashes with a stored one on a unique key is skipped and
      // the stored values stay. With true, SQLite deletes the clashing row and inserts the new
      // one. Adding a column means adding a name here, a ? here and a bind at the matching index.
      return (replace ? "INSERT OR REPLACE" : "INSERT OR IGNORE") + " INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_clearance`,`threads_code`,`threads_comment_count`,`threads_deal_uri`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_has_suggested_keywords`,`threads_has_suggestion_cards`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_last_commented`,`threads_link_uri`,`threads_local`,`threads_next_best_price`,`threads_origin`,`threads_percentage_off`,`threads_previous_vote`,`threads_price`,`threads_price_discount`,`threads_price_off`,`threads_saved`,`threads_saved_at`,`threads_shareable_link`,`threads_shipping_price`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_tracking_pixel_url`,`threads_updated`,`threads_visit_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public void bind(SupportSQLiteStatement stmt, ThreadEntity value) {
      // The id, group, merchant, type and user fields are bound as plain longs with no NULL
      // branch, so each row always gets a number in these columns.
      stmt.bindLong(1, value.id);
      stmt.bindLong(2, value.mainGroupId);
      stmt.bindLong(3, value.merchantId);
      stmt.bindLong(4, value.type);
      stmt.bindLong(5, value.userId);
      // Flags are stored as 1 or 0. The observe queries read them back as "non-zero is
      // true".
      final int _tmp = value.isShippingFree ? 1 : 0;
      stmt.bindLong(6, _tmp);
      final int _tmp_1 = value.canVote ? 1 : 0;
      stmt.bindLong(7, _tmp_1);
      final int _tmp_2 = value.clearance ? 1 : 0;
      stmt.bindLong(8, _tmp_2);
      // Every nullable string follows this pattern: a null field becomes SQL NULL, since
      // bindString needs a non-null value.
      if (value.code == null) {
         stmt.bindNull(9);
      } else {
         stmt.bindString(9, value.code);
      }
      stmt.bindLong(10, value.commentCount);
      if (value.dealUri == null) {
         stmt.bindNull(11);
      } else {
         stmt.bindString(11, value.dealUri);
      }
      if (value.discount == null) {
         stmt.bindNull(12);
      } else {
         stmt.bindString(12, value.discount);
      }
      // displayPriceAsFree, displayUpdatePending and editable take the flag path. The last two are
      // also among the columns that countFiltered in ThreadsDaoImpl resets.
      final int _tmp_3 = value.displayPriceAsFree ? 1 : 0;
      stmt.bindLong(13, _tmp_3);
      final int _tmp_4 = value.displayUpdatePending ? 1 : 0;
      stmt.bindLong(14, _tmp_4);
      final int _tmp_5 = value.editable ? 1 : 0;
      stmt.bindLong(15, _tmp_5);
      stmt.bindLong(16, value.eventCount);
      // Date fields are bound as raw longs. Their unit is whatever the entity holds; this
      // code does not convert them.
      stmt.bindLong(17, value.expirationDate);
      final int _tmp_6 = value.expired ? 1 : 0;
      stmt.bindLong(18, _tmp_6);
      // featured is bound as a number, not through the 1-or-0 flag path, so whatever integer the
      // entity holds is stored as it is.
      stmt.bindLong(19, value.featured);
      stmt.bindLong(20, value.feedItemDate);
      stmt.bindLong(21, value.groupCount);
      if (value.groupDisplaySummary == null) {
         stmt.bindNull(22);
      } else {
         stmt.bindString(22, value.groupDisplaySummary);
      }
      final int _tmp_7 = value.hasSuggestedKeywords ? 1 : 0;
      stmt.bindLong(23, _tmp_7);
      final int _tmp_8 = value.hasSuggestionCards ? 1 : 0;
      stmt.bindLong(24, _tmp_8);
      stmt.bindLong(25, value.hotDate);
      if (value.iconDetailUrl == null) {
         stmt.bindNull(26);
      } else {
         stmt.bindString(26, value.iconDetailUrl);
      }
      if (value.iconListUrl == null) {
         stmt.bindNull(27);
      } else {
         stmt.bindString(27, value.iconListUrl);
      }
      final int _tmp_9 = value.isFreeShippingVoucher ? 1 : 0;
      stmt.bindLong(28, _tmp_9);
      final int _tmp_10 = value.isHot ? 1 : 0;
      stmt.bindLong(29, _tmp_10);
      final int _tmp_11 = value.isNsfw ? 1 : 0;
      stmt.bindLong(30, _tmp_11);
      final int _tmp_12 = value.isSuperHot ? 1 : 0;
      stmt.bindLong(31, _tmp_12);
      final int _tmp_13 = value.isTrending ? 1 : 0;
      stmt.bindLong(32, _tmp_13);
      stmt.bindLong(33, value.lastCommented);
      if (value.linkUri == null) {
         stmt.bindNull(34);
      } else {
         stmt.bindString(34, value.linkUri);
      }
      // local is a flag at index 35, between the nullable link and price strings. Shifting any
      // bind by one index would store every later field in the wrong column.
      final int _tmp_14 = value.local ? 1 : 0;
      stmt.bindLong(35, _tmp_14);
      if (value.nextBestPrice == null) {
         stmt.bindNull(36);
      } else {
         stmt.bindString(36, value.nextBestPrice);
      }
      if (value.origin == null) {
         stmt.bindNull(37);
      } else {
         stmt.bindString(37, value.origin);
      }
      if (value.percentageOff == null) {
         stmt.bindNull(38);
      } else {
         stmt.bindString(38, value.percentageOff);
      }
      // previousVote is a number rather than a flag. It is stored unchanged, and ThreadsDaoImpl's
      // countFiltered overwrites this same column on every row.
      stmt.bindLong(39, value.previousVote);
      if (value.price == null) {
         stmt.bindNull(40);
      } else {
         stmt.bindString(40, value.price);
      }
      if (value.priceDiscount == null) {
         stmt.bindNull(41);
      } else {
         stmt.bindString(41, value.priceDiscount);
      }
      if (value.priceOff == null) {
         stmt.bindNull(42);
      } else {
         stmt.bindString(42, value.priceOff);
      }
      // saved and savedAt are stored separately: the flag as 1 or 0 at index 43, the time as a raw
      // long at 44.
      final int _tmp_15 = value.saved ? 1 : 0;
      stmt.bindLong(43, _tmp_15);
      stmt.bindLong(44, value.savedAt);
      if (value.shareableLink == null) {
         stmt.bindNull(45);
      } else {
         stmt.bindString(45, value.shareableLink);
      }
      if (value.shippingPrice == null) {
         stmt.bindNull(46);
      } else {
         stmt.bindString(46, value.shippingPrice);
      }
      final int _tmp_16 = value.showBumpedStatus ? 1 : 0;
      stmt.bindLong(47, _tmp_16);
      stmt.bindLong(48, value.startDate);
      if (value.status == null) {
         stmt.bindNull(49);
      } else {
         stmt.bindString(49, value.status);
      }
      stmt.bindLong(50, value.submitted);
      stmt.bindLong(51, value.syncDate);
      if (value.temperatureLevel == null) {
         stmt.bindNull(52);
      } else {
         stmt.bindString(52, value.temperatureLevel);
      }
      // temperatureRating is a number, unlike temperatureLevel, which is nullable text.
      stmt.bindLong(53, value.temperatureRating);
      // A null title is bound as NULL, like the other nullable strings.
      if (value.title == null) {
         stmt.bindNull(54);
      } else {
         stmt.bindString(54, value.title);
      }
      if (value.titlePrefixTag == null) {
         stmt.bindNull(55);
      } else {
         stmt.bindString(55, value.titlePrefixTag);
      }
      if (value.trackingPixelUrl == null) {
         stmt.bindNull(56);
      } else {
         stmt.bindString(56, value.trackingPixelUrl);
      }
      stmt.bindLong(57, value.updated);
      // Index 58 is the last column and the last ?, so the number of binds equals the number of
      // placeholders.
      if (value.visitUri == null) {
         stmt.bindNull(58);
      } else {
         stmt.bindString(58, value.visitUri);
      }
   }
}
