/*
 * Stores and reads the thread lists that belong to a search criteria hash in a Room database,
 * together with the threads, users, merchants, banners, destinations and other rows that a list
 * snapshot brings with it. The constructor builds one insert adapter per table, one update adapter
 * for users and four reusable delete statements. The write methods run these inside a transaction,
 * either directly or by handing this DAO to AppHelpers within a suspending transaction. The two
 * observe methods join list rows to threads, drop threads pinned for the same hash, and then
 * attach users and merchants in follow-up queries through fetchRelationshipUsers and
 * fetchRelationshipMerchants. Every method works through the single database field.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.ixdetix.AppHelpers;
import app.comparison.TitleStyle;
import app.criteria.model.BannerEntity;
import app.criteria.model.CriteriaEntity;
import app.criteria.model.CriteriaListBannerEntity;
import app.criteria.model.CriteriaPinnedThreadEntity;
import app.criteria.model.CriteriaThreadListEntity;
import app.criteria.model.CriteriaThreadListOrderEntity;
import app.criteria.model.Destination2;
import app.criteria.model.DestinationUrlEntity;
import app.criteria.model.ExplorationDefinitionEntity;
import app.criteria.model.GroupListEntity;
import app.criteria.model.MerchantDetails;
import app.criteria.model.OcularOnClickEventEntity;
import app.criteria.model.PriceComparisonProductEntity;
import app.criteria.model.PriceComparisonTitleEntity;
import app.criteria.model.SearchDisplayEntity;
import app.criteria.model.SearchHistoryItemEntity;
import app.criteria.model.ThreadCriterionEntity;
import app.criteria.model.ThreadEntity;
import app.criteria.model.TopDisplayEntity;
import app.database.model.CriteriaGroupRelation;
import app.database.model.ThreadListRelation;
import app.mapper.PriceComparisonMappingKt;
import app.exploration.ListBannerPosition;
import app.model.SortOrder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements CriteriaDao2. The adapters and statements held in the public final fields below are
 * created once in the constructor and reused by every call, so one shared instance avoids
 * repeating that setup for each query. Each insert adapter owns an SQL string and a bind method.
 * Changing a table means changing that string and its bind indexes together.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class ThreadCriteriaDaoImpl implements CriteriaDao2 {
   // Database that every adapter, shared statement and query in this class is bound to. Writes are
   // framed by its beginTransaction, setTransactionSuccessful and endTransaction calls.
   // endTransaction without setTransactionSuccessful rolls the work back, so an exception thrown
   // between them leaves the tables unchanged.
   public final RoomDatabase database;

   // Writes criteria_thread_list rows, each linking a criteria hash to a thread id with a sort
   // value, display date and UTM text. INSERT OR REPLACE means that a row clashing on a key is
   // replaced as a whole instead of raising a constraint error. Inserting the same entry twice
   // therefore leaves one row holding the later values.
   public final EntityInsertionAdapter<CriteriaThreadListEntity> criteriaThreadListInsertAdapter;

   // Writes criteria_pinned_thread rows. For a given hash, the thread ids stored here are exactly
   // the ones that observeByHash and observeListByHash leave out of their results, so pinning a
   // thread hides it from the regular list for that hash.
   public final EntityInsertionAdapter<CriteriaPinnedThreadEntity> pinnedThreadInsertAdapter;

   // Writes the threads table, whose 58 columns are read back one by one by the observe queries
   // after their join. A thread clashing on a key is replaced whole.
   public final EntityInsertionAdapter<ThreadEntity> threadInsertAdapter;

   // Writes groups rows with 23 values each, replacing any existing row that clashes on a key.
   public final EntityInsertionAdapter<GroupListEntity> groupInsertAdapter;

   // Writes the group id and thread id pairs of thread_groups, replacing a pair that clashes on a
   // key instead of failing.
   public final EntityInsertionAdapter<ThreadCriterionEntity> threadGroupInsertAdapter;

   // Writes merchants rows. fetchRelationshipMerchants reads the same eleven columns back when it
   // fills in the merchant of each list relation.
   public final EntityInsertionAdapter<MerchantDetails> merchantInsertAdapter;

   // Writes criteria_list_banners rows, which place a banner hash at a position within a criteria
   // hash, with an optional start and stop time, an analytics identifier and a flag for whether
   // the banner can be hidden.
   public final EntityInsertionAdapter<CriteriaListBannerEntity> criteriaBannerInsertAdapter;

   // Writes banners rows with 23 values. Its bind method calls a method on displayType without
   // checking it, so every banner passed in must have a displayType.
   public final EntityInsertionAdapter<BannerEntity> bannerInsertAdapter;

   // Writes price_comparison_title rows. As with banners, displayType is dereferenced while
   // binding, so it must be set on every entity.
   public final EntityInsertionAdapter<PriceComparisonTitleEntity> priceComparisonTitleInsertAdapter;

   // Writes price_comparison_product rows, which are keyed by a string id and tied to a banner
   // hash and a destination hash.
   public final EntityInsertionAdapter<PriceComparisonProductEntity> priceComparisonProductInsertAdapter;

   // Writes destinations rows with 37 values, mixing primitive ids with nullable text fields.
   public final EntityInsertionAdapter<Destination2> destinationInsertAdapter;

   // Writes destination_urls rows: a hash, a sync date and a URL.
   public final EntityInsertionAdapter<DestinationUrlEntity> destinationUrlInsertAdapter;

   // Writes exploration_definition rows, which link a hash to a top display hash, a criteria hash
   // and a section.
   public final EntityInsertionAdapter<ExplorationDefinitionEntity> explorationDefinitionInsertAdapter;

   // Writes top_display rows: a hash, a title, an image URL and a template.
   public final EntityInsertionAdapter<TopDisplayEntity> topDisplayInsertAdapter;

   // Writes criteria rows. The nullable filter fields are kept nullable in storage, so an unset
   // filter is stored as NULL and not as zero or false.
   public final EntityInsertionAdapter<CriteriaEntity> criteriaInsertAdapter;

   // Inserts users with INSERT OR IGNORE. Unlike every other adapter here, it leaves a row whose
   // key already exists untouched and drops the new values. Refreshing an existing user's fields
   // therefore has to go through userUpdateAdapter.
   public final EntityInsertionAdapter<CriteriaGroupRelation> userInsertAdapter;

   // Updates a users row matched on users_id, rewriting all eleven columns. UPDATE OR ABORT stops
   // the statement on a constraint violation. A user whose id has no row changes nothing and
   // raises no error.
   public final EntityDeletionOrUpdateAdapter<CriteriaGroupRelation> userUpdateAdapter;

   // Reusable delete of every criteria_thread_list row for one criteria hash. The hash binds at
   // index 1.
   public final SharedSQLiteStatement deleteByCriteriaHashStatement;

   // Reusable delete of every criteria_thread_list row for one thread id, whichever criteria hash
   // the row belongs to. deleteById uses it.
   public final SharedSQLiteStatement deleteByThreadIdStatement;

   // Reusable delete of the single list row for one criteria hash and one thread id.
   // updateTimestamp uses it.
   public final SharedSQLiteStatement deleteByCriteriaAndThreadStatement;

   // Reusable delete of every list row whose criteria hash has no matching row in
   // criteria_thread_list_order. count uses it.
   public final SharedSQLiteStatement deleteOrphanedThreadsStatement;

   // Builds every adapter and shared statement against the given database. Each adapter pairs the
   // SQL returned by createQuery with a bind method that fills its placeholders. The statement is
   // compiled when it is first acquired and reused after that, so the constructor itself does not
   // touch the database.
   public ThreadCriteriaDaoImpl(RoomDatabase __db) { super();
      this.database = __db;
      // Column order in this INSERT fixes the bind indexes: hash at 1, thread id at 2, sort value
      // at 3, display date at 4, UTM at 5. Changing one side without the other writes values into
      // the wrong columns.
      this.criteriaThreadListInsertAdapter = new EntityInsertionAdapter<CriteriaThreadListEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `criteria_thread_list` (`criteria_thread_list_criteria_hash`,`criteria_thread_list_thread_id`,`criteria_thread_list_sort_value`,`criteria_thread_list_display_date_in_milliseconds`,`criteria_thread_list_thread_utm`) VALUES (?,?,?,?,?)";
         }

         // String fields are checked for null and bound with bindNull, because bindString rejects
         // a null value. The primitive long fields threadId and displayDateInMilliseconds need no
         // check and are always bound as numbers.
         @Override
         public void bind(SupportSQLiteStatement stmt, CriteriaThreadListEntity value) {
            if (value.criteriaHash == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.criteriaHash);
            }
            stmt.bindLong(2, value.threadId);
            if (value.sortValue == null) {
               stmt.bindNull(3);
            } else {
               // sortValue is the column both observe queries order by, so whatever string is
               // stored here decides where the thread appears in the list.
               stmt.bindString(3, value.sortValue);
            }
            stmt.bindLong(4, value.displayDateInMilliseconds);
            if (value.threadUtm == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.threadUtm);
            }
         }
      };
      // Binds hash, thread id, position, display date, title and UTM in that order. Position and
      // display date are primitives, so an unset position is stored as the field's value and never
      // as NULL.
      this.pinnedThreadInsertAdapter = new EntityInsertionAdapter<CriteriaPinnedThreadEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `criteria_pinned_thread` (`criteria_pinned_thread_criteria_hash`,`criteria_pinned_thread_thread_id`,`criteria_pinned_thread_position`,`criteria_pinned_thread_display_date_in_milliseconds`,`criteria_pinned_thread_title`,`criteria_pinned_thread_thread_utm`) VALUES (?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, CriteriaPinnedThreadEntity value) {
            if (value.criteriaHash == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.criteriaHash);
            }
            stmt.bindLong(2, value.threadId);
            stmt.bindLong(3, value.position);
            stmt.bindLong(4, value.displayDateInMilliseconds);
            if (value.title == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.title);
            }
            if (value.threadUtm == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.threadUtm);
            }
         }
      };
      // The 58 placeholders line up one to one with the column list, and each bind call below uses
      // its column's place in that list. A column that is added or moved must change in the list,
      // in the placeholder count and in the bind index at the same time.
      this.threadInsertAdapter = new EntityInsertionAdapter<ThreadEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_clearance`,`threads_code`,`threads_comment_count`,`threads_deal_uri`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_has_suggested_keywords`,`threads_has_suggestion_cards`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_last_commented`,`threads_link_uri`,`threads_local`,`threads_next_best_price`,`threads_origin`,`threads_percentage_off`,`threads_previous_vote`,`threads_price`,`threads_price_discount`,`threads_price_off`,`threads_saved`,`threads_saved_at`,`threads_shareable_link`,`threads_shipping_price`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_tracking_pixel_url`,`threads_updated`,`threads_visit_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Booleans are stored as 1 or 0 through the _tmp values. The observe queries turn them
         // back with a != 0 test, so any non-zero stored value reads as true. For example,
         // isShippingFree set to true binds 1 at index 6, and canVote set to false binds 0 at
         // index 7.
         @Override
         public void bind(SupportSQLiteStatement stmt, ThreadEntity value) {
            stmt.bindLong(1, value.id);
            stmt.bindLong(2, value.mainGroupId);
            stmt.bindLong(3, value.merchantId);
            stmt.bindLong(4, value.type);
            stmt.bindLong(5, value.userId);
            final int _tmp = value.isShippingFree ? 1 : 0;
            stmt.bindLong(6, _tmp);
            final int _tmp_1 = value.canVote ? 1 : 0;
            stmt.bindLong(7, _tmp_1);
            final int _tmp_2 = value.clearance ? 1 : 0;
            stmt.bindLong(8, _tmp_2);
            // Text columns such as code, dealUri and discount store NULL when the field is null.
            // The observe queries check isNull before reading them, so null survives the round
            // trip.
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
            final int _tmp_3 = value.displayPriceAsFree ? 1 : 0;
            stmt.bindLong(13, _tmp_3);
            final int _tmp_4 = value.displayUpdatePending ? 1 : 0;
            stmt.bindLong(14, _tmp_4);
            final int _tmp_5 = value.editable ? 1 : 0;
            stmt.bindLong(15, _tmp_5);
            stmt.bindLong(16, value.eventCount);
            stmt.bindLong(17, value.expirationDate);
            final int _tmp_6 = value.expired ? 1 : 0;
            stmt.bindLong(18, _tmp_6);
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
            // previousVote, like the other numeric fields, is written with bindLong. The reader
            // takes some of these back with getInt, so only values that fit in an int come back
            // unchanged.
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
            stmt.bindLong(53, value.temperatureRating);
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
            if (value.visitUri == null) {
               stmt.bindNull(58);
            } else {
               stmt.bindString(58, value.visitUri);
            }
         }
      };
      // Values are matched to columns by their place in this column list and not by name. The bind
      // indexes 1 to 23 below must follow the list exactly, including the two icon URL columns at
      // 11 and 12.
      this.groupInsertAdapter = new EntityInsertionAdapter<GroupListEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groupsicon_detail_url`,`groupsicon_list_url`,`groups_default`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Eight booleans (isDefault, sectionDeals, sectionDiscussions and the four thread type
         // flags) are stored as 1 or 0. Counts, display order, flag and sync date are primitives
         // and are bound directly.
         @Override
         public void bind(SupportSQLiteStatement stmt, GroupListEntity value) {
            stmt.bindLong(1, value.id);
            stmt.bindLong(2, value.activeDealCount);
            stmt.bindLong(3, value.activeVoucherCount);
            stmt.bindLong(4, value.commentCount);
            if (value.description == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.description);
            }
            if (value.descriptionWithoutLineBreaks == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.descriptionWithoutLineBreaks);
            }
            stmt.bindLong(7, value.displayOrder);
            stmt.bindLong(8, value.flag);
            if (value.heroBannerSmartphoneUrl == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.heroBannerSmartphoneUrl);
            }
            if (value.heroBannerTabletUrl == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.heroBannerTabletUrl);
            }
            if (value.iconDetailUrl == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.iconDetailUrl);
            }
            if (value.iconListUrl == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.iconListUrl);
            }
            final int _tmp = value.isDefault ? 1 : 0;
            stmt.bindLong(13, _tmp);
            if (value.title == null) {
               stmt.bindNull(14);
            } else {
               stmt.bindString(14, value.title);
            }
            if (value.pepperUrl == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, value.pepperUrl);
            }
            final int _tmp_1 = value.sectionDeals ? 1 : 0;
            stmt.bindLong(16, _tmp_1);
            final int _tmp_2 = value.sectionDiscussions ? 1 : 0;
            stmt.bindLong(17, _tmp_2);
            stmt.bindLong(18, value.syncDate);
            stmt.bindLong(19, value.threadCount);
            final int _tmp_3 = value.threadTypeDeal ? 1 : 0;
            stmt.bindLong(20, _tmp_3);
            final int _tmp_4 = value.threadTypeDealVoucher ? 1 : 0;
            stmt.bindLong(21, _tmp_4);
            final int _tmp_5 = value.threadTypeDiscussionFeedback ? 1 : 0;
            stmt.bindLong(22, _tmp_5);
            final int _tmp_6 = value.threadTypeVoucher ? 1 : 0;
            stmt.bindLong(23, _tmp_6);
         }
      };
      // Two-column link row: groupId binds at 1 and threadId at 2, matching the column list. Both
      // are primitives, so neither is ever stored as NULL.
      this.threadGroupInsertAdapter = new EntityInsertionAdapter<ThreadCriterionEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ThreadCriterionEntity value) {
            stmt.bindLong(1, value.groupId);
            stmt.bindLong(2, value.threadId);
         }
      };
      // Only the id at index 1 is a primitive. The other ten values are nullable text and store
      // NULL when absent, which fetchRelationshipMerchants turns back into null fields.
      this.merchantInsertAdapter = new EntityInsertionAdapter<MerchantDetails>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, MerchantDetails value) {
            stmt.bindLong(1, value.id);
            if (value.description == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.description);
            }
            if (value.descriptionWithoutLineBreaks == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.descriptionWithoutLineBreaks);
            }
            if (value.externalUrl == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.externalUrl);
            }
            if (value.heroBannerSmartphoneUrl == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.heroBannerSmartphoneUrl);
            }
            if (value.heroBannerTabletUrl == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.heroBannerTabletUrl);
            }
            if (value.iconDetailUri == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.iconDetailUri);
            }
            if (value.iconListUri == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.iconListUri);
            }
            if (value.name == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.name);
            }
            if (value.pepperUrl == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.pepperUrl);
            }
            if (value.urlName == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.urlName);
            }
         }
      };
      // startTimeInMilliseconds and stopTimeInMilliseconds are nullable boxed numbers, so an
      // absent time is stored as NULL rather than as zero. Position is a primitive and is always
      // bound.
      this.criteriaBannerInsertAdapter = new EntityInsertionAdapter<CriteriaListBannerEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `criteria_list_banners` (`criteria_list_banners_criteria_hash`,`criteria_list_banners_banner_hash`,`criteria_list_banners_position`,`criteria_list_banners_start_time_in_milliseconds`,`criteria_list_banners_stop_time_in_milliseconds`,`criteria_list_banners_analytics_identifier`,`criteria_list_banners_can_be_hidden`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, CriteriaListBannerEntity value) {
            if (value.criteriaHash == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.criteriaHash);
            }
            if (value.bannerHash == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.bannerHash);
            }
            stmt.bindLong(3, value.position);
            if (value.startTimeInMilliseconds == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindLong(4, value.startTimeInMilliseconds);
            }
            if (value.stopTimeInMilliseconds == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.stopTimeInMilliseconds);
            }
            if (value.analyticsIdentifier == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.analyticsIdentifier);
            }
            // canBeHidden is written as 1 for true and 0 for false at index 7.
            final int _tmp = value.canBeHidden ? 1 : 0;
            stmt.bindLong(7, _tmp);
         }
      };
      // Background color, title color, countdown date, frequency and product count are nullable
      // numbers bound with bindLong, so each may be NULL. The other eighteen values are nullable
      // strings.
      this.bannerInsertAdapter = new EntityInsertionAdapter<BannerEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `banners` (`banners_hash`,`banners_destination_hash`,`banners_display_type`,`banners_background_image_smartphone_url`,`banners_background_image_tablet_url`,`banners_foreground_image_smartphone_url`,`banners_foreground_image_tablet_url`,`banners_icon_url`,`banners_background_color`,`banners_title`,`banners_title_color`,`banners_countdown_date`,`banners_frequency`,`banners_ad_unit_id`,`banners_native_ad_format_id`,`banners_custom_targeting_values`,`banners_information_button_destination_hash`,`banners_price_comparison_title_hash`,`banners_information_modal_title`,`banners_information_modal_partner_logo_uri`,`banners_information_modal_content`,`banners_banner_shown_tracking_pixel_url`,`banners_product_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, BannerEntity value) {
            if (value.hash == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.hash);
            }
            if (value.destinationHash == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.destinationHash);
            }
            // getType() is called on displayType with no null check, so a banner without a
            // displayType throws here and, inside a transaction, rolls back the whole insert. Only
            // a null result from getType() is stored as NULL.
            final ListBannerPosition.DisplayType _displayType = value.displayType;
            final String _tmp = _displayType.getType();
            if (_tmp == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, _tmp);
            }
            if (value.backgroundImageSmartphoneUrl == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.backgroundImageSmartphoneUrl);
            }
            if (value.backgroundImageTabletUrl == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.backgroundImageTabletUrl);
            }
            if (value.foregroundImageSmartphoneUrl == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.foregroundImageSmartphoneUrl);
            }
            if (value.foregroundImageTabletUrl == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.foregroundImageTabletUrl);
            }
            if (value.iconUrl == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.iconUrl);
            }
            if (value.backgroundColor == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindLong(9, value.backgroundColor);
            }
            if (value.title == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.title);
            }
            if (value.titleColor == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindLong(11, value.titleColor);
            }
            if (value.countdownDate == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindLong(12, value.countdownDate);
            }
            if (value.frequency == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindLong(13, value.frequency);
            }
            if (value.adUnitId == null) {
               stmt.bindNull(14);
            } else {
               stmt.bindString(14, value.adUnitId);
            }
            if (value.nativeAdFormatId == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, value.nativeAdFormatId);
            }
            if (value.customTargetingValues == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindString(16, value.customTargetingValues);
            }
            if (value.informationButtonDestinationHash == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindString(17, value.informationButtonDestinationHash);
            }
            if (value.priceComparisonTitleHash == null) {
               stmt.bindNull(18);
            } else {
               stmt.bindString(18, value.priceComparisonTitleHash);
            }
            if (value.informationModalTitle == null) {
               stmt.bindNull(19);
            } else {
               stmt.bindString(19, value.informationModalTitle);
            }
            if (value.informationModalPartnerLogoUri == null) {
               stmt.bindNull(20);
            } else {
               stmt.bindString(20, value.informationModalPartnerLogoUri);
            }
            if (value.informationModalContent == null) {
               stmt.bindNull(21);
            } else {
               stmt.bindString(21, value.informationModalContent);
            }
            if (value.bannerShownTrackingPixelUrl == null) {
               stmt.bindNull(22);
            } else {
               stmt.bindString(22, value.bannerShownTrackingPixelUrl);
            }
            if (value.productCount == null) {
               stmt.bindNull(23);
            } else {
               stmt.bindLong(23, value.productCount);
            }
         }
      };
      // Seven values. The title hash at index 1 and the style text at index 2 come first, then the
      // two lines, the bold range and the image URI.
      this.priceComparisonTitleInsertAdapter = new EntityInsertionAdapter<PriceComparisonTitleEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `price_comparison_title` (`price_comparison_title_hash`,`price_comparison_title_display_type`,`price_comparison_title_line_1`,`price_comparison_title_line_1_bold_start`,`price_comparison_title_line_1_bold_length`,`price_comparison_title_line_2`,`price_comparison_title_image_uri`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, PriceComparisonTitleEntity value) {
            if (value.hash == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.hash);
            }
            // The stored text is whatever TitleStyle.getValue() returns. displayType must be
            // non-null, because the method is called on it directly. A null return from getValue()
            // is stored as NULL.
            final TitleStyle _displayType = value.displayType;
            final String _tmp = _displayType.getValue();
            if (_tmp == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, _tmp);
            }
            if (value.line1 == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.line1);
            }
            // line1BoldStart and line1BoldLength are nullable numbers, stored as NULL when absent
            // and as integers otherwise.
            if (value.line1BoldStart == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindLong(4, value.line1BoldStart);
            }
            if (value.line1BoldLength == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.line1BoldLength);
            }
            if (value.line2 == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.line2);
            }
            if (value.imageUri == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.imageUri);
            }
         }
      };
      // All ten values are nullable strings, including the id at index 1 and the banner hash at
      // index 2, so each one is checked and may be stored as NULL.
      this.priceComparisonProductInsertAdapter = new EntityInsertionAdapter<PriceComparisonProductEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `price_comparison_product` (`price_comparison_product_id`,`price_comparison_product_banner_hash`,`price_comparison_product_sort_value`,`price_comparison_product_text_1`,`price_comparison_product_text_2`,`price_comparison_product_text_3`,`price_comparison_product_smartphone_image_uri`,`price_comparison_product_tablet_image_uri`,`price_comparison_product_product_clicked_tracking_pixel_url`,`price_comparison_product_destination_hash`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, PriceComparisonProductEntity value) {
            if (value.id == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.id);
            }
            if (value.bannerHash == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.bannerHash);
            }
            if (value.sortValue == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.sortValue);
            }
            if (value.text1 == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.text1);
            }
            if (value.text2 == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.text2);
            }
            if (value.text3 == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.text3);
            }
            if (value.smartphoneImageUri == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.smartphoneImageUri);
            }
            if (value.tabletImageUri == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.tabletImageUri);
            }
            if (value.productClickedTrackingPixelUrl == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.productClickedTrackingPixelUrl);
            }
            if (value.destinationHash == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.destinationHash);
            }
         }
      };
      // The first ten values are ids. All of them are primitives bound directly except
      // bririniaCampaignId at index 5, which is nullable text. An unset numeric id is therefore
      // stored as the field's value and never as NULL.
      this.destinationInsertAdapter = new EntityInsertionAdapter<Destination2>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `destinations` (`destinations_additional_info_id`,`destinations_comment_id`,`destinations_event_id`,`destinations_group_id`,`destinations_bririnia_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type_id`,`destinations_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_body`,`destinations_canonical_url`,`destinations_destination_type`,`destinations_exploration_definition_hash`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash`,`destinations_hash_code`,`destinations_bririnia_campaign_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`,`destinations_utm_referrer`,`destinations_utm_thread_list`,`destinations_web_view_screen_name`,`destinations_web_view_title`,`destinations_web_view_url`,`destinations_pre_filled_fields_title`,`destinations_pre_filled_fields_description`,`destinations_pre_filled_fields_url`,`destinations_pre_filled_fields_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Destination2 value) {
            stmt.bindLong(1, value.additionalInfoId);
            stmt.bindLong(2, value.commentId);
            stmt.bindLong(3, value.eventId);
            stmt.bindLong(4, value.groupId);
            if (value.bririniaCampaignId == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.bririniaCampaignId);
            }
            stmt.bindLong(6, value.merchantId);
            stmt.bindLong(7, value.threadId);
            stmt.bindLong(8, value.threadTypeId);
            stmt.bindLong(9, value.updateId);
            stmt.bindLong(10, value.userId);
            // appendDebugInfoToBody is the only boolean in this row and is stored as 1 or 0 at
            // index 11.
            final int _tmp = value.appendDebugInfoToBody ? 1 : 0;
            stmt.bindLong(11, _tmp);
            if (value.body == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.body);
            }
            if (value.canonicalUrl == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindString(13, value.canonicalUrl);
            }
            if (value.destinationType == null) {
               stmt.bindNull(14);
            } else {
               stmt.bindString(14, value.destinationType);
            }
            if (value.explorationDefinitionHash == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindString(15, value.explorationDefinitionHash);
            }
            if (value.fieldName == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindString(16, value.fieldName);
            }
            if (value.fieldType == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindString(17, value.fieldType);
            }
            if (value.groupName == null) {
               stmt.bindNull(18);
            } else {
               stmt.bindString(18, value.groupName);
            }
            if (value.hash == null) {
               stmt.bindNull(19);
            } else {
               stmt.bindString(19, value.hash);
            }
            // hashCode here is a String field of Destination2, not Object.hashCode(). It is stored
            // as nullable text at index 20, next to the separate hash field at index 19.
            if (value.hashCode == null) {
               stmt.bindNull(20);
            } else {
               stmt.bindString(20, value.hashCode);
            }
            if (value.bririniaCampaignUrl == null) {
               stmt.bindNull(21);
            } else {
               stmt.bindString(21, value.bririniaCampaignUrl);
            }
            if (value.query == null) {
               stmt.bindNull(22);
            } else {
               stmt.bindString(22, value.query);
            }
            if (value.recipient == null) {
               stmt.bindNull(23);
            } else {
               stmt.bindString(23, value.recipient);
            }
            if (value.section == null) {
               stmt.bindNull(24);
            } else {
               stmt.bindString(24, value.section);
            }
            if (value.subject == null) {
               stmt.bindNull(25);
            } else {
               stmt.bindString(25, value.subject);
            }
            if (value.tab == null) {
               stmt.bindNull(26);
            } else {
               stmt.bindString(26, value.tab);
            }
            if (value.url == null) {
               stmt.bindNull(27);
            } else {
               stmt.bindString(27, value.url);
            }
            if (value.username == null) {
               stmt.bindNull(28);
            } else {
               stmt.bindString(28, value.username);
            }
            if (value.utmReferrer == null) {
               stmt.bindNull(29);
            } else {
               stmt.bindString(29, value.utmReferrer);
            }
            if (value.utmThreadList == null) {
               stmt.bindNull(30);
            } else {
               stmt.bindString(30, value.utmThreadList);
            }
            if (value.webViewScreenName == null) {
               stmt.bindNull(31);
            } else {
               stmt.bindString(31, value.webViewScreenName);
            }
            if (value.webViewTitle == null) {
               stmt.bindNull(32);
            } else {
               stmt.bindString(32, value.webViewTitle);
            }
            if (value.webViewUrl == null) {
               stmt.bindNull(33);
            } else {
               stmt.bindString(33, value.webViewUrl);
            }
            if (value.preFilledFieldsTitle == null) {
               stmt.bindNull(34);
            } else {
               stmt.bindString(34, value.preFilledFieldsTitle);
            }
            if (value.preFilledFieldsDescription == null) {
               stmt.bindNull(35);
            } else {
               stmt.bindString(35, value.preFilledFieldsDescription);
            }
            if (value.preFilledFieldsUrl == null) {
               stmt.bindNull(36);
            } else {
               stmt.bindString(36, value.preFilledFieldsUrl);
            }
            if (value.preFilledFieldsCode == null) {
               stmt.bindNull(37);
            } else {
               stmt.bindString(37, value.preFilledFieldsCode);
            }
         }
      };
      // Three values: the hash and the URL are nullable text, and syncDate is a primitive that is
      // always bound as a number.
      this.destinationUrlInsertAdapter = new EntityInsertionAdapter<DestinationUrlEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, DestinationUrlEntity value) {
            if (value.hash == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.hash);
            }
            stmt.bindLong(2, value.syncDate);
            if (value.url == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.url);
            }
         }
      };
      // All four values are nullable strings. criteriaHash at index 3 ties the definition to the
      // criteria table written by criteriaInsertAdapter.
      this.explorationDefinitionInsertAdapter = new EntityInsertionAdapter<ExplorationDefinitionEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_hash`,`exploration_definition_top_display_hash`,`exploration_definition_criteria_hash`,`exploration_definition_section`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ExplorationDefinitionEntity value) {
            if (value.hash == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.hash);
            }
            if (value.topDisplayHash == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.topDisplayHash);
            }
            if (value.criteriaHash == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.criteriaHash);
            }
            if (value.section == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.section);
            }
         }
      };
      // All four values are nullable strings. The hash at index 1 is the one that
      // exploration_definition rows refer to through their top display hash.
      this.topDisplayInsertAdapter = new EntityInsertionAdapter<TopDisplayEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `top_display` (`top_display_hash`,`top_display_title`,`top_display_image_url`,`top_display_template`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, TopDisplayEntity value) {
            if (value.hash == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.hash);
            }
            if (value.title == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.title);
            }
            if (value.imageUrl == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.imageUrl);
            }
            if (value.template == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.template);
            }
         }
      };
      // Eighteen values. Ids, prices and the Boolean filters are nullable boxed types, so each one
      // that was not set is stored as NULL. The query, tab, location ids, whereabouts and unknown
      // fields are nullable text.
      this.criteriaInsertAdapter = new EntityInsertionAdapter<CriteriaEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_show_clearance`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`,`criteria_unknown_fields`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, CriteriaEntity value) {
            if (value.criteriaHash == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.criteriaHash);
            }
            if (value.query == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.query);
            }
            if (value.tab == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.tab);
            }
            if (value.groupId == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindLong(4, value.groupId);
            }
            if (value.merchantId == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.merchantId);
            }
            if (value.eventId == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindLong(6, value.eventId);
            }
            if (value.userId == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindLong(7, value.userId);
            }
            // Each nullable Boolean filter first becomes a nullable Integer: null stays NULL, true
            // becomes 1 and false becomes 0. This keeps "not set" apart from "set to false". For
            // example, onlyVouchers set to false binds 0 at index 10, while an unset onlyVouchers
            // binds NULL.
            final Integer _tmp;
            if (value.onlyDiscussions == null) {
               _tmp = null;
            } else {
               _tmp = value.onlyDiscussions ? 1 : 0;
            }
            if (_tmp == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindLong(8, _tmp);
            }
            final Integer _tmp_1;
            if (value.onlyFeedback == null) {
               _tmp_1 = null;
            } else {
               _tmp_1 = value.onlyFeedback ? 1 : 0;
            }
            if (_tmp_1 == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindLong(9, _tmp_1);
            }
            final Integer _tmp_2;
            if (value.onlyVouchers == null) {
               _tmp_2 = null;
            } else {
               _tmp_2 = value.onlyVouchers ? 1 : 0;
            }
            if (_tmp_2 == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindLong(10, _tmp_2);
            }
            final Integer _tmp_3;
            if (value.onlyNonExpired == null) {
               _tmp_3 = null;
            } else {
               _tmp_3 = value.onlyNonExpired ? 1 : 0;
            }
            if (_tmp_3 == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindLong(11, _tmp_3);
            }
            final Integer _tmp_4;
            if (value.onlyOnline == null) {
               _tmp_4 = null;
            } else {
               _tmp_4 = value.onlyOnline ? 1 : 0;
            }
            if (_tmp_4 == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindLong(12, _tmp_4);
            }
            if (value.locationIds == null) {
               stmt.bindNull(13);
            } else {
               stmt.bindString(13, value.locationIds);
            }
            final Integer _tmp_5;
            if (value.showClearance == null) {
               _tmp_5 = null;
            } else {
               _tmp_5 = value.showClearance ? 1 : 0;
            }
            if (_tmp_5 == null) {
               stmt.bindNull(14);
            } else {
               stmt.bindLong(14, _tmp_5);
            }
            // minPrice and maxPrice are nullable numbers. A missing bound is stored as NULL, so it
            // is not confused with a bound of zero.
            if (value.minPrice == null) {
               stmt.bindNull(15);
            } else {
               stmt.bindLong(15, value.minPrice);
            }
            if (value.maxPrice == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindLong(16, value.maxPrice);
            }
            if (value.whereabouts == null) {
               stmt.bindNull(17);
            } else {
               stmt.bindString(17, value.whereabouts);
            }
            if (value.unknownFields == null) {
               stmt.bindNull(18);
            } else {
               stmt.bindString(18, value.unknownFields);
            }
         }
      };
      // Bind order is id, username, title, title style text, followable as 1 or 0, status, list
      // icon URL, detail icon URL, joined time, user type icon URL and expired user type icon URL.
      // fetchRelationshipUsers reads the columns back in the same meaning.
      this.userInsertAdapter = new EntityInsertionAdapter<CriteriaGroupRelation>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `users` (`users_id`,`users_username`,`users_title`,`users_title_style`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url`,`users_user_type_expired_icon_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, CriteriaGroupRelation value) {
            stmt.bindLong(1, value.id);
            if (value.username == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.username);
            }
            if (value.title == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.title);
            }
            // The title style is written through toStringValue. A null result is stored as
            // NULL, and fetchRelationshipUsers reads it back with toPriceComparison.
            final String _tmp = PriceComparisonMappingKt.toStringValue(value.titleStyle);
            if (_tmp == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, _tmp);
            }
            final int _tmp_1 = value.followable ? 1 : 0;
            stmt.bindLong(5, _tmp_1);
            if (value.status == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.status);
            }
            if (value.iconListUrl == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.iconListUrl);
            }
            if (value.iconDetailUrl == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.iconDetailUrl);
            }
            stmt.bindLong(9, value.joined);
            if (value.userTypeIconUrl == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.userTypeIconUrl);
            }
            if (value.userTypeExpiredIconUrl == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.userTypeExpiredIconUrl);
            }
         }
      };
      // Binds the same eleven values as the insert adapter, then the id again at index 12 for the
      // WHERE clause. The id column is therefore rewritten with the value it already has.
      this.userUpdateAdapter = new EntityDeletionOrUpdateAdapter<CriteriaGroupRelation>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `users` SET `users_id` = ?,`users_username` = ?,`users_title` = ?,`users_title_style` = ?,`users_followable` = ?,`users_status` = ?,`users_icon_list_url` = ?,`users_icon_detail_url` = ?,`users_joined` = ?,`users_user_type_icon_url` = ?,`users_user_type_expired_icon_url` = ? WHERE `users_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, CriteriaGroupRelation value) {
            stmt.bindLong(1, value.id);
            if (value.username == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.username);
            }
            if (value.title == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.title);
            }
            final String _tmp = PriceComparisonMappingKt.toStringValue(value.titleStyle);
            if (_tmp == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, _tmp);
            }
            final int _tmp_1 = value.followable ? 1 : 0;
            stmt.bindLong(5, _tmp_1);
            if (value.status == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.status);
            }
            if (value.iconListUrl == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.iconListUrl);
            }
            if (value.iconDetailUrl == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.iconDetailUrl);
            }
            stmt.bindLong(9, value.joined);
            if (value.userTypeIconUrl == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.userTypeIconUrl);
            }
            if (value.userTypeExpiredIconUrl == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.userTypeExpiredIconUrl);
            }
            // Index 12 fills the WHERE users_id = ? placeholder. The row to change is chosen only
            // by the entity's id.
            stmt.bindLong(12, value.id);
         }
      };
      // After acquire, the caller binds the hash at index 1. Binding NULL deletes nothing, because
      // an equality test against NULL is never true in SQL.
      this.deleteByCriteriaHashStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "\n"
                    + "            DELETE FROM criteria_thread_list\n"
                    + "            WHERE criteria_thread_list_criteria_hash = ?\n"
                    + "        ";
            return _query;
         }
      };
      // The thread id binds at index 1. The statement matches rows under every criteria hash, so
      // the thread leaves all lists at once.
      this.deleteByThreadIdStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "\n"
                    + "            DELETE FROM criteria_thread_list\n"
                    + "            WHERE criteria_thread_list_thread_id = ?\n"
                    + "        ";
            return _query;
         }
      };
      // The hash binds at 1 and the thread id at 2. Both must match for a row to be deleted, so at
      // most the single entry of that pair is removed.
      this.deleteByCriteriaAndThreadStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "\n"
                    + "            DELETE FROM criteria_thread_list\n"
                    + "            WHERE criteria_thread_list_criteria_hash = ? \n"
                    + "            AND criteria_thread_list_thread_id = ?\n"
                    + "        ";
            return _query;
         }
      };
      // The subquery left-joins list rows to criteria_thread_list_order on the hash and keeps the
      // hashes with no order row. For example, if list rows exist for hashes A and B and only A
      // has an order row, every row of B is deleted and A is kept. Rows whose hash is NULL are not
      // matched by IN, so they stay.
      this.deleteOrphanedThreadsStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            final String _query = "\n"
                    + "            DELETE FROM criteria_thread_list\n"
                    + "            WHERE criteria_thread_list_criteria_hash IN (\n"
                    + "            SELECT criteria_thread_list_criteria_hash\n"
                    + "            FROM criteria_thread_list\n"
                    + "            LEFT JOIN criteria_thread_list_order ON criteria_thread_list_order_criteria_hash = criteria_thread_list_criteria_hash\n"
                    + "            WHERE criteria_thread_list_order_criteria_hash IS NULL)\n"
                    + "        ";
            return _query;
         }
      };
  }

  // Suspends until one list row has been inserted or replaced. CoroutinesRoom.execute with true
  // runs the callable on Room's transaction executor, unless a transaction is already open. The
  // explicit begin and end around the insert roll it back if the insert throws.
  @Override
  public Object insertCriteria(final CriteriaThreadListEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          criteriaThreadListInsertAdapter.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking call that deletes the list rows whose criteria hash has no row in
  // criteria_thread_list_order, and returns how many rows it deleted.
  // assertNotSuspendingTransaction rejects a call from inside a suspending transaction's
  // coroutine. The finally block releases the statement even when the delete fails, so the next
  // call can acquire it again.
  @Override
  public int count() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteOrphanedThreadsStatement.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. For example, an orphaned hash with
      // three list rows yields 3, and no orphans yields 0.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteOrphanedThreadsStatement.release(_stmt);
    }
  }

  // Blocking call that removes the thread from every criteria list it belongs to. The threads row
  // and any pinned rows for that thread stay in place. The statement is released in finally
  // whatever the outcome.
  @Override
  public void deleteById(long threadId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByThreadIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, threadId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByThreadIdStatement.release(_stmt);
    }
  }

  // Runs AppHelpers.upsertUsers in one suspending transaction and passes this DAO so the helper
  // can call back into it. withTransaction commits only when the helper returns normally. If it
  // throws, every change made through this DAO during the call is rolled back.
  @Override
  public Object insertOrUpdate(final List<CriteriaGroupRelation> users,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return AppHelpers.upsertUsers(ThreadCriteriaDaoImpl.this, users, __cont);
      }
    }, $completion);
  }

  // Returns a Flow that emits the list for one hash in descending sort value order. The same hash
  // is bound to both placeholders: the first selects the list rows and the second selects the
  // pinned thread ids to exclude. A null hash binds NULL to both, and because = NULL matches
  // nothing, the Flow then emits an empty list.
  @Override
  public Flow<List<ThreadListRelation>> observeByHash(final String hash) {
    final String _sql = "\n"
        + "            SELECT *\n"
        + "            FROM criteria_thread_list\n"
        + "            INNER JOIN threads\n"
        + "                ON criteria_thread_list_thread_id = threads_id\n"
        + "            WHERE criteria_thread_list_criteria_hash = ?\n"
        + "                AND criteria_thread_list_thread_id NOT IN (\n"
        + "                        SELECT criteria_pinned_thread_thread_id\n"
        + "                        FROM criteria_pinned_thread\n"
        + "                        WHERE criteria_pinned_thread_criteria_hash = ?\n"
        + "                    )\n"
        + "            ORDER BY criteria_thread_list_sort_value DESC\n"
        + "        ";
    // The query object is acquired once for the life of the Flow and keeps its bound arguments.
    // Every re-run of the callable reuses it, so it is released only in finalize and not after
    // each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    // The watched tables include users and merchants even though the SQL does not name them,
    // because the relation loading reads them. A change to any of the five tables re-runs call and
    // emits a new list.
    return CoroutinesRoom.createFlow(database, true, new String[]{"users","merchants","criteria_thread_list","threads","criteria_pinned_thread"}, new Callable<List<ThreadListRelation>>() {
      @Override
      public List<ThreadListRelation> call() throws Exception {
        // The join query and the two relation lookups run inside one transaction, so the users and
        // merchants attached to each row come from the same database state as the rows themselves.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            // Column positions are looked up by name once per run. getColumnIndexOrThrow fails at
            // once if a table column is renamed, rather than reading the wrong values. Prefixed
            // names such as threads_id keep the joined tables' columns apart under SELECT *.
            final int _cursorIndexOfCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_criteria_hash");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_thread_id");
            final int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_sort_value");
            final int _cursorIndexOfDisplayDateInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_display_date_in_milliseconds");
            final int _cursorIndexOfThreadUtm = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_thread_utm");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfMainGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_main_group_id");
            final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_merchant_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_type");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_user_id");
            final int _cursorIndexOfIsShippingFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_shipping_free");
            final int _cursorIndexOfCanVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_can_vote");
            final int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_clearance");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_code");
            final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_comment_count");
            final int _cursorIndexOfDealUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_deal_uri");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_discount");
            final int _cursorIndexOfDisplayPriceAsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_price_as_free");
            final int _cursorIndexOfDisplayUpdatePending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_update_pending");
            final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_editable");
            final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_event_count");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expiration_date");
            final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expired");
            final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_featured");
            final int _cursorIndexOfFeedItemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_feed_item_date");
            final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_count");
            final int _cursorIndexOfGroupDisplaySummary = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_display_summary");
            final int _cursorIndexOfHasSuggestedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggested_keywords");
            final int _cursorIndexOfHasSuggestionCards = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggestion_cards");
            final int _cursorIndexOfHotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_hot_date");
            final int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_detail_url");
            final int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_list_url");
            final int _cursorIndexOfIsFreeShippingVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_free_shipping_voucher");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_hot");
            final int _cursorIndexOfIsNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_nsfw");
            final int _cursorIndexOfIsSuperHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_super_hot");
            final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_trending");
            final int _cursorIndexOfLastCommented = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_last_commented");
            final int _cursorIndexOfLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_link_uri");
            final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_local");
            final int _cursorIndexOfNextBestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_next_best_price");
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_origin");
            final int _cursorIndexOfPercentageOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_percentage_off");
            final int _cursorIndexOfPreviousVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_previous_vote");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price");
            final int _cursorIndexOfPriceDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_discount");
            final int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_off");
            final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved");
            final int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved_at");
            final int _cursorIndexOfShareableLink = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shareable_link");
            final int _cursorIndexOfShippingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shipping_price");
            final int _cursorIndexOfShowBumpedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_show_bumped_status");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_start_date");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_status");
            final int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_submitted");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_sync_date");
            final int _cursorIndexOfTemperatureLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_level");
            final int _cursorIndexOfTemperatureRating = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_rating");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title");
            final int _cursorIndexOfTitlePrefixTag = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title_prefix_tag");
            final int _cursorIndexOfTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_tracking_pixel_url");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_updated");
            final int _cursorIndexOfVisitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_visit_uri");
            // The first pass only collects keys. Each distinct user id and merchant id becomes a
            // map key with a null value, and the HashMap drops repeats. For example, five rows
            // written by two users give two keys and a single users query.
            final HashMap<Long, CriteriaGroupRelation> _collectionUser = new HashMap<Long, CriteriaGroupRelation>();
            final HashMap<Long, MerchantDetails> _collectionMerchant = new HashMap<Long, MerchantDetails>();
            while (_cursor.moveToNext()) {
              _collectionUser.put(_cursor.getLong(_cursorIndexOfUserId), null);
              _collectionMerchant.put(_cursor.getLong(_cursorIndexOfMerchantId), null);
            }
            // Rewinds to before the first row, so the second loop's first moveToNext lands on row
            // 0 again.
            _cursor.moveToPosition(-1);
            // Both helpers replace the null values with loaded entities in place. Ids with no
            // matching row keep null, and the relation built from them gets a null user or
            // merchant.
            fetchRelationshipUsers(_collectionUser);
            fetchRelationshipMerchants(_collectionMerchant);
            // The list is sized from the cursor's row count, which is one relation per joined row.
            final List<ThreadListRelation> _result = new ArrayList<ThreadListRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CriteriaThreadListEntity _tmpCriteriaThreadList;
              // The list entity is set to null only when all five of its columns are NULL.
              // Otherwise it is built, and single NULL text columns become null fields.
              if (_cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfSortValue) && _cursor.isNull(_cursorIndexOfDisplayDateInMilliseconds) && _cursor.isNull(_cursorIndexOfThreadUtm)) {
                _tmpCriteriaThreadList = null;
              } else {
                final String _tmpCriteriaHash;
                if (_cursor.isNull(_cursorIndexOfCriteriaHash)) {
                  _tmpCriteriaHash = null;
                } else {
                  _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaHash);
                }
                final long _tmpThreadId;
                // thread id and display date are primitives read with getLong. A NULL value would
                // read as 0 rather than null.
                _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
                final String _tmpSortValue;
                if (_cursor.isNull(_cursorIndexOfSortValue)) {
                  _tmpSortValue = null;
                } else {
                  _tmpSortValue = _cursor.getString(_cursorIndexOfSortValue);
                }
                final long _tmpDisplayDateInMilliseconds;
                _tmpDisplayDateInMilliseconds = _cursor.getLong(_cursorIndexOfDisplayDateInMilliseconds);
                final String _tmpThreadUtm;
                if (_cursor.isNull(_cursorIndexOfThreadUtm)) {
                  _tmpThreadUtm = null;
                } else {
                  _tmpThreadUtm = _cursor.getString(_cursorIndexOfThreadUtm);
                }
                _tmpCriteriaThreadList = new CriteriaThreadListEntity(_tmpCriteriaHash,_tmpThreadId,_tmpSortValue,_tmpDisplayDateInMilliseconds,_tmpThreadUtm);
              }
              final ThreadEntity _tmpThread;
              // The thread is set to null only when every one of its 58 columns is NULL. Otherwise
              // a ThreadEntity is filled field by field from the same column positions found
              // above.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMainGroupId) && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShippingFree) && _cursor.isNull(_cursorIndexOfCanVote) && _cursor.isNull(_cursorIndexOfClearance) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfDealUri) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfDisplayPriceAsFree) && _cursor.isNull(_cursorIndexOfDisplayUpdatePending) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEventCount) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfExpired) && _cursor.isNull(_cursorIndexOfFeatured) && _cursor.isNull(_cursorIndexOfFeedItemDate) && _cursor.isNull(_cursorIndexOfGroupCount) && _cursor.isNull(_cursorIndexOfGroupDisplaySummary) && _cursor.isNull(_cursorIndexOfHasSuggestedKeywords) && _cursor.isNull(_cursorIndexOfHasSuggestionCards) && _cursor.isNull(_cursorIndexOfHotDate) && _cursor.isNull(_cursorIndexOfIconDetailUrl) && _cursor.isNull(_cursorIndexOfIconListUrl) && _cursor.isNull(_cursorIndexOfIsFreeShippingVoucher) && _cursor.isNull(_cursorIndexOfIsHot) && _cursor.isNull(_cursorIndexOfIsNsfw) && _cursor.isNull(_cursorIndexOfIsSuperHot) && _cursor.isNull(_cursorIndexOfIsTrending) && _cursor.isNull(_cursorIndexOfLastCommented) && _cursor.isNull(_cursorIndexOfLinkUri) && _cursor.isNull(_cursorIndexOfLocal) && _cursor.isNull(_cursorIndexOfNextBestPrice) && _cursor.isNull(_cursorIndexOfOrigin) && _cursor.isNull(_cursorIndexOfPercentageOff) && _cursor.isNull(_cursorIndexOfPreviousVote) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfPriceDiscount) && _cursor.isNull(_cursorIndexOfPriceOff) && _cursor.isNull(_cursorIndexOfSaved) && _cursor.isNull(_cursorIndexOfSavedAt) && _cursor.isNull(_cursorIndexOfShareableLink) && _cursor.isNull(_cursorIndexOfShippingPrice) && _cursor.isNull(_cursorIndexOfShowBumpedStatus) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfSubmitted) && _cursor.isNull(_cursorIndexOfSyncDate) && _cursor.isNull(_cursorIndexOfTemperatureLevel) && _cursor.isNull(_cursorIndexOfTemperatureRating) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTitlePrefixTag) && _cursor.isNull(_cursorIndexOfTrackingPixelUrl) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfVisitUri)) {
                _tmpThread = null;
              } else {
                _tmpThread = new ThreadEntity();
                _tmpThread.id = _cursor.getLong(_cursorIndexOfId);
                _tmpThread.mainGroupId = _cursor.getLong(_cursorIndexOfMainGroupId);
                _tmpThread.merchantId = _cursor.getLong(_cursorIndexOfMerchantId);
                _tmpThread.type = _cursor.getLong(_cursorIndexOfType);
                _tmpThread.userId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmp;
                // Booleans come back from their stored 1 or 0 with a != 0 test. NULL reads as 0
                // through getInt and so becomes false.
                _tmp = _cursor.getInt(_cursorIndexOfIsShippingFree);
                _tmpThread.isShippingFree = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCanVote);
                _tmpThread.canVote = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfClearance);
                _tmpThread.clearance = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpThread.code = null;
                } else {
                  _tmpThread.code = _cursor.getString(_cursorIndexOfCode);
                }
                // Counts such as commentCount are read with getInt, while dates and ids use
                // getLong, matching the field types on ThreadEntity.
                _tmpThread.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                if (_cursor.isNull(_cursorIndexOfDealUri)) {
                  _tmpThread.dealUri = null;
                } else {
                  _tmpThread.dealUri = _cursor.getString(_cursorIndexOfDealUri);
                }
                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                  _tmpThread.discount = null;
                } else {
                  _tmpThread.discount = _cursor.getString(_cursorIndexOfDiscount);
                }
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDisplayPriceAsFree);
                _tmpThread.displayPriceAsFree = _tmp_3 != 0;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfDisplayUpdatePending);
                _tmpThread.displayUpdatePending = _tmp_4 != 0;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfEditable);
                _tmpThread.editable = _tmp_5 != 0;
                _tmpThread.eventCount = _cursor.getInt(_cursorIndexOfEventCount);
                _tmpThread.expirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfExpired);
                _tmpThread.expired = _tmp_6 != 0;
                _tmpThread.featured = _cursor.getLong(_cursorIndexOfFeatured);
                _tmpThread.feedItemDate = _cursor.getLong(_cursorIndexOfFeedItemDate);
                _tmpThread.groupCount = _cursor.getInt(_cursorIndexOfGroupCount);
                if (_cursor.isNull(_cursorIndexOfGroupDisplaySummary)) {
                  _tmpThread.groupDisplaySummary = null;
                } else {
                  _tmpThread.groupDisplaySummary = _cursor.getString(_cursorIndexOfGroupDisplaySummary);
                }
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfHasSuggestedKeywords);
                _tmpThread.hasSuggestedKeywords = _tmp_7 != 0;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfHasSuggestionCards);
                _tmpThread.hasSuggestionCards = _tmp_8 != 0;
                _tmpThread.hotDate = _cursor.getLong(_cursorIndexOfHotDate);
                if (_cursor.isNull(_cursorIndexOfIconDetailUrl)) {
                  _tmpThread.iconDetailUrl = null;
                } else {
                  _tmpThread.iconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl);
                }
                if (_cursor.isNull(_cursorIndexOfIconListUrl)) {
                  _tmpThread.iconListUrl = null;
                } else {
                  _tmpThread.iconListUrl = _cursor.getString(_cursorIndexOfIconListUrl);
                }
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsFreeShippingVoucher);
                _tmpThread.isFreeShippingVoucher = _tmp_9 != 0;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpThread.isHot = _tmp_10 != 0;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsNsfw);
                _tmpThread.isNsfw = _tmp_11 != 0;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsSuperHot);
                _tmpThread.isSuperHot = _tmp_12 != 0;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsTrending);
                _tmpThread.isTrending = _tmp_13 != 0;
                _tmpThread.lastCommented = _cursor.getLong(_cursorIndexOfLastCommented);
                if (_cursor.isNull(_cursorIndexOfLinkUri)) {
                  _tmpThread.linkUri = null;
                } else {
                  _tmpThread.linkUri = _cursor.getString(_cursorIndexOfLinkUri);
                }
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfLocal);
                _tmpThread.local = _tmp_14 != 0;
                if (_cursor.isNull(_cursorIndexOfNextBestPrice)) {
                  _tmpThread.nextBestPrice = null;
                } else {
                  _tmpThread.nextBestPrice = _cursor.getString(_cursorIndexOfNextBestPrice);
                }
                if (_cursor.isNull(_cursorIndexOfOrigin)) {
                  _tmpThread.origin = null;
                } else {
                  _tmpThread.origin = _cursor.getString(_cursorIndexOfOrigin);
                }
                if (_cursor.isNull(_cursorIndexOfPercentageOff)) {
                  _tmpThread.percentageOff = null;
                } else {
                  _tmpThread.percentageOff = _cursor.getString(_cursorIndexOfPercentageOff);
                }
                _tmpThread.previousVote = _cursor.getInt(_cursorIndexOfPreviousVote);
                if (_cursor.isNull(_cursorIndexOfPrice)) {
                  _tmpThread.price = null;
                } else {
                  _tmpThread.price = _cursor.getString(_cursorIndexOfPrice);
                }
                if (_cursor.isNull(_cursorIndexOfPriceDiscount)) {
                  _tmpThread.priceDiscount = null;
                } else {
                  _tmpThread.priceDiscount = _cursor.getString(_cursorIndexOfPriceDiscount);
                }
                if (_cursor.isNull(_cursorIndexOfPriceOff)) {
                  _tmpThread.priceOff = null;
                } else {
                  _tmpThread.priceOff = _cursor.getString(_cursorIndexOfPriceOff);
                }
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfSaved);
                _tmpThread.saved = _tmp_15 != 0;
                _tmpThread.savedAt = _cursor.getLong(_cursorIndexOfSavedAt);
                if (_cursor.isNull(_cursorIndexOfShareableLink)) {
                  _tmpThread.shareableLink = null;
                } else {
                  _tmpThread.shareableLink = _cursor.getString(_cursorIndexOfShareableLink);
                }
                if (_cursor.isNull(_cursorIndexOfShippingPrice)) {
                  _tmpThread.shippingPrice = null;
                } else {
                  _tmpThread.shippingPrice = _cursor.getString(_cursorIndexOfShippingPrice);
                }
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfShowBumpedStatus);
                _tmpThread.showBumpedStatus = _tmp_16 != 0;
                _tmpThread.startDate = _cursor.getLong(_cursorIndexOfStartDate);
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmpThread.status = null;
                } else {
                  _tmpThread.status = _cursor.getString(_cursorIndexOfStatus);
                }
                _tmpThread.submitted = _cursor.getLong(_cursorIndexOfSubmitted);
                _tmpThread.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                if (_cursor.isNull(_cursorIndexOfTemperatureLevel)) {
                  _tmpThread.temperatureLevel = null;
                } else {
                  _tmpThread.temperatureLevel = _cursor.getString(_cursorIndexOfTemperatureLevel);
                }
                _tmpThread.temperatureRating = _cursor.getInt(_cursorIndexOfTemperatureRating);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpThread.title = null;
                } else {
                  _tmpThread.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfTitlePrefixTag)) {
                  _tmpThread.titlePrefixTag = null;
                } else {
                  _tmpThread.titlePrefixTag = _cursor.getString(_cursorIndexOfTitlePrefixTag);
                }
                if (_cursor.isNull(_cursorIndexOfTrackingPixelUrl)) {
                  _tmpThread.trackingPixelUrl = null;
                } else {
                  _tmpThread.trackingPixelUrl = _cursor.getString(_cursorIndexOfTrackingPixelUrl);
                }
                _tmpThread.updated = _cursor.getLong(_cursorIndexOfUpdated);
                if (_cursor.isNull(_cursorIndexOfVisitUri)) {
                  _tmpThread.visitUri = null;
                } else {
                  _tmpThread.visitUri = _cursor.getString(_cursorIndexOfVisitUri);
                }
              }
              // The user and merchant are looked up by the row's thread user id and merchant id in
              // the maps filled before this loop. No further query runs per row.
              final CriteriaGroupRelation _tmpUser;
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserId);
              _tmpUser = _collectionUser.get(_tmpKey_2);
              final MerchantDetails _tmpMerchant;
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfMerchantId);
              _tmpMerchant = _collectionMerchant.get(_tmpKey_3);
              // Each relation carries the list entry, the thread, and the user and merchant found
              // for it. The last two may be null when no matching row exists.
              _result.add(new ThreadListRelation(_tmpCriteriaThreadList,_tmpThread,_tmpUser,_tmpMerchant));
            }
            // Marking the read-only transaction successful lets endTransaction commit it instead
            // of rolling it back. No data changes either way.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, including when mapping a row
            // throws.
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // Releases the pooled query once the callable object is collected, since each emission of
      // the Flow reuses the same bound statement until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Updates existing users rows, matched by id, in one transaction through
  // userUpdateAdapter.handleMultiple. A user with no row is not inserted. An empty list runs no
  // statement but still opens and commits an empty transaction.
  @Override
  public Object insertThreads(final List<CriteriaGroupRelation> users,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          userUpdateAdapter.handleMultiple(users);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs AppHelpers.clearCriteria for the hash in one suspending transaction. It hands the helper
  // this DAO and the order, pinned-thread and list-banner DAOs. If the helper throws, every change
  // it made through them is rolled back together.
  @Override
  public Object deleteListByCriteriaHash(final String criteriaHash, final UserDao threadListOrderDao,
      final ReadHistoryDao pinnedThreadDao, final AbstractListDao sponsoredThreadDao,
      final CriteriaListBannerDao listBannerDao, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return AppHelpers.clearCriteria(ThreadCriteriaDaoImpl.this, criteriaHash, threadListOrderDao, pinnedThreadDao,
            listBannerDao, __cont);
      }
    }, $completion);
  }

  // Hands the whole snapshot to AppHelpers.replaceThreadList inside one suspending transaction, so
  // all the writes the helper makes through the DAOs it receives commit together or not at all.
  // The snapshot covers the list order, thread ids, list and pinned rows, threads, users, groups,
  // merchants, banners, price comparison data, destinations, exploration data, criteria, and the
  // search and click records.
  @Override
  public Object upsertSnapshot(final String criteriaHash, final String listKey, final boolean refresh,
      final SortOrder sortOrder, final Integer totalCount, final ThreadListDao threadListDao,
      final UserDao threadListOrderDao, final ReadHistoryDao pinnedThreadDao,
      final AbstractListDao sponsoredThreadDao, final CriteriaListBannerDao listBannerDao,
      final FeedBatchDao bannerDao, final SingleLookupDao priceComparisonTitleDao, final HashQueryDao priceComparisonProductDao,
      final SearchHistoryDao searchHistoryDao, final SyncDao searchDisplayDao,
      final ItemDao clickEventDao, final CriteriaThreadListOrderEntity threadListOrder,
      final List<Long> threadIds, final List<CriteriaThreadListEntity> criteriaThreadLists,
      final List<CriteriaPinnedThreadEntity> pinnedThreads, final List<? extends ThreadEntity> threads,
      final List<CriteriaGroupRelation> users, final List<? extends GroupListEntity> groups,
      final List<? extends ThreadCriterionEntity> threadGroups, final List<? extends MerchantDetails> merchants,
      final List<CriteriaListBannerEntity> listBanners, final List<BannerEntity> banners,
      final List<PriceComparisonTitleEntity> priceComparisonTitles,
      final List<PriceComparisonProductEntity> priceComparisonProducts,
      final List<? extends Destination2> destinations, final List<? extends DestinationUrlEntity> destinationUrls,
      final List<? extends ExplorationDefinitionEntity> explorationDefinitions, final List<? extends TopDisplayEntity> topDisplays,
      final List<CriteriaEntity> criteria, final SearchHistoryItemEntity searchHistoryItem,
      final SearchDisplayEntity searchDisplay, final OcularOnClickEventEntity clickEvent,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Arguments are passed by position. Keep their order in step with the helper's parameter
        // list whenever either one changes, since several neighbouring parameters share a type and
        // a swap would still compile.
        return AppHelpers.replaceThreadList(ThreadCriteriaDaoImpl.this, criteriaHash, listKey, refresh, sortOrder,
            totalCount, threadListDao, threadListOrderDao, pinnedThreadDao, listBannerDao, searchHistoryDao,
            searchDisplayDao, clickEventDao,
            threadListOrder, threadIds, criteriaThreadLists, pinnedThreads, threads, users, groups, threadGroups,
            merchants, listBanners, banners, priceComparisonTitles, priceComparisonProducts, destinations,
            destinationUrls, explorationDefinitions, topDisplays, criteria, searchDisplay, searchHistoryItem,
            clickEvent, __cont);
      }
    }, $completion);
  }

  // Blocking call that counts the list rows for one hash. count() on the thread id column skips
  // NULL values. A null hash binds NULL, matches no row and yields 0.
  @Override
  public int countByHash(final String hash) {
    final String _sql = "\n"
        + "            SELECT count(criteria_thread_list_thread_id) FROM criteria_thread_list\n"
        + "            WHERE criteria_thread_list_criteria_hash = ?\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row even when nothing matches, so moveToFirst normally
      // succeeds and the value there is 0 for an empty list. The else branch covers a cursor with
      // no rows at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same join, pin exclusion and relation loading as observeByHash, but in ascending sort value
  // order. For sort values "a", "b" and "c", this Flow emits a, b, c, while observeByHash emits c,
  // b, a.
  @Override
  public Flow<List<ThreadListRelation>> observeListByHash(final String hash) {
    final String _sql = "\n"
        + "            SELECT *\n"
        + "            FROM criteria_thread_list\n"
        + "            INNER JOIN threads\n"
        + "                ON criteria_thread_list_thread_id = threads_id\n"
        + "            WHERE criteria_thread_list_criteria_hash = ?\n"
        + "                AND criteria_thread_list_thread_id NOT IN (\n"
        + "                    SELECT criteria_pinned_thread_thread_id\n"
        + "                    FROM criteria_pinned_thread\n"
        + "                    WHERE criteria_pinned_thread_criteria_hash = ?\n"
        + "                )\n"
        + "            ORDER BY criteria_thread_list_sort_value ASC\n"
        + "        ";
    // Two arguments, both filled with the same hash: one for the list rows, one for the pinned
    // subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    // Re-runs on any change to users, merchants, criteria_thread_list, threads or
    // criteria_pinned_thread. An insert through pinnedThreadInsertAdapter therefore removes that
    // thread from the next emission.
    return CoroutinesRoom.createFlow(database, true, new String[]{"users","merchants","criteria_thread_list","threads","criteria_pinned_thread"}, new Callable<List<ThreadListRelation>>() {
      @Override
      public List<ThreadListRelation> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_criteria_hash");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_thread_id");
            final int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_sort_value");
            final int _cursorIndexOfDisplayDateInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_display_date_in_milliseconds");
            final int _cursorIndexOfThreadUtm = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_thread_utm");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfMainGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_main_group_id");
            final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_merchant_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_type");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_user_id");
            final int _cursorIndexOfIsShippingFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_shipping_free");
            final int _cursorIndexOfCanVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_can_vote");
            final int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_clearance");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_code");
            final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_comment_count");
            final int _cursorIndexOfDealUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_deal_uri");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_discount");
            final int _cursorIndexOfDisplayPriceAsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_price_as_free");
            final int _cursorIndexOfDisplayUpdatePending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_update_pending");
            final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_editable");
            final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_event_count");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expiration_date");
            final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expired");
            final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_featured");
            final int _cursorIndexOfFeedItemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_feed_item_date");
            final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_count");
            final int _cursorIndexOfGroupDisplaySummary = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_display_summary");
            final int _cursorIndexOfHasSuggestedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggested_keywords");
            final int _cursorIndexOfHasSuggestionCards = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggestion_cards");
            final int _cursorIndexOfHotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_hot_date");
            final int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_detail_url");
            final int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_list_url");
            final int _cursorIndexOfIsFreeShippingVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_free_shipping_voucher");
            final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_hot");
            final int _cursorIndexOfIsNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_nsfw");
            final int _cursorIndexOfIsSuperHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_super_hot");
            final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_trending");
            final int _cursorIndexOfLastCommented = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_last_commented");
            final int _cursorIndexOfLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_link_uri");
            final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_local");
            final int _cursorIndexOfNextBestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_next_best_price");
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_origin");
            final int _cursorIndexOfPercentageOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_percentage_off");
            final int _cursorIndexOfPreviousVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_previous_vote");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price");
            final int _cursorIndexOfPriceDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_discount");
            final int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_off");
            final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved");
            final int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved_at");
            final int _cursorIndexOfShareableLink = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shareable_link");
            final int _cursorIndexOfShippingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shipping_price");
            final int _cursorIndexOfShowBumpedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_show_bumped_status");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_start_date");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_status");
            final int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_submitted");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_sync_date");
            final int _cursorIndexOfTemperatureLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_level");
            final int _cursorIndexOfTemperatureRating = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_rating");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title");
            final int _cursorIndexOfTitlePrefixTag = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title_prefix_tag");
            final int _cursorIndexOfTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_tracking_pixel_url");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_updated");
            final int _cursorIndexOfVisitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_visit_uri");
            // Map keys collect the distinct user and merchant ids of all rows before any relation
            // is loaded, so each relation table is queried once per run, or once per chunk of 999
            // keys.
            final HashMap<Long, CriteriaGroupRelation> _collectionUser = new HashMap<Long, CriteriaGroupRelation>();
            final HashMap<Long, MerchantDetails> _collectionMerchant = new HashMap<Long, MerchantDetails>();
            while (_cursor.moveToNext()) {
              _collectionUser.put(_cursor.getLong(_cursorIndexOfUserId), null);
              _collectionMerchant.put(_cursor.getLong(_cursorIndexOfMerchantId), null);
            }
            // The cursor must go back to before the first row. Otherwise the building loop below
            // would start after the last row and return an empty list.
            _cursor.moveToPosition(-1);
            fetchRelationshipUsers(_collectionUser);
            fetchRelationshipMerchants(_collectionMerchant);
            final List<ThreadListRelation> _result = new ArrayList<ThreadListRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CriteriaThreadListEntity _tmpCriteriaThreadList;
              if (_cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfSortValue) && _cursor.isNull(_cursorIndexOfDisplayDateInMilliseconds) && _cursor.isNull(_cursorIndexOfThreadUtm)) {
                _tmpCriteriaThreadList = null;
              } else {
                final String _tmpCriteriaHash;
                if (_cursor.isNull(_cursorIndexOfCriteriaHash)) {
                  _tmpCriteriaHash = null;
                } else {
                  _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaHash);
                }
                final long _tmpThreadId;
                _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
                final String _tmpSortValue;
                if (_cursor.isNull(_cursorIndexOfSortValue)) {
                  _tmpSortValue = null;
                } else {
                  _tmpSortValue = _cursor.getString(_cursorIndexOfSortValue);
                }
                final long _tmpDisplayDateInMilliseconds;
                _tmpDisplayDateInMilliseconds = _cursor.getLong(_cursorIndexOfDisplayDateInMilliseconds);
                final String _tmpThreadUtm;
                if (_cursor.isNull(_cursorIndexOfThreadUtm)) {
                  _tmpThreadUtm = null;
                } else {
                  _tmpThreadUtm = _cursor.getString(_cursorIndexOfThreadUtm);
                }
                _tmpCriteriaThreadList = new CriteriaThreadListEntity(_tmpCriteriaHash,_tmpThreadId,_tmpSortValue,_tmpDisplayDateInMilliseconds,_tmpThreadUtm);
              }
              final ThreadEntity _tmpThread;
              // A thread entity is built unless all its columns are NULL. Field order here has to
              // follow the column index lookups above, not the INSERT bind order, even though both
              // use the same names.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMainGroupId) && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShippingFree) && _cursor.isNull(_cursorIndexOfCanVote) && _cursor.isNull(_cursorIndexOfClearance) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfDealUri) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfDisplayPriceAsFree) && _cursor.isNull(_cursorIndexOfDisplayUpdatePending) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEventCount) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfExpired) && _cursor.isNull(_cursorIndexOfFeatured) && _cursor.isNull(_cursorIndexOfFeedItemDate) && _cursor.isNull(_cursorIndexOfGroupCount) && _cursor.isNull(_cursorIndexOfGroupDisplaySummary) && _cursor.isNull(_cursorIndexOfHasSuggestedKeywords) && _cursor.isNull(_cursorIndexOfHasSuggestionCards) && _cursor.isNull(_cursorIndexOfHotDate) && _cursor.isNull(_cursorIndexOfIconDetailUrl) && _cursor.isNull(_cursorIndexOfIconListUrl) && _cursor.isNull(_cursorIndexOfIsFreeShippingVoucher) && _cursor.isNull(_cursorIndexOfIsHot) && _cursor.isNull(_cursorIndexOfIsNsfw) && _cursor.isNull(_cursorIndexOfIsSuperHot) && _cursor.isNull(_cursorIndexOfIsTrending) && _cursor.isNull(_cursorIndexOfLastCommented) && _cursor.isNull(_cursorIndexOfLinkUri) && _cursor.isNull(_cursorIndexOfLocal) && _cursor.isNull(_cursorIndexOfNextBestPrice) && _cursor.isNull(_cursorIndexOfOrigin) && _cursor.isNull(_cursorIndexOfPercentageOff) && _cursor.isNull(_cursorIndexOfPreviousVote) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfPriceDiscount) && _cursor.isNull(_cursorIndexOfPriceOff) && _cursor.isNull(_cursorIndexOfSaved) && _cursor.isNull(_cursorIndexOfSavedAt) && _cursor.isNull(_cursorIndexOfShareableLink) && _cursor.isNull(_cursorIndexOfShippingPrice) && _cursor.isNull(_cursorIndexOfShowBumpedStatus) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfSubmitted) && _cursor.isNull(_cursorIndexOfSyncDate) && _cursor.isNull(_cursorIndexOfTemperatureLevel) && _cursor.isNull(_cursorIndexOfTemperatureRating) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTitlePrefixTag) && _cursor.isNull(_cursorIndexOfTrackingPixelUrl) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfVisitUri)) {
                _tmpThread = null;
              } else {
                _tmpThread = new ThreadEntity();
                _tmpThread.id = _cursor.getLong(_cursorIndexOfId);
                _tmpThread.mainGroupId = _cursor.getLong(_cursorIndexOfMainGroupId);
                _tmpThread.merchantId = _cursor.getLong(_cursorIndexOfMerchantId);
                _tmpThread.type = _cursor.getLong(_cursorIndexOfType);
                _tmpThread.userId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShippingFree);
                _tmpThread.isShippingFree = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCanVote);
                _tmpThread.canVote = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfClearance);
                _tmpThread.clearance = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpThread.code = null;
                } else {
                  _tmpThread.code = _cursor.getString(_cursorIndexOfCode);
                }
                _tmpThread.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                if (_cursor.isNull(_cursorIndexOfDealUri)) {
                  _tmpThread.dealUri = null;
                } else {
                  _tmpThread.dealUri = _cursor.getString(_cursorIndexOfDealUri);
                }
                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                  _tmpThread.discount = null;
                } else {
                  _tmpThread.discount = _cursor.getString(_cursorIndexOfDiscount);
                }
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDisplayPriceAsFree);
                _tmpThread.displayPriceAsFree = _tmp_3 != 0;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfDisplayUpdatePending);
                _tmpThread.displayUpdatePending = _tmp_4 != 0;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfEditable);
                _tmpThread.editable = _tmp_5 != 0;
                _tmpThread.eventCount = _cursor.getInt(_cursorIndexOfEventCount);
                _tmpThread.expirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfExpired);
                _tmpThread.expired = _tmp_6 != 0;
                _tmpThread.featured = _cursor.getLong(_cursorIndexOfFeatured);
                _tmpThread.feedItemDate = _cursor.getLong(_cursorIndexOfFeedItemDate);
                _tmpThread.groupCount = _cursor.getInt(_cursorIndexOfGroupCount);
                if (_cursor.isNull(_cursorIndexOfGroupDisplaySummary)) {
                  _tmpThread.groupDisplaySummary = null;
                } else {
                  _tmpThread.groupDisplaySummary = _cursor.getString(_cursorIndexOfGroupDisplaySummary);
                }
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfHasSuggestedKeywords);
                _tmpThread.hasSuggestedKeywords = _tmp_7 != 0;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfHasSuggestionCards);
                _tmpThread.hasSuggestionCards = _tmp_8 != 0;
                _tmpThread.hotDate = _cursor.getLong(_cursorIndexOfHotDate);
                if (_cursor.isNull(_cursorIndexOfIconDetailUrl)) {
                  _tmpThread.iconDetailUrl = null;
                } else {
                  _tmpThread.iconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl);
                }
                if (_cursor.isNull(_cursorIndexOfIconListUrl)) {
                  _tmpThread.iconListUrl = null;
                } else {
                  _tmpThread.iconListUrl = _cursor.getString(_cursorIndexOfIconListUrl);
                }
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsFreeShippingVoucher);
                _tmpThread.isFreeShippingVoucher = _tmp_9 != 0;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsHot);
                _tmpThread.isHot = _tmp_10 != 0;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsNsfw);
                _tmpThread.isNsfw = _tmp_11 != 0;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsSuperHot);
                _tmpThread.isSuperHot = _tmp_12 != 0;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsTrending);
                _tmpThread.isTrending = _tmp_13 != 0;
                _tmpThread.lastCommented = _cursor.getLong(_cursorIndexOfLastCommented);
                if (_cursor.isNull(_cursorIndexOfLinkUri)) {
                  _tmpThread.linkUri = null;
                } else {
                  _tmpThread.linkUri = _cursor.getString(_cursorIndexOfLinkUri);
                }
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfLocal);
                _tmpThread.local = _tmp_14 != 0;
                if (_cursor.isNull(_cursorIndexOfNextBestPrice)) {
                  _tmpThread.nextBestPrice = null;
                } else {
                  _tmpThread.nextBestPrice = _cursor.getString(_cursorIndexOfNextBestPrice);
                }
                if (_cursor.isNull(_cursorIndexOfOrigin)) {
                  _tmpThread.origin = null;
                } else {
                  _tmpThread.origin = _cursor.getString(_cursorIndexOfOrigin);
                }
                if (_cursor.isNull(_cursorIndexOfPercentageOff)) {
                  _tmpThread.percentageOff = null;
                } else {
                  _tmpThread.percentageOff = _cursor.getString(_cursorIndexOfPercentageOff);
                }
                _tmpThread.previousVote = _cursor.getInt(_cursorIndexOfPreviousVote);
                if (_cursor.isNull(_cursorIndexOfPrice)) {
                  _tmpThread.price = null;
                } else {
                  _tmpThread.price = _cursor.getString(_cursorIndexOfPrice);
                }
                if (_cursor.isNull(_cursorIndexOfPriceDiscount)) {
                  _tmpThread.priceDiscount = null;
                } else {
                  _tmpThread.priceDiscount = _cursor.getString(_cursorIndexOfPriceDiscount);
                }
                if (_cursor.isNull(_cursorIndexOfPriceOff)) {
                  _tmpThread.priceOff = null;
                } else {
                  _tmpThread.priceOff = _cursor.getString(_cursorIndexOfPriceOff);
                }
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfSaved);
                _tmpThread.saved = _tmp_15 != 0;
                _tmpThread.savedAt = _cursor.getLong(_cursorIndexOfSavedAt);
                if (_cursor.isNull(_cursorIndexOfShareableLink)) {
                  _tmpThread.shareableLink = null;
                } else {
                  _tmpThread.shareableLink = _cursor.getString(_cursorIndexOfShareableLink);
                }
                if (_cursor.isNull(_cursorIndexOfShippingPrice)) {
                  _tmpThread.shippingPrice = null;
                } else {
                  _tmpThread.shippingPrice = _cursor.getString(_cursorIndexOfShippingPrice);
                }
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfShowBumpedStatus);
                _tmpThread.showBumpedStatus = _tmp_16 != 0;
                _tmpThread.startDate = _cursor.getLong(_cursorIndexOfStartDate);
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmpThread.status = null;
                } else {
                  _tmpThread.status = _cursor.getString(_cursorIndexOfStatus);
                }
                _tmpThread.submitted = _cursor.getLong(_cursorIndexOfSubmitted);
                _tmpThread.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                if (_cursor.isNull(_cursorIndexOfTemperatureLevel)) {
                  _tmpThread.temperatureLevel = null;
                } else {
                  _tmpThread.temperatureLevel = _cursor.getString(_cursorIndexOfTemperatureLevel);
                }
                _tmpThread.temperatureRating = _cursor.getInt(_cursorIndexOfTemperatureRating);
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpThread.title = null;
                } else {
                  _tmpThread.title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfTitlePrefixTag)) {
                  _tmpThread.titlePrefixTag = null;
                } else {
                  _tmpThread.titlePrefixTag = _cursor.getString(_cursorIndexOfTitlePrefixTag);
                }
                if (_cursor.isNull(_cursorIndexOfTrackingPixelUrl)) {
                  _tmpThread.trackingPixelUrl = null;
                } else {
                  _tmpThread.trackingPixelUrl = _cursor.getString(_cursorIndexOfTrackingPixelUrl);
                }
                _tmpThread.updated = _cursor.getLong(_cursorIndexOfUpdated);
                if (_cursor.isNull(_cursorIndexOfVisitUri)) {
                  _tmpThread.visitUri = null;
                } else {
                  _tmpThread.visitUri = _cursor.getString(_cursorIndexOfVisitUri);
                }
              }
              // The relations are resolved from the maps by the same ids that were collected in
              // the first pass, so every lookup hits a key that was queried.
              final CriteriaGroupRelation _tmpUser;
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserId);
              _tmpUser = _collectionUser.get(_tmpKey_2);
              final MerchantDetails _tmpMerchant;
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfMerchantId);
              _tmpMerchant = _collectionMerchant.get(_tmpKey_3);
              _result.add(new ThreadListRelation(_tmpCriteriaThreadList,_tmpThread,_tmpUser,_tmpMerchant));
            }
            // The read-only transaction is committed after the last row is mapped, and the finally
            // blocks then close the cursor and end the transaction.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends until the list row for the given hash and thread id is deleted. It removes that entry
  // only, leaving the thread and its entries under other hashes in place. A null hash binds NULL
  // and deletes nothing.
  @Override
  public Object updateTimestamp(final String hash, final long threadId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByCriteriaAndThreadStatement.acquire();
        int _argIndex = 1;
        if (hash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, hash);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, threadId);
        database.beginTransaction();
        try {
          // The executeUpdateDelete result is not returned. Whether zero or one row went away, the
          // call completes with Unit.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByCriteriaAndThreadStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Inserts or replaces fifteen lists of rows in one transaction on Room's transaction executor.
  // An empty list writes nothing to its table. An exception from any adapter, for example a banner
  // without a displayType, rolls back every insert made before it in this call.
  @Override
  public Object insertAllRows(final List<CriteriaThreadListEntity> criteriaThreadLists,
      final List<CriteriaPinnedThreadEntity> pinnedThreads, final List<? extends ThreadEntity> threads,
      final List<? extends GroupListEntity> groups, final List<? extends ThreadCriterionEntity> threadGroups,
      final List<? extends MerchantDetails> merchants, final List<CriteriaListBannerEntity> listBanners,
      final List<BannerEntity> banners, final List<PriceComparisonTitleEntity> priceComparisonTitles,
      final List<PriceComparisonProductEntity> priceComparisonProducts,
      final List<? extends Destination2> destinations, final List<? extends DestinationUrlEntity> destinationUrls,
      final List<? extends ExplorationDefinitionEntity> explorationDefinitions, final List<? extends TopDisplayEntity> topDisplays,
      final List<CriteriaEntity> criteria, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Tables are written in this fixed order within the open transaction, starting with list
          // and pinned rows and ending with criteria rows. A failing insert stops the sequence at
          // that point.
          criteriaThreadListInsertAdapter.insert(criteriaThreadLists);
          pinnedThreadInsertAdapter.insert(pinnedThreads);
          threadInsertAdapter.insert(threads);
          groupInsertAdapter.insert(groups);
          threadGroupInsertAdapter.insert(threadGroups);
          merchantInsertAdapter.insert(merchants);
          criteriaBannerInsertAdapter.insert(listBanners);
          bannerInsertAdapter.insert(banners);
          priceComparisonTitleInsertAdapter.insert(priceComparisonTitles);
          priceComparisonProductInsertAdapter.insert(priceComparisonProducts);
          destinationInsertAdapter.insert(destinations);
          destinationUrlInsertAdapter.insert(destinationUrls);
          explorationDefinitionInsertAdapter.insert(explorationDefinitions);
          topDisplayInsertAdapter.insert(topDisplays);
          criteriaInsertAdapter.insert(criteria);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Fills the given map in place: each key is a merchant id, and its value becomes the loaded
  // MerchantDetails. Ids with no merchants row keep their null value. An empty map returns at once
  // without a query.
  public final void fetchRelationshipMerchants(final HashMap<Long, MerchantDetails> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound parameters, so large key sets are loaded in chunks of 999
    if (_map.size() > 999) {
      // For example, 2500 keys are split into chunks of 999, 999 and 502, each passed back into
      // this method. Because a chunk holds at most 999 keys, the call takes the single-query path
      // below, and putAll copies its results into the caller's map.
      HashMap<Long, MerchantDetails> _tmpInnerMap = new HashMap<Long, MerchantDetails>(999);
      int _tmpIndex = 0;
      for (Long _mapKey : __mapKeySet) {
        _tmpInnerMap.put(_mapKey, null);
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchRelationshipMerchants(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new HashMap<Long, MerchantDetails>(999);
          _tmpIndex = 0;
        }
      }
      // The last, partial chunk is loaded here. Without this step the final keys, 502 in the
      // example above, would keep null values.
      if (_tmpIndex > 0) {
        fetchRelationshipMerchants(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // One ? placeholder is appended per key. For three keys the statement ends with IN (?,?,?),
    // and the keys are bound in key-set order to indexes 1, 2 and 3.
    _stringBuilder.append("SELECT `merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name` FROM `merchants` WHERE `merchants_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      // A null key is bound as NULL. IN never matches NULL, so such a key keeps a null value.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // This query runs in whatever transaction the caller holds. From the observe methods, that is
    // the read transaction opened around the main query.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "merchants_id");
      // If the result has no merchants_id column, the method returns with the map values left
      // null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_description");
      final int _cursorIndexOfDescriptionWithoutLineBreaks = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_description_without_line_breaks");
      final int _cursorIndexOfExternalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_external_url");
      final int _cursorIndexOfHeroBannerSmartphoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_hero_banner_smartphone_url");
      final int _cursorIndexOfHeroBannerTabletUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_hero_banner_tablet_url");
      final int _cursorIndexOfIconDetailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_icon_detail_uri");
      final int _cursorIndexOfIconListUri = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_icon_list_uri");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_name");
      final int _cursorIndexOfPepperUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_pepper_url");
      final int _cursorIndexOfUrlName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_url_name");
      while (_cursor.moveToNext()) {
        final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only ids present in the map are filled, and each found row replaces the null placeholder
        // under its id.
        if (_map.containsKey(_tmpKey)) {
          // The MerchantDetails is built with its no-argument constructor and public fields. Text
          // columns that are NULL become null fields, and the id is read as a primitive.
          final MerchantDetails _item_1 = new MerchantDetails();
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _item_1.description = null;
          } else {
            _item_1.description = _cursor.getString(_cursorIndexOfDescription);
          }
          if (_cursor.isNull(_cursorIndexOfDescriptionWithoutLineBreaks)) {
            _item_1.descriptionWithoutLineBreaks = null;
          } else {
            _item_1.descriptionWithoutLineBreaks = _cursor.getString(_cursorIndexOfDescriptionWithoutLineBreaks);
          }
          if (_cursor.isNull(_cursorIndexOfExternalUrl)) {
            _item_1.externalUrl = null;
          } else {
            _item_1.externalUrl = _cursor.getString(_cursorIndexOfExternalUrl);
          }
          if (_cursor.isNull(_cursorIndexOfHeroBannerSmartphoneUrl)) {
            _item_1.heroBannerSmartphoneUrl = null;
          } else {
            _item_1.heroBannerSmartphoneUrl = _cursor.getString(_cursorIndexOfHeroBannerSmartphoneUrl);
          }
          if (_cursor.isNull(_cursorIndexOfHeroBannerTabletUrl)) {
            _item_1.heroBannerTabletUrl = null;
          } else {
            _item_1.heroBannerTabletUrl = _cursor.getString(_cursorIndexOfHeroBannerTabletUrl);
          }
          if (_cursor.isNull(_cursorIndexOfIconDetailUri)) {
            _item_1.iconDetailUri = null;
          } else {
            _item_1.iconDetailUri = _cursor.getString(_cursorIndexOfIconDetailUri);
          }
          if (_cursor.isNull(_cursorIndexOfIconListUri)) {
            _item_1.iconListUri = null;
          } else {
            _item_1.iconListUri = _cursor.getString(_cursorIndexOfIconListUri);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item_1.name = null;
          } else {
            _item_1.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfPepperUrl)) {
            _item_1.pepperUrl = null;
          } else {
            _item_1.pepperUrl = _cursor.getString(_cursorIndexOfPepperUrl);
          }
          if (_cursor.isNull(_cursorIndexOfUrlName)) {
            _item_1.urlName = null;
          } else {
            _item_1.urlName = _cursor.getString(_cursorIndexOfUrlName);
          }
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills the given map of user ids in place with CriteriaGroupRelation values read from users.
  // The empty check, the 999-key chunking and the IN clause work as in fetchRelationshipMerchants.
  // Ids without a users row keep null.
  public final void fetchRelationshipUsers(final HashMap<Long, CriteriaGroupRelation> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound parameters, so large key sets are loaded in chunks of 999
    if (_map.size() > 999) {
      // Keys go into chunks of 999. Each chunk is loaded recursively through the single-query path
      // and merged back with putAll. For example, 1000 keys give one chunk of 999 and one of 1.
      HashMap<Long, CriteriaGroupRelation> _tmpInnerMap = new HashMap<Long, CriteriaGroupRelation>(999);
      int _tmpIndex = 0;
      for (Long _mapKey : __mapKeySet) {
        _tmpInnerMap.put(_mapKey, null);
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchRelationshipUsers(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new HashMap<Long, CriteriaGroupRelation>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchRelationshipUsers(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `users_id`,`users_username`,`users_title`,`users_title_style`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url`,`users_user_type_expired_icon_url` FROM `users` WHERE `users_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // The placeholder count equals the key count, so the IN list and the bound values always match
    // one to one.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "users_id");
      // If the result has no users_id column, the method returns with every map value left null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "users_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "users_username");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "users_title");
      final int _cursorIndexOfTitleStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "users_title_style");
      final int _cursorIndexOfFollowable = CursorUtil.getColumnIndexOrThrow(_cursor, "users_followable");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "users_status");
      final int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_icon_list_url");
      final int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_icon_detail_url");
      final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "users_joined");
      final int _cursorIndexOfUserTypeIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_user_type_icon_url");
      final int _cursorIndexOfUserTypeExpiredIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_user_type_expired_icon_url");
      while (_cursor.moveToNext()) {
        final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          // Unlike merchants, a user is built through its full constructor, so all eleven values
          // are read first. Their order in the constructor call must match the constructor's
          // parameters.
          final long _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpUsername = _cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername);
          final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
          // The stored text is converted back through the same mapper whose toStringValue wrote
          // it. The two conversions must stay inverses of each other, or the title style will not
          // survive a round trip.
          final app.feed.model.TitleStyle _tmpTitleStyle = PriceComparisonMappingKt.toPriceComparison(_cursor.isNull(_cursorIndexOfTitleStyle) ? null : _cursor.getString(_cursorIndexOfTitleStyle));
          // followable comes back from its stored 1 or 0 with a != 0 test. A NULL value reads as 0
          // and gives false.
          final boolean _tmpFollowable = _cursor.getInt(_cursorIndexOfFollowable) != 0;
          final String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
          final String _tmpIconListUrl = _cursor.isNull(_cursorIndexOfIconListUrl) ? null : _cursor.getString(_cursorIndexOfIconListUrl);
          final String _tmpIconDetailUrl = _cursor.isNull(_cursorIndexOfIconDetailUrl) ? null : _cursor.getString(_cursorIndexOfIconDetailUrl);
          final long _tmpJoined = _cursor.getLong(_cursorIndexOfJoined);
          final String _tmpUserTypeIconUrl = _cursor.isNull(_cursorIndexOfUserTypeIconUrl) ? null : _cursor.getString(_cursorIndexOfUserTypeIconUrl);
          final String _tmpUserTypeExpiredIconUrl = _cursor.isNull(_cursorIndexOfUserTypeExpiredIconUrl) ? null : _cursor.getString(_cursorIndexOfUserTypeExpiredIconUrl);
          // The put replaces the null placeholder under the user's id. The relation list built
          // later takes this object for every thread row with that user id.
          _map.put(_tmpKey, new CriteriaGroupRelation(_tmpId, _tmpUsername, _tmpTitle, _tmpTitleStyle, _tmpFollowable, _tmpStatus, _tmpIconListUrl, _tmpIconDetailUrl, _tmpJoined, _tmpUserTypeIconUrl, _tmpUserTypeExpiredIconUrl));
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
