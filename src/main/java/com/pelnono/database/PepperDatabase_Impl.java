package com.pelnono.database;

import android.content.Context;
import app.helpers.CommonHelpers;
import app.database.dao.CriteriaDao;
import app.database.dao.DeletionDao;
import app.database.dao.LocationDao;
import app.database.dao.MessageGapDao;
import app.database.dao.ThreadDao;
import app.database.dao.ThreadDao3;
import app.database.dao.UserTypeBannerSink;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import s.a0.h;

/**
 * Holds seven DAO references and builds the open helper for a schema of 68 tables. Each table
 * appears in three places that must stay in step: its CREATE statement in a, its DROP in b, and
 * its expected shape in g or validateSecondaryTables. A table added to only one of these either
 * survives a drop with its old data or fails the shape check on the next open.
 */
public final class PepperDatabase_Impl extends PepperDatabase {

    /**
     * Volatile, so a reference written on one thread is seen by reads on other threads without a
     * lock. The declared type is LocationDao; when tracing its use, go by the type rather than the
     * field name.
     */
    public volatile LocationDao threadDao;

    /**
     * Typed MessageGapDao. As with the other fields here, the declared type decides what callers
     * receive, whatever the field is called. Volatile for cross-thread visibility of the stored
     * reference.
     */
    public volatile MessageGapDao userDao;

    /**
     * Volatile reference typed CriteriaDao. A write from one thread is visible to later reads on
     * another without extra locking.
     */
    public volatile CriteriaDao criteriaDao;

    /**
     * Typed ThreadDao3. Volatile for the same visibility reason as the fields above.
     */
    public volatile ThreadDao3 groupDao;

    /**
     * Typed DeletionDao. Here too, the type, not the name, says what the field holds.
     */
    public volatile DeletionDao smileyDao;

    /**
     * Typed ThreadDao. Volatile, like the rest, so a stored reference is visible across threads.
     */
    public volatile ThreadDao commentDao;

    /**
     * Typed UserTypeBannerSink. Volatile for the same cross-thread visibility.
     */
    public volatile UserTypeBannerSink listBannerDao;

    // Builds the open helper that creates, drops and validates the schema (version 39).
    @Override
    public s.c0.a.c g(h configuration) {
        // The first string after the callback is the same literal that a writes into
        // room_master_table as identity_hash in its last statement. The two must be changed
        // together: a database created by a would otherwise record a hash that differs from the
        // one this helper is built with. The number given to the callback belongs with these
        // strings and with the CREATE and check code below, so change all of them in one step.
        final s.a0.v_2 _openHelper = new s.a0.v_2(configuration, new s.a0.v_2.a(39) {
            // Every statement in a carries IF NOT EXISTS. When a table or index already exists,
            // its statement does nothing, so running this body over a partly built database only
            // adds what is missing. A table that exists with a different shape is not altered
            // here; that difference shows up only when g compares shapes.
            @Override
            public void a(s.c0.a.b db) {
                // Statements are handed over four per writeFourStrings call, in the listed order.
                // Keep every CREATE INDEX after the CREATE TABLE it targets, because SQLite
                // rejects an index on a table that does not exist yet. The grouping into fours has
                // no other meaning: a table and its indexes may be split across two calls, as the
                // comment table and the thread_lists index are.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `actions` (`actions_id` INTEGER NOT NULL, `actions_comment_id` INTEGER NOT NULL, `actions_thread_id` INTEGER NOT NULL, `actions_type_id` INTEGER NOT NULL, `actions_user_id` INTEGER NOT NULL, `actions_force_generic_display` INTEGER NOT NULL, `actions_image_uri` TEXT, `actions_sync_date` INTEGER NOT NULL, `actions_text` TEXT NOT NULL, `actions_updated` INTEGER NOT NULL, `actions_uri` TEXT, PRIMARY KEY(`actions_id`))", "CREATE INDEX IF NOT EXISTS `index_actions_actions_thread_id` ON `actions` (`actions_thread_id`)", "CREATE INDEX IF NOT EXISTS `index_actions_actions_user_id` ON `actions` (`actions_user_id`)", "CREATE TABLE IF NOT EXISTS `activities` (`activities_id` INTEGER NOT NULL, `activities_badge_id` INTEGER NOT NULL, `activities_thread_id` INTEGER NOT NULL, `activities_type_id` INTEGER NOT NULL, `activities_created` INTEGER NOT NULL, `activities_destination_hash` TEXT, `activities_display_type` TEXT, `activities_icon` TEXT, `activities_line1` TEXT, `activities_line2` TEXT, `activities_line3` TEXT, `activities_read` INTEGER NOT NULL, `activities_sync_date` INTEGER NOT NULL, PRIMARY KEY(`activities_id`))");
                // android_template_notification_columns is keyed on unique_id, a TEXT column,
                // rather than on conversation_id, which is declared first. Many rows may therefore
                // share one conversation_id. The additional_info index covers user_id only;
                // lookups by its thread_id have no index.
                CommonHelpers.writeFourStrings(db, "CREATE INDEX IF NOT EXISTS `index_activities_activities_thread_id` ON `activities` (`activities_thread_id`)", "CREATE TABLE IF NOT EXISTS `additional_info` (`additional_info_id` INTEGER NOT NULL, `additional_info_thread_id` INTEGER NOT NULL, `additional_info_user_id` INTEGER NOT NULL, `additional_info_can_edit` INTEGER NOT NULL, `additional_info_can_like` INTEGER NOT NULL, `additional_info_created` INTEGER NOT NULL, `additional_info_liked` INTEGER NOT NULL, `additional_info_likes` INTEGER NOT NULL, `additional_info_status` TEXT NOT NULL, `additional_info_updated` INTEGER NOT NULL, PRIMARY KEY(`additional_info_id`))", "CREATE INDEX IF NOT EXISTS `index_additional_info_additional_info_user_id` ON `additional_info` (`additional_info_user_id`)", "CREATE TABLE IF NOT EXISTS `android_template_notification_columns` (`android_template_notification_columns_conversation_id` INTEGER NOT NULL, `android_template_notification_columns_unique_id` TEXT NOT NULL, `android_template_notification_columns_android_channel` TEXT NOT NULL, `android_template_notification_columns_description` TEXT, `android_template_notification_columns_destination_hash` TEXT, `android_template_notification_columns_display_template` TEXT NOT NULL, `android_template_notification_columns_expire_at` INTEGER NOT NULL, `android_template_notification_columns_image_url` TEXT, `android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read` INTEGER NOT NULL, `android_template_notification_columns_one_line_summary` TEXT, `android_template_notification_columns_push_message_type` TEXT NOT NULL, `android_template_notification_columns_send_date` INTEGER NOT NULL, `android_template_notification_columns_stack_notification_type_caption` TEXT, `android_template_notification_columns_stack_title` TEXT, `android_template_notification_columns_stack_with` TEXT, `android_template_notification_columns_title` TEXT, `android_template_notification_columns_user_activity_to_mark_as_read` INTEGER NOT NULL, `android_template_notification_columns_user_activity_type_id` INTEGER NOT NULL, PRIMARY KEY(`android_template_notification_columns_unique_id`))");
                // banners is keyed on its TEXT hash. Its colour, countdown, frequency and
                // product-count columns are INTEGER without NOT NULL, so a missing value is stored
                // and read back as NULL, which stays distinct from 0. comments gets a single
                // index, on user_id; its thread_id has no index of its own.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `badges` (`badges_id` INTEGER NOT NULL, `badges_description` TEXT, `badges_detail` TEXT, `badges_image_greyscale_uri_large` TEXT, `badges_image_greyscale_uri_small` TEXT, `badges_uri_large_large` TEXT, `badges_uri_large_small` TEXT, `badges_locked_description` TEXT, `badges_name` TEXT, PRIMARY KEY(`badges_id`))", "CREATE TABLE IF NOT EXISTS `banners` (`banners_hash` TEXT NOT NULL, `banners_destination_hash` TEXT, `banners_display_type` TEXT NOT NULL, `banners_background_image_smartphone_url` TEXT, `banners_background_image_tablet_url` TEXT, `banners_foreground_image_smartphone_url` TEXT, `banners_foreground_image_tablet_url` TEXT, `banners_icon_url` TEXT, `banners_background_color` INTEGER, `banners_title` TEXT, `banners_title_color` INTEGER, `banners_countdown_date` INTEGER, `banners_frequency` INTEGER, `banners_ad_unit_id` TEXT, `banners_native_ad_format_id` TEXT, `banners_custom_targeting_values` TEXT, `banners_information_button_destination_hash` TEXT, `banners_price_comparison_title_hash` TEXT, `banners_information_modal_title` TEXT, `banners_information_modal_partner_logo_uri` TEXT, `banners_information_modal_content` TEXT, `banners_banner_shown_tracking_pixel_url` TEXT, `banners_product_count` INTEGER, PRIMARY KEY(`banners_hash`))", "CREATE TABLE IF NOT EXISTS `comments` (`comments_id` INTEGER NOT NULL, `comments_thread_id` INTEGER NOT NULL, `comments_user_id` INTEGER NOT NULL, `comments_can_like` INTEGER NOT NULL, `comments_editable` INTEGER NOT NULL, `comments_flags` INTEGER NOT NULL, `comments_liked` INTEGER NOT NULL, `comments_likes` INTEGER NOT NULL, `comments_origin` TEXT, `comments_permalink` TEXT NOT NULL, `comments_posted` INTEGER NOT NULL, `comments_status` TEXT, `comments_sync_date` INTEGER NOT NULL, `comments_updated` INTEGER NOT NULL, PRIMARY KEY(`comments_id`))", "CREATE INDEX IF NOT EXISTS `index_comments_comments_user_id` ON `comments` (`comments_user_id`)");
                // comment_gaps and comment_lists both use the key (comment_id, list_id), so the
                // same comment may appear once in each list. Their extra indexes begin with
                // list_id, which helps queries that fix list_id. For example, a lookup on list_id
                // and thread_id can use the comment_lists index, while a lookup by comment_id uses
                // the key.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `comment_gaps` (`comment_gaps_comment_id` INTEGER NOT NULL, `comment_gaps_list_id` TEXT NOT NULL, `comment_gaps_thread_id` INTEGER NOT NULL, `comment_gaps_posted` INTEGER NOT NULL, PRIMARY KEY(`comment_gaps_comment_id`, `comment_gaps_list_id`))", "CREATE INDEX IF NOT EXISTS `index_comment_gaps_comment_gaps_list_id_comment_gaps_thread_id_comment_gaps_posted` ON `comment_gaps` (`comment_gaps_list_id`, `comment_gaps_thread_id`, `comment_gaps_posted`)", "CREATE TABLE IF NOT EXISTS `comment_lists` (`comment_lists_comment_id` INTEGER NOT NULL, `comment_lists_list_id` TEXT NOT NULL, `comment_lists_thread_id` INTEGER NOT NULL, PRIMARY KEY(`comment_lists_comment_id`, `comment_lists_list_id`))", "CREATE INDEX IF NOT EXISTS `index_comment_lists_comment_lists_list_id_comment_lists_thread_id` ON `comment_lists` (`comment_lists_list_id`, `comment_lists_thread_id`)");
                // conversation_lists is keyed on (conversation_id, list_id) and has an order
                // column, but no index on it. countries is keyed on its iso text, so two rows may
                // share a name but never a code.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `comment_metadata` (`comment_metadata_id` INTEGER NOT NULL, `comment_metadata_can_report_other` INTEGER NOT NULL, `comment_metadata_can_report_spam` INTEGER NOT NULL, `comment_metadata_reported_other` INTEGER NOT NULL, `comment_metadata_reported_spam` INTEGER NOT NULL, PRIMARY KEY(`comment_metadata_id`))", "CREATE TABLE IF NOT EXISTS `conversation_lists` (`conversation_lists_conversation_id` INTEGER NOT NULL, `conversation_lists_list_id` TEXT NOT NULL, `conversation_lists_flags` INTEGER NOT NULL, `conversation_lists_order` INTEGER NOT NULL, PRIMARY KEY(`conversation_lists_conversation_id`, `conversation_lists_list_id`))", "CREATE TABLE IF NOT EXISTS `conversations` (`conversations_id` INTEGER NOT NULL, `conversations_can_reply` INTEGER NOT NULL, `conversations_count` INTEGER NOT NULL, `conversations_infraction` INTEGER NOT NULL, `conversations_read` INTEGER NOT NULL, `conversations_recent_message` INTEGER NOT NULL, `conversations_sync_date` INTEGER NOT NULL, `conversations_updated` INTEGER NOT NULL, `conversations_with` INTEGER NOT NULL, PRIMARY KEY(`conversations_id`))", "CREATE TABLE IF NOT EXISTS `countries` (`countries_iso` TEXT NOT NULL, `countries_name` TEXT NOT NULL, PRIMARY KEY(`countries_iso`))");
                // country_lists is keyed on country_iso alone, so a country appears at most once
                // whatever its is_top value. Every criteria column except the hash is nullable, so
                // an INTEGER flag there can hold NULL as a third state besides 0 and 1. The two
                // criteria join tables are keyed on (criteria_hash, banner_hash) and
                // (criteria_hash, thread_id).
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `country_lists` (`country_lists_country_iso` TEXT NOT NULL, `country_lists_is_top` INTEGER NOT NULL, `country_lists_order` INTEGER NOT NULL, PRIMARY KEY(`country_lists_country_iso`))", "CREATE TABLE IF NOT EXISTS `criteria` (`criteria_hash` TEXT NOT NULL, `criteria_query` TEXT, `criteria_tab` TEXT, `criteria_group_id` INTEGER, `criteria_merchant_id` INTEGER, `criteria_event_id` INTEGER, `criteria_user_id` INTEGER, `criteria_only_discussions` INTEGER, `criteria_only_feedback` INTEGER, `criteria_only_vouchers` INTEGER, `criteria_only_non_expired` INTEGER, `criteria_only_online` INTEGER, `criteria_location_ids` TEXT, `criteria_show_clearance` INTEGER, `criteria_min_price` INTEGER, `criteria_max_price` INTEGER, `criteria_whereabouts` TEXT, `criteria_unknown_fields` TEXT, PRIMARY KEY(`criteria_hash`))", "CREATE TABLE IF NOT EXISTS `criteria_list_banners` (`criteria_list_banners_criteria_hash` TEXT NOT NULL, `criteria_list_banners_banner_hash` TEXT NOT NULL, `criteria_list_banners_position` INTEGER NOT NULL, `criteria_list_banners_start_time_in_milliseconds` INTEGER, `criteria_list_banners_stop_time_in_milliseconds` INTEGER, `criteria_list_banners_analytics_identifier` TEXT, `criteria_list_banners_can_be_hidden` INTEGER NOT NULL, PRIMARY KEY(`criteria_list_banners_criteria_hash`, `criteria_list_banners_banner_hash`))", "CREATE TABLE IF NOT EXISTS `criteria_pinned_thread` (`criteria_pinned_thread_criteria_hash` TEXT NOT NULL, `criteria_pinned_thread_thread_id` INTEGER NOT NULL, `criteria_pinned_thread_position` INTEGER NOT NULL, `criteria_pinned_thread_display_date_in_milliseconds` INTEGER NOT NULL, `criteria_pinned_thread_title` TEXT NOT NULL, `criteria_pinned_thread_thread_utm` TEXT, PRIMARY KEY(`criteria_pinned_thread_criteria_hash`, `criteria_pinned_thread_thread_id`))");
                // criteria_sponsored_thread is keyed on its own id column alone, not on
                // criteria_hash. A second row with the same id therefore conflicts with the first
                // even when it belongs to another criteria hash. criteria_thread_list declares
                // sort_value with COLLATE UNICODE, so comparisons and ORDER BY on that column use
                // that collation unless a query names another one. The statement fails on a
                // connection where no collation by that name is registered.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `criteria_sponsored_thread` (`criteria_sponsored_thread_criteria_hash` TEXT NOT NULL, `criteria_sponsored_thread_banner_hash` TEXT NOT NULL, `criteria_sponsored_thread_position` INTEGER NOT NULL, `criteria_sponsored_thread_id` TEXT NOT NULL, `criteria_sponsored_thread_ad_unit_id` TEXT NOT NULL, `criteria_sponsored_thread_native_ad_format_id` TEXT NOT NULL, `criteria_sponsored_thread_custom_targeting_values` TEXT, `criteria_sponsored_thread_title` TEXT NOT NULL, `criteria_sponsored_thread_information_button_destination_hash` TEXT NOT NULL, `criteria_sponsored_thread_thread_id` INTEGER, `criteria_sponsored_thread_thread_utm` TEXT, PRIMARY KEY(`criteria_sponsored_thread_id`))", "CREATE TABLE IF NOT EXISTS `criteria_thread_list` (`criteria_thread_list_criteria_hash` TEXT NOT NULL, `criteria_thread_list_thread_id` INTEGER NOT NULL, `criteria_thread_list_sort_value` TEXT NOT NULL COLLATE UNICODE, `criteria_thread_list_display_date_in_milliseconds` INTEGER NOT NULL, `criteria_thread_list_thread_utm` TEXT, PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))", "CREATE TABLE IF NOT EXISTS `criteria_thread_list_order` (`criteria_thread_list_order_criteria_hash` TEXT NOT NULL, `criteria_thread_list_order_sort_order` TEXT NOT NULL, `criteria_thread_list_order_sync_date_in_milliseconds` INTEGER NOT NULL, PRIMARY KEY(`criteria_thread_list_order_criteria_hash`))", "CREATE TABLE IF NOT EXISTS `lorlaza_messages` (`lorlaza_messages_id` TEXT NOT NULL, `lorlaza_messages_content` TEXT NOT NULL, `lorlaza_messages_sort_value` INTEGER NOT NULL, `lorlaza_messages_display_date` INTEGER NOT NULL, PRIMARY KEY(`lorlaza_messages_id`))");
                // destinations is keyed on its TEXT hash, although ten id columns come first. Each
                // of those ids is INTEGER NOT NULL, so every row must carry a value for all of
                // them. destination_urls is keyed on (url, hash) with url first, even though hash
                // is declared first; the key's order, not the column order, sets the positions g
                // expects. events stores each colour twice, as TEXT and as INTEGER, and both forms
                // are NOT NULL.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `destinations` (`destinations_additional_info_id` INTEGER NOT NULL, `destinations_comment_id` INTEGER NOT NULL, `destinations_event_id` INTEGER NOT NULL, `destinations_group_id` INTEGER NOT NULL, `destinations_bririnia_campaign_id` TEXT, `destinations_merchant_id` INTEGER NOT NULL, `destinations_thread_id` INTEGER NOT NULL, `destinations_thread_type_id` INTEGER NOT NULL, `destinations_update_id` INTEGER NOT NULL, `destinations_user_id` INTEGER NOT NULL, `destinations_append_debug_info_to_body` INTEGER NOT NULL, `destinations_body` TEXT, `destinations_canonical_url` TEXT, `destinations_destination_type` TEXT, `destinations_exploration_definition_hash` TEXT, `destinations_field_name` TEXT, `destinations_field_type` TEXT, `destinations_group_name` TEXT, `destinations_hash` TEXT NOT NULL, `destinations_hash_code` TEXT, `destinations_bririnia_campaign_url` TEXT, `destinations_query` TEXT, `destinations_recipient` TEXT, `destinations_section` TEXT, `destinations_subject` TEXT, `destinations_tab` TEXT, `destinations_url` TEXT, `destinations_username` TEXT, `destinations_utm_referrer` TEXT, `destinations_utm_thread_list` TEXT, `destinations_web_view_screen_name` TEXT, `destinations_web_view_title` TEXT, `destinations_web_view_url` TEXT, `destinations_pre_filled_fields_title` TEXT, `destinations_pre_filled_fields_description` TEXT, `destinations_pre_filled_fields_url` TEXT, `destinations_pre_filled_fields_code` TEXT, PRIMARY KEY(`destinations_hash`))", "CREATE TABLE IF NOT EXISTS `destination_urls` (`destination_urls_hash` TEXT NOT NULL, `destination_urls_sync_date` INTEGER NOT NULL, `destination_urls_url` TEXT NOT NULL, PRIMARY KEY(`destination_urls_url`, `destination_urls_hash`))", "CREATE TABLE IF NOT EXISTS `events` (`events_id` INTEGER NOT NULL, `events_background_color` TEXT NOT NULL, `events_background_color_int` INTEGER NOT NULL, `events_dashboard_logos_smartphone_url` TEXT, `events_dashboard_logos_tablet_url` TEXT, `events_description` TEXT, `events_description_without_line_breaks` TEXT, `events_destination_hash` TEXT, `events_foreground_color` TEXT NOT NULL, `events_foreground_color_int` INTEGER NOT NULL, `events_hero_banner_smartphone_url` TEXT, `events_hero_banner_table_url` TEXT, `events_icon_detail_url` TEXT, `events_icon_list_url` TEXT, `events_order_by` INTEGER NOT NULL, `events_pepper_url` TEXT, `events_start_date` INTEGER NOT NULL, `events_title` TEXT NOT NULL, `events_should_be_displayed_as_banner_in_list` INTEGER NOT NULL, PRIMARY KEY(`events_id`))", "CREATE TABLE IF NOT EXISTS `event_statistics` (`event_statistics_id` INTEGER NOT NULL, `event_statistics_active_thread_count` INTEGER NOT NULL, `event_statistics_merchant_count` INTEGER NOT NULL, PRIMARY KEY(`event_statistics_id`))");
                // The group icon columns are named groupsicon_detail_url and groupsicon_list_url,
                // and g expects exactly these names, so renaming them here alone fails the check.
                // group_lists puts query in its three-column key and makes it NOT NULL. Every row
                // must therefore carry a query value, and a group appears once per (list_id,
                // query) pair.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `exploration_definition` (`exploration_definition_hash` TEXT NOT NULL, `exploration_definition_top_display_hash` TEXT NOT NULL, `exploration_definition_criteria_hash` TEXT NOT NULL, `exploration_definition_section` TEXT, PRIMARY KEY(`exploration_definition_hash`))", "CREATE TABLE IF NOT EXISTS `groups` (`groups_id` INTEGER NOT NULL, `groups_active_deal_count` INTEGER NOT NULL, `groups_active_voucher_count` INTEGER NOT NULL, `groups_comment_count` INTEGER NOT NULL, `groups_description` TEXT, `groups_description_without_line_breaks` TEXT, `groups_display_order` INTEGER NOT NULL, `groups_flag` INTEGER NOT NULL, `groups_hero_banner_smartphone_url` TEXT, `groups_hero_banner_tablet_url` TEXT, `groupsicon_detail_url` TEXT, `groupsicon_list_url` TEXT, `groups_default` INTEGER NOT NULL, `groups_title` TEXT NOT NULL, `groups_pepper_url` TEXT, `groups_section_deals` INTEGER NOT NULL, `groups_section_discussions` INTEGER NOT NULL, `groups_sync_date` INTEGER NOT NULL, `groups_thread_count` INTEGER NOT NULL, `groups_thread_type_deal` INTEGER NOT NULL, `groups_thread_type_deal_voucher` INTEGER NOT NULL, `groups_thread_type_discussion_feedback` INTEGER NOT NULL, `groups_thread_type_voucher` INTEGER NOT NULL, PRIMARY KEY(`groups_id`))", "CREATE TABLE IF NOT EXISTS `group_lists` (`group_lists_group_id` INTEGER NOT NULL, `group_lists_list_id` TEXT NOT NULL, `group_lists_order` INTEGER NOT NULL, `group_lists_query` TEXT NOT NULL, PRIMARY KEY(`group_lists_group_id`, `group_lists_list_id`, `group_lists_query`))", "CREATE INDEX IF NOT EXISTS `index_group_lists_group_lists_group_id` ON `group_lists` (`group_lists_group_id`)");
                // keywords is keyed on hash, not on flag, which is declared first. keyword_lists
                // is keyed on (keyword_hash, list_id) and indexed on (list_id, order), so reading
                // one list by order can follow that index without a separate sort. list_banners is
                // keyed on (hash, list_id, query), so one banner may sit in many lists and under
                // many queries.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `keywords` (`keywords_flag` INTEGER NOT NULL, `keywords_hash` TEXT NOT NULL, `keywords_instant_email` INTEGER NOT NULL, `keywords_label` TEXT NOT NULL, `keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`keywords_hash`))", "CREATE TABLE IF NOT EXISTS `keyword_lists` (`keyword_lists_list_id` TEXT NOT NULL, `keyword_lists_keyword_hash` TEXT NOT NULL, `keyword_lists_order` INTEGER NOT NULL, PRIMARY KEY(`keyword_lists_keyword_hash`, `keyword_lists_list_id`))", "CREATE INDEX IF NOT EXISTS `index_keyword_lists_keyword_lists_list_id_keyword_lists_order` ON `keyword_lists` (`keyword_lists_list_id`, `keyword_lists_order`)", "CREATE TABLE IF NOT EXISTS `list_banners` (`list_banners_list_id` TEXT NOT NULL, `list_banners_query` TEXT NOT NULL, `list_banners_position` INTEGER NOT NULL, `list_banners_hash` TEXT NOT NULL, `list_banners_start_time` INTEGER, `list_banners_stop_time` INTEGER, `list_banners_analytics_identifier` TEXT, `list_banners_can_be_hidden` INTEGER NOT NULL, PRIMARY KEY(`list_banners_hash`, `list_banners_list_id`, `list_banners_query`))");
                // list_banners_metadata is keyed on a TEXT id. locations keeps parent_id,
                // children_count and depth as NOT NULL integers, with no index on parent_id.
                // merchant_lists uses the same (id, list_id, query) key shape as group_lists but
                // has no extra index.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `list_banners_metadata` (`list_banners_metadata_id` TEXT NOT NULL, `list_banners_metadata_hidden` INTEGER NOT NULL, `list_banners_metadata_insert_date` INTEGER NOT NULL, PRIMARY KEY(`list_banners_metadata_id`))", "CREATE TABLE IF NOT EXISTS `locations` (`locations_id` INTEGER NOT NULL, `locations_parent_id` INTEGER NOT NULL, `locations_children_count` INTEGER NOT NULL, `locations_depth` INTEGER NOT NULL, `locations_name` TEXT, `locations_order` INTEGER NOT NULL, PRIMARY KEY(`locations_id`))", "CREATE TABLE IF NOT EXISTS `merchants` (`merchants_id` INTEGER NOT NULL, `merchants_description` TEXT, `merchants_description_without_line_breaks` TEXT, `merchants_external_url` TEXT, `merchants_hero_banner_smartphone_url` TEXT, `merchants_hero_banner_tablet_url` TEXT, `merchants_icon_detail_uri` TEXT, `merchants_icon_list_uri` TEXT, `merchants_name` TEXT NOT NULL, `merchants_pepper_url` TEXT, `merchants_url_name` TEXT, PRIMARY KEY(`merchants_id`))", "CREATE TABLE IF NOT EXISTS `merchant_lists` (`merchant_lists_list_id` TEXT NOT NULL, `merchant_lists_merchant_id` INTEGER NOT NULL, `merchant_lists_order` INTEGER NOT NULL, `merchant_lists_query` TEXT NOT NULL, PRIMARY KEY(`merchant_lists_merchant_id`, `merchant_lists_list_id`, `merchant_lists_query`))");
                // merchant_statistics is keyed on (merchant_id, event_id), merchant first, even
                // though event_id is declared first. messages is keyed on (id, buffer_id), so one
                // message id can occur once per buffer_id. notification_payload and
                // ocular_on_click_event are keyed on TEXT ids.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `merchant_statistics` (`merchant_statistics_event_id` INTEGER NOT NULL, `merchant_statistics_merchant_id` INTEGER NOT NULL, `merchant_statistics_active_deal_count` INTEGER NOT NULL, `merchant_statistics_active_thread_count` INTEGER NOT NULL, `merchant_statistics_active_voucher_count` INTEGER NOT NULL, `merchant_statistics_hot_deal_count` INTEGER NOT NULL, `merchant_statistics_hot_thread_count` INTEGER NOT NULL, `merchant_statistics_hot_voucher_count` INTEGER NOT NULL, PRIMARY KEY(`merchant_statistics_merchant_id`, `merchant_statistics_event_id`))", "CREATE TABLE IF NOT EXISTS `messages` (`messages_id` INTEGER NOT NULL, `messages_buffer_id` INTEGER NOT NULL, `messages_conversation_id` INTEGER NOT NULL, `messages_can_reply` INTEGER NOT NULL, `messages_conversation_name` TEXT, `messages_error` TEXT, `messages_flag` INTEGER NOT NULL, `messages_infraction` INTEGER NOT NULL, `messages_read` INTEGER NOT NULL, `messages_recipient` INTEGER NOT NULL, `messages_sender` INTEGER NOT NULL, `messages_sender_connected_user` INTEGER NOT NULL, `messages_sent` INTEGER NOT NULL, `messages_sync_date` INTEGER NOT NULL, PRIMARY KEY(`messages_id`, `messages_buffer_id`))", "CREATE TABLE IF NOT EXISTS `notification_payload` (`notification_payload_notification_payload_id` TEXT NOT NULL, `notification_payload_notification_payload` TEXT NOT NULL, `notification_payload_notification_payload_to_delete_flag` INTEGER NOT NULL, PRIMARY KEY(`notification_payload_notification_payload_id`))", "CREATE TABLE IF NOT EXISTS `ocular_on_click_event` (`ocular_on_click_event_hash` TEXT NOT NULL, `ocular_on_click_event_event_name` TEXT NOT NULL, `ocular_on_click_event_event_data` TEXT NOT NULL, PRIMARY KEY(`ocular_on_click_event_hash`))");
                // pinned_threads is keyed on (thread_id, list_id, query). pinned_threads_metadata
                // is keyed on thread_id alone, so its single hidden flag applies to a thread in
                // every list that pins it. price_comparison_product is keyed on (id, banner_hash),
                // which lets one product id appear under several banners.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `pinned_threads` (`pinned_threads_list_id` TEXT NOT NULL, `pinned_threads_thread_id` INTEGER NOT NULL, `pinned_threads_background_color` TEXT NOT NULL, `pinned_threads_foreground_color` TEXT NOT NULL, `pinned_threads_position` INTEGER NOT NULL, `pinned_threads_title` TEXT NOT NULL, `pinned_threads_query` TEXT NOT NULL, PRIMARY KEY(`pinned_threads_thread_id`, `pinned_threads_list_id`, `pinned_threads_query`))", "CREATE TABLE IF NOT EXISTS `pinned_threads_metadata` (`pinned_threads_metadata_thread_id` INTEGER NOT NULL, `pinned_threads_metadata_hidden` INTEGER NOT NULL, PRIMARY KEY(`pinned_threads_metadata_thread_id`))", "CREATE TABLE IF NOT EXISTS `price_comparison_product` (`price_comparison_product_id` TEXT NOT NULL, `price_comparison_product_banner_hash` TEXT NOT NULL, `price_comparison_product_sort_value` TEXT NOT NULL, `price_comparison_product_text_1` TEXT NOT NULL, `price_comparison_product_text_2` TEXT NOT NULL, `price_comparison_product_text_3` TEXT, `price_comparison_product_smartphone_image_uri` TEXT, `price_comparison_product_tablet_image_uri` TEXT, `price_comparison_product_product_clicked_tracking_pixel_url` TEXT, `price_comparison_product_destination_hash` TEXT NOT NULL, PRIMARY KEY(`price_comparison_product_id`, `price_comparison_product_banner_hash`))", "CREATE TABLE IF NOT EXISTS `price_comparison_title` (`price_comparison_title_hash` TEXT NOT NULL, `price_comparison_title_display_type` TEXT NOT NULL, `price_comparison_title_line_1` TEXT NOT NULL, `price_comparison_title_line_1_bold_start` INTEGER, `price_comparison_title_line_1_bold_length` INTEGER, `price_comparison_title_line_2` TEXT, `price_comparison_title_image_uri` TEXT, PRIMARY KEY(`price_comparison_title_hash`))");
                // rich_content is keyed on (object_id, object_type), so equal ids of different
                // types do not collide. search_list is keyed on (criteria_hash, section_id), so a
                // section appears once for each criteria hash.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `rich_content` (`rich_content_object_id` INTEGER NOT NULL, `rich_content_content` TEXT, `rich_content_object_type` INTEGER NOT NULL, `rich_content_tags_info` TEXT, PRIMARY KEY(`rich_content_object_id`, `rich_content_object_type`))", "CREATE TABLE IF NOT EXISTS `search_history_item` (`search_history_item_id` TEXT NOT NULL, `search_history_item_date_in_millis` INTEGER NOT NULL, `search_history_item_display_hash` TEXT NOT NULL, `search_history_item_destination_hash` TEXT NOT NULL, `search_history_item_on_click_analytics_event` TEXT, PRIMARY KEY(`search_history_item_id`))", "CREATE TABLE IF NOT EXISTS `search_display` (`search_display_hash` TEXT NOT NULL, `search_display_title` TEXT NOT NULL, `search_display_image_url` TEXT, `search_display_template` TEXT NOT NULL, `search_display_image_placeholder_type` TEXT NOT NULL, PRIMARY KEY(`search_display_hash`))", "CREATE TABLE IF NOT EXISTS `search_list` (`search_list_criteria_hash` TEXT NOT NULL, `search_list_section_id` TEXT NOT NULL, `search_list_order` INTEGER NOT NULL, `search_list_sync_date` INTEGER NOT NULL, PRIMARY KEY(`search_list_criteria_hash`, `search_list_section_id`))");
                // The join table has a three-part key of criteria hash, section id and section
                // item id, so one item can sit in many sections and under many hashes. smileys is
                // keyed on name rather than on any numeric column.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `search_section_and_section_items_join` (`search_section_and_section_items_join_criteria_hash` TEXT NOT NULL, `search_section_and_section_items_join_section_id` TEXT NOT NULL, `search_section_and_section_items_join_section_item_id` TEXT NOT NULL, `search_section_and_section_items_join_order` INTEGER NOT NULL, `search_section_and_section_items_join_sync_date` INTEGER NOT NULL, PRIMARY KEY(`search_section_and_section_items_join_criteria_hash`, `search_section_and_section_items_join_section_id`, `search_section_and_section_items_join_section_item_id`))", "CREATE TABLE IF NOT EXISTS `search_section` (`search_section_id` TEXT NOT NULL, `search_section_title` TEXT NOT NULL, `search_section_analytics_id` TEXT NOT NULL, PRIMARY KEY(`search_section_id`))", "CREATE TABLE IF NOT EXISTS `search_section_item` (`search_section_item_id` TEXT NOT NULL, `search_section_item_display_hash` TEXT NOT NULL, `search_section_item_destination_hash` TEXT NOT NULL, `search_section_item_on_click_analytics_event` TEXT, PRIMARY KEY(`search_section_item_id`))", "CREATE TABLE IF NOT EXISTS `smileys` (`smileys_available_in_editor` INTEGER NOT NULL, `smileys_file` TEXT, `smileys_last_updated_at` INTEGER NOT NULL, `smileys_name` TEXT NOT NULL, `smileys_order` INTEGER NOT NULL, `smileys_resources_identifier` INTEGER NOT NULL, `smileys_text` TEXT NOT NULL, PRIMARY KEY(`smileys_name`))");
                // subscribed_keywords is keyed on hash; its id column is NOT NULL but not unique,
                // so two rows may share an id. threads gets two single-column indexes without
                // UNIQUE, on merchant_id and user_id, and they are created in the same call right
                // after the table.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `subscribed_keywords` (`subscribed_keywords_id` INTEGER NOT NULL, `subscribed_keywords_hash` TEXT NOT NULL, `subscribed_keywords_instant_email` INTEGER NOT NULL, `subscribed_keywords_label` TEXT NOT NULL, `subscribed_keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`subscribed_keywords_hash`))", "CREATE TABLE IF NOT EXISTS `threads` (`threads_id` INTEGER NOT NULL, `threads_main_group_id` INTEGER NOT NULL, `threads_merchant_id` INTEGER NOT NULL, `threads_type` INTEGER NOT NULL, `threads_user_id` INTEGER NOT NULL, `threads_is_shipping_free` INTEGER NOT NULL, `threads_can_vote` INTEGER NOT NULL, `threads_clearance` INTEGER NOT NULL, `threads_code` TEXT, `threads_comment_count` INTEGER NOT NULL, `threads_deal_uri` TEXT, `threads_discount` TEXT, `threads_display_price_as_free` INTEGER NOT NULL, `threads_display_update_pending` INTEGER NOT NULL, `threads_editable` INTEGER NOT NULL, `threads_event_count` INTEGER NOT NULL, `threads_expiration_date` INTEGER NOT NULL, `threads_expired` INTEGER NOT NULL, `threads_featured` INTEGER NOT NULL, `threads_feed_item_date` INTEGER NOT NULL, `threads_group_count` INTEGER NOT NULL, `threads_group_display_summary` TEXT, `threads_has_suggested_keywords` INTEGER NOT NULL, `threads_has_suggestion_cards` INTEGER NOT NULL, `threads_hot_date` INTEGER NOT NULL, `threads_icon_detail_url` TEXT, `threads_icon_list_url` TEXT, `threads_is_free_shipping_voucher` INTEGER NOT NULL, `threads_is_hot` INTEGER NOT NULL, `threads_is_nsfw` INTEGER NOT NULL, `threads_is_super_hot` INTEGER NOT NULL, `threads_is_trending` INTEGER NOT NULL, `threads_last_commented` INTEGER NOT NULL, `threads_link_uri` TEXT, `threads_local` INTEGER NOT NULL, `threads_next_best_price` TEXT, `threads_origin` TEXT, `threads_percentage_off` TEXT, `threads_previous_vote` INTEGER NOT NULL, `threads_price` TEXT, `threads_price_discount` TEXT, `threads_price_off` TEXT, `threads_saved` INTEGER NOT NULL, `threads_saved_at` INTEGER NOT NULL, `threads_shareable_link` TEXT, `threads_shipping_price` TEXT, `threads_show_bumped_status` INTEGER NOT NULL, `threads_start_date` INTEGER NOT NULL, `threads_status` TEXT, `threads_submitted` INTEGER NOT NULL, `threads_sync_date` INTEGER NOT NULL, `threads_temperature_level` TEXT, `threads_temperature_rating` INTEGER NOT NULL, `threads_title` TEXT, `threads_title_prefix_tag` TEXT, `threads_tracking_pixel_url` TEXT, `threads_updated` INTEGER NOT NULL, `threads_visit_uri` TEXT, PRIMARY KEY(`threads_id`))", "CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)", "CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)");
                // thread_events is keyed on (thread_id, event_id), thread first, although event_id
                // is declared first. thread_gaps and thread_lists share the key (thread_id,
                // list_id, query). Each has an index on (list_id, query, order), which is also the
                // column order g expects.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `thread_events` (`thread_events_event_id` INTEGER NOT NULL, `thread_events_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_events_thread_id`, `thread_events_event_id`))", "CREATE TABLE IF NOT EXISTS `thread_gaps` (`thread_gaps_list_id` TEXT NOT NULL, `thread_gaps_thread_id` INTEGER NOT NULL, `thread_gaps_order` INTEGER NOT NULL, `thread_gaps_query` TEXT NOT NULL, PRIMARY KEY(`thread_gaps_thread_id`, `thread_gaps_list_id`, `thread_gaps_query`))", "CREATE INDEX IF NOT EXISTS `index_thread_gaps_thread_gaps_list_id_thread_gaps_query_thread_gaps_order` ON `thread_gaps` (`thread_gaps_list_id`, `thread_gaps_query`, `thread_gaps_order`)", "CREATE TABLE IF NOT EXISTS `thread_lists` (`thread_lists_list_id` TEXT NOT NULL, `thread_lists_thread_id` INTEGER NOT NULL, `thread_lists_flags` INTEGER NOT NULL, `thread_lists_order` INTEGER NOT NULL, `thread_lists_query` TEXT NOT NULL, PRIMARY KEY(`thread_lists_thread_id`, `thread_lists_list_id`, `thread_lists_query`))");
                // The thread_lists index opens this call because the previous call ends with its
                // table, so the index still runs after the table. thread_groups and
                // thread_locations are pair tables keyed thread first.
                CommonHelpers.writeFourStrings(db, "CREATE INDEX IF NOT EXISTS `index_thread_lists_thread_lists_list_id_thread_lists_query_thread_lists_order` ON `thread_lists` (`thread_lists_list_id`, `thread_lists_query`, `thread_lists_order`)", "CREATE TABLE IF NOT EXISTS `thread_groups` (`thread_groups_group_id` INTEGER NOT NULL, `thread_groups_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_groups_thread_id`, `thread_groups_group_id`))", "CREATE TABLE IF NOT EXISTS `thread_locations` (`thread_locations_location_id` INTEGER NOT NULL, `thread_locations_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_locations_thread_id`, `thread_locations_location_id`))", "CREATE TABLE IF NOT EXISTS `thread_metadata` (`thread_metadata_id` INTEGER NOT NULL, `thread_metadata_additional_info_count` INTEGER NOT NULL, `thread_metadata_can_add_info` INTEGER NOT NULL, `thread_metadata_can_add_update` INTEGER NOT NULL, `thread_metadata_can_claim_code` INTEGER NOT NULL, `thread_metadata_can_report_duplicate` INTEGER NOT NULL, `thread_metadata_can_report_expired` INTEGER NOT NULL, `thread_metadata_can_report_other` INTEGER NOT NULL, `thread_metadata_can_report_spam` INTEGER NOT NULL, `thread_metadata_can_report_unexpired` INTEGER NOT NULL, `thread_metadata_can_toggle_expiry` INTEGER NOT NULL, `thread_metadata_claimed_code` TEXT, `thread_metadata_dispatched_from` TEXT, `thread_metadata_is_locked` INTEGER NOT NULL, `thread_metadata_location_display` TEXT, `thread_metadata_location_ids` TEXT, `thread_metadata_locations_count` INTEGER NOT NULL, `thread_metadata_must_user_be_logged_in_to_claim_code` INTEGER NOT NULL, `thread_metadata_reported_duplicate` INTEGER NOT NULL, `thread_metadata_reported_expired` INTEGER NOT NULL, `thread_metadata_reported_other` INTEGER NOT NULL, `thread_metadata_reported_spam` INTEGER NOT NULL, `thread_metadata_reported_unexpired` INTEGER NOT NULL, `thread_metadata_should_claim_code_be_displayed` INTEGER NOT NULL, `thread_metadata_subscribable` INTEGER NOT NULL, `thread_metadata_subscribed` INTEGER NOT NULL, `thread_metadata_top_comment_count` INTEGER NOT NULL, `thread_metadata_update_count` INTEGER NOT NULL, PRIMARY KEY(`thread_metadata_id`))");
                // users is the only table with DEFAULT clauses. users_best_badge defaults to -1,
                // and every other NOT NULL column except id and username defaults to 0. g repeats
                // each default as text, "-1" or "0", and the two must stay identical. An insert
                // that leaves those columns out still succeeds, but one that leaves out username
                // fails its NOT NULL. thread_suggestions is keyed on (id, thread_id), so one
                // suggestion id can appear once per thread.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `thread_suggestions` (`thread_suggestions_id` INTEGER NOT NULL, `thread_suggestions_display_thread_id` INTEGER NOT NULL, `thread_suggestions_thread_id` INTEGER NOT NULL, `thread_suggestions_destination_hash` TEXT, `thread_suggestions_display_order` INTEGER NOT NULL, `thread_suggestions_display_type` TEXT, `thread_suggestions_image_url` TEXT, `thread_suggestions_impression_tracking_pixel_url` TEXT, `thread_suggestions_line1` TEXT, `thread_suggestions_line2` TEXT, `thread_suggestions_sync_date` INTEGER NOT NULL, PRIMARY KEY(`thread_suggestions_id`, `thread_suggestions_thread_id`))", "CREATE TABLE IF NOT EXISTS `top_display` (`top_display_hash` TEXT NOT NULL, `top_display_title` TEXT NOT NULL, `top_display_image_url` TEXT, `top_display_template` TEXT NOT NULL, PRIMARY KEY(`top_display_hash`))", "CREATE TABLE IF NOT EXISTS `updates` (`updates_id` INTEGER NOT NULL, `updates_thread_id` INTEGER NOT NULL, `updates_can_edit` INTEGER NOT NULL, `updates_created` INTEGER NOT NULL, `updates_priority_update` INTEGER NOT NULL, `updates_status` TEXT NOT NULL, `updates_top_update` INTEGER NOT NULL, `updates_updated` INTEGER NOT NULL, PRIMARY KEY(`updates_id`))", "CREATE TABLE IF NOT EXISTS `users` (`users_id` INTEGER NOT NULL, `users_best_badge` INTEGER NOT NULL DEFAULT -1, `users_active_thread_count` INTEGER NOT NULL DEFAULT 0, `users_can_ignore` INTEGER NOT NULL DEFAULT 0, `users_comment_count` INTEGER NOT NULL DEFAULT 0, `users_comments_per_day` REAL NOT NULL DEFAULT 0, `users_description` TEXT, `users_flags` INTEGER NOT NULL DEFAULT 0, `users_followable` INTEGER NOT NULL DEFAULT 0, `users_followed` INTEGER NOT NULL DEFAULT 0, `users_has_profile_user_type_banner` INTEGER NOT NULL DEFAULT 0, `users_has_thread_user_type_banner` INTEGER NOT NULL DEFAULT 0, `users_icon_detail_url` TEXT, `users_icon_list_url` TEXT, `users_ignored` INTEGER NOT NULL DEFAULT 0, `users_joined` INTEGER NOT NULL DEFAULT 0, `users_likes_received` INTEGER NOT NULL DEFAULT 0, `users_messageable` INTEGER NOT NULL DEFAULT 0, `users_pepper_url` TEXT, `users_status` TEXT, `users_thread_count` INTEGER NOT NULL DEFAULT 0, `users_title` TEXT, `users_title_style` TEXT, `users_user_type_icon_url` TEXT, `users_user_type_expired_icon_url` TEXT, `users_username` TEXT NOT NULL, PRIMARY KEY(`users_id`))");
                // users_badges is keyed on (user_id, badge_id). user_lists has the three-part key
                // plus an index on user_id, the key's first column. In user_statistics,
                // average_deal_temp and percentage_of_hot_deals are REAL, while hottest_deal_temp
                // is INTEGER.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `users_badges` (`users_badges_badge_id` INTEGER NOT NULL, `users_badges_user_id` INTEGER NOT NULL, `users_badges_current_progress` INTEGER NOT NULL, `users_badges_earned` INTEGER NOT NULL, `users_badges_needed_progress` INTEGER NOT NULL, `users_badges_position` INTEGER NOT NULL, PRIMARY KEY(`users_badges_user_id`, `users_badges_badge_id`))", "CREATE TABLE IF NOT EXISTS `user_lists` (`user_lists_list_id` TEXT NOT NULL, `user_lists_user_id` INTEGER NOT NULL, `user_lists_order` INTEGER NOT NULL, `user_lists_query` TEXT NOT NULL, PRIMARY KEY(`user_lists_user_id`, `user_lists_list_id`, `user_lists_query`))", "CREATE INDEX IF NOT EXISTS `index_user_lists_user_lists_user_id` ON `user_lists` (`user_lists_user_id`)", "CREATE TABLE IF NOT EXISTS `user_statistics` (`user_statistics_id` INTEGER NOT NULL, `user_statistics_average_deal_temp` REAL NOT NULL, `user_statistics_comment_count` INTEGER NOT NULL, `user_statistics_deal_comment_count` INTEGER NOT NULL, `user_statistics_deal_count` INTEGER NOT NULL, `user_statistics_discussion_comment_count` INTEGER NOT NULL, `user_statistics_discussion_count` INTEGER NOT NULL, `user_statistics_follower_count` INTEGER NOT NULL, `user_statistics_hottest_deal_temp` INTEGER NOT NULL, `user_statistics_like_count` INTEGER NOT NULL, `user_statistics_percentage_of_hot_deals` REAL NOT NULL, PRIMARY KEY(`user_statistics_id`))");
                // The last two statements create room_master_table and write its single row.
                // INSERT OR REPLACE with the fixed id 42 overwrites the same row on every run
                // instead of adding another, so this code never leaves more than one row there.
                // The hash written here must equal the first string passed alongside this
                // callback. user_type_banners is keyed on (user_id, banner_type), which allows one
                // banner of each type per user.
                CommonHelpers.writeFourStrings(db, "CREATE TABLE IF NOT EXISTS `users_top_badges` (`users_top_badges_badge_id` INTEGER NOT NULL, `users_top_badges_user_id` INTEGER NOT NULL, `users_top_badges_order` INTEGER NOT NULL, PRIMARY KEY(`users_top_badges_user_id`, `users_top_badges_badge_id`))", "CREATE TABLE IF NOT EXISTS `user_type_banners` (`user_type_banners_user_id` INTEGER NOT NULL, `user_type_banners_background_style` TEXT, `user_type_banners_banner_display_type` TEXT NOT NULL, `user_type_banners_banner_type` INTEGER NOT NULL, `user_type_banners_button_1_text` TEXT, `user_type_banners_button_2_text` TEXT, `user_type_banners_caption` TEXT NOT NULL, `user_type_banners_description` TEXT NOT NULL, `user_type_banners_destination_1` TEXT, `user_type_banners_destination_2` TEXT, `user_type_banners_expanded_by_default` INTEGER NOT NULL, `user_type_banners_icon_url` TEXT NOT NULL, `user_type_banners_title` TEXT NOT NULL, `user_type_banners_tag` TEXT, PRIMARY KEY(`user_type_banners_user_id`, `user_type_banners_banner_type`))", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '393bfcfd8bb2f6ed6ae6cfc09ae7cb3c')");
            }

            // b drops the same 68 tables that a creates, four per call, and then walks the
            // callbacks. room_master_table is not in the list, so its row survives when everything
            // else is dropped. IF EXISTS lets a missing table pass without stopping the sequence.
            // Indexes go away with their tables in SQLite, so none is dropped by name.
            @Override
            public void b(s.c0.a.b db) {
                // A table added to a without a matching DROP here keeps its rows through this
                // method. Keep this list in the same set of names as the CREATE statements: 68
                // drops for 68 tables.
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `actions`", "DROP TABLE IF EXISTS `activities`", "DROP TABLE IF EXISTS `additional_info`", "DROP TABLE IF EXISTS `android_template_notification_columns`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `badges`", "DROP TABLE IF EXISTS `banners`", "DROP TABLE IF EXISTS `comments`", "DROP TABLE IF EXISTS `comment_gaps`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `comment_lists`", "DROP TABLE IF EXISTS `comment_metadata`", "DROP TABLE IF EXISTS `conversation_lists`", "DROP TABLE IF EXISTS `conversations`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `countries`", "DROP TABLE IF EXISTS `country_lists`", "DROP TABLE IF EXISTS `criteria`", "DROP TABLE IF EXISTS `criteria_list_banners`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `criteria_pinned_thread`", "DROP TABLE IF EXISTS `criteria_sponsored_thread`", "DROP TABLE IF EXISTS `criteria_thread_list`", "DROP TABLE IF EXISTS `criteria_thread_list_order`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `lorlaza_messages`", "DROP TABLE IF EXISTS `destinations`", "DROP TABLE IF EXISTS `destination_urls`", "DROP TABLE IF EXISTS `events`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `event_statistics`", "DROP TABLE IF EXISTS `exploration_definition`", "DROP TABLE IF EXISTS `groups`", "DROP TABLE IF EXISTS `group_lists`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `keywords`", "DROP TABLE IF EXISTS `keyword_lists`", "DROP TABLE IF EXISTS `list_banners`", "DROP TABLE IF EXISTS `list_banners_metadata`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `locations`", "DROP TABLE IF EXISTS `merchants`", "DROP TABLE IF EXISTS `merchant_lists`", "DROP TABLE IF EXISTS `merchant_statistics`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `messages`", "DROP TABLE IF EXISTS `notification_payload`", "DROP TABLE IF EXISTS `ocular_on_click_event`", "DROP TABLE IF EXISTS `pinned_threads`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `pinned_threads_metadata`", "DROP TABLE IF EXISTS `price_comparison_product`", "DROP TABLE IF EXISTS `price_comparison_title`", "DROP TABLE IF EXISTS `rich_content`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `search_history_item`", "DROP TABLE IF EXISTS `search_display`", "DROP TABLE IF EXISTS `search_list`", "DROP TABLE IF EXISTS `search_section_and_section_items_join`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `search_section`", "DROP TABLE IF EXISTS `search_section_item`", "DROP TABLE IF EXISTS `smileys`", "DROP TABLE IF EXISTS `subscribed_keywords`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `threads`", "DROP TABLE IF EXISTS `thread_events`", "DROP TABLE IF EXISTS `thread_gaps`", "DROP TABLE IF EXISTS `thread_lists`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `thread_groups`", "DROP TABLE IF EXISTS `thread_locations`", "DROP TABLE IF EXISTS `thread_metadata`", "DROP TABLE IF EXISTS `thread_suggestions`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `top_display`", "DROP TABLE IF EXISTS `updates`", "DROP TABLE IF EXISTS `users`", "DROP TABLE IF EXISTS `users_badges`");
                CommonHelpers.writeFourStrings(db, "DROP TABLE IF EXISTS `user_lists`", "DROP TABLE IF EXISTS `user_statistics`", "DROP TABLE IF EXISTS `users_top_badges`", "DROP TABLE IF EXISTS `user_type_banners`");
                // When h is null, the loop below is skipped and b ends after the drops.
                final List<s.a0.o.b> _callbacks = PepperDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (int i = 0, _size = _callbacks.size(); i < _size; i++) {
                        // Each entry is only tested for null. A null entry throws
                        // NullPointerException here, after every table above has already been
                        // dropped; a non-null entry has nothing called on it. The loop reads h
                        // again on each pass rather than using _callbacks, and it stops at the
                        // size read before the loop started.
                        Objects.requireNonNull(PepperDatabase_Impl.this.h.get(i));
                    }
                }
            }

            // c only walks the callback list and checks each entry for null; it runs no SQL. A
            // null entry throws NullPointerException, and a null h skips the walk.
            @Override
            public void c(s.c0.a.b db) {
                final List<s.a0.o.b> _callbacks = PepperDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (int i = 0, _size = _callbacks.size(); i < _size; i++) {
                        Objects.requireNonNull(PepperDatabase_Impl.this.h.get(i));
                    }
                }
            }

            // d stores the database in a_4, passes it to m, then hands it to every callback in
            // list order. The store comes first, so m and the callbacks already see this database
            // in a_4 if they read that field.
            @Override
            public void d(s.c0.a.b database) {
                // Keep this assignment ahead of the call to m and the callback loop. Moving it
                // later means anything reached from them that reads a_4 sees the previous value.
                PepperDatabase_Impl.this.a_4 = database;
                PepperDatabase_Impl.this.m(database);
                final List<s.a0.o.b> _callbacks = PepperDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (int i = 0, _size = _callbacks.size(); i < _size; i++) {
                        // Callbacks are called in list order, each with the same database. An
                        // exception from one stops the loop, and later callbacks are not called.
                        PepperDatabase_Impl.this.h.get(i).a(database);
                    }
                }
            }

            @Override
            public void f(s.c0.a.b db) {
                s.a0.d0.b.a(db);
            }

            // Builds the expected shape of each table, one by one, in the same order the tables
            // are created in a, and compares it with the shape the message calls Found. The first
            // mismatch returns a failure at once. Only when all 68 tables match does the method
            // return true with a null message.
            @Override
            public s.a0.v_2.b g(s.c0.a.b db) {
                // Every expected column below follows the same rule, which you can check by lining
                // it up with its CREATE statement. The third argument is true exactly where the
                // SQL says NOT NULL. The fourth is the column's 1-based place inside PRIMARY
                // KEY(...), or 0 when the column is not in the key. The fifth is the DEFAULT text,
                // or null when there is none. The last argument is 1 for every column in this
                // file. For actions, actions_id is the whole key, so it gets 1 and the other ten
                // columns get 0. The map's initial capacity is the column count, 11 here; a wrong
                // capacity only changes resizing, not the result.
                final HashMap<String, s.a0.d0.d.a> _columnsActions = new HashMap<String, s.a0.d0.d.a>(11);
                _columnsActions.put("actions_id", new s.a0.d0.d.a("actions_id", "INTEGER", true, 1, null, 1));
                _columnsActions.put("actions_comment_id", new s.a0.d0.d.a("actions_comment_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_thread_id", new s.a0.d0.d.a("actions_thread_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_type_id", new s.a0.d0.d.a("actions_type_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_user_id", new s.a0.d0.d.a("actions_user_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_force_generic_display", new s.a0.d0.d.a("actions_force_generic_display", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_image_uri", new s.a0.d0.d.a("actions_image_uri", "TEXT", false, 0, null, 1));
                _columnsActions.put("actions_sync_date", new s.a0.d0.d.a("actions_sync_date", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_text", new s.a0.d0.d.a("actions_text", "TEXT", true, 0, null, 1));
                _columnsActions.put("actions_updated", new s.a0.d0.d.a("actions_updated", "INTEGER", true, 0, null, 1));
                // Each table's last column is added through putAndCreateSet instead of put. No
                // other line adds it, so deleting this call also drops the column from the
                // expected shape, and the table then no longer matches. The trailing 0 is the same
                // for every table in this file, and none of the CREATE statements in a declares a
                // FOREIGN KEY.
                final HashSet _foreignKeysActions = CommonHelpers.putAndCreateSet(_columnsActions, "actions_uri", new s.a0.d0.d.a("actions_uri", "TEXT", false, 0, null, 1), 0);
                // Each CREATE INDEX on the table has one expected index here: the same name, false
                // because the SQL has no UNIQUE, and the columns listed in the statement's order.
                // The set's capacity equals the index count, 2 for actions. Tables with no index
                // pass an empty set with capacity 0.
                final HashSet<s.a0.d0.d.d_2> _indicesActions = new HashSet<s.a0.d0.d.d_2>(2);
                _indicesActions.add(new s.a0.d0.d.d_2("index_actions_actions_thread_id", false, Arrays.asList(new String[]{"actions_thread_id"})));
                _indicesActions.add(new s.a0.d0.d.d_2("index_actions_actions_user_id", false, Arrays.asList(new String[]{"actions_user_id"})));
                final s.a0.d0.d _infoActions = new s.a0.d0.d("actions", _columnsActions, _foreignKeysActions, _indicesActions);
                final s.a0.d0.d _existingActions = s.a0.d0.d.a(db, "actions");
                // A difference in any column's type, nullability, key position or default, or in
                // any index, makes the two shapes unequal. Validation then stops at this table, so
                // tables later in the method are not compared.
                if (!_infoActions.equals(_existingActions)) {
                    // The message gives the table name, then the entity class in parentheses, then
                    // the expected and found shapes under the "Expected:" and "Found:" labels. The
                    // first argument false marks the result as a failure.
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("actions(com.pelnono.database.entity.ActionEntity).\n Expected:\n", _infoActions, "\n Found:\n", _existingActions));
                }
                // activities has 13 columns, with activities_id as its whole key. Its one index is
                // on thread_id and matches the CREATE INDEX in a by name, non-unique flag and
                // column list.
                final HashMap<String, s.a0.d0.d.a> _columnsActivities = new HashMap<String, s.a0.d0.d.a>(13);
                _columnsActivities.put("activities_id", new s.a0.d0.d.a("activities_id", "INTEGER", true, 1, null, 1));
                _columnsActivities.put("activities_badge_id", new s.a0.d0.d.a("activities_badge_id", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_thread_id", new s.a0.d0.d.a("activities_thread_id", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_type_id", new s.a0.d0.d.a("activities_type_id", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_created", new s.a0.d0.d.a("activities_created", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_destination_hash", new s.a0.d0.d.a("activities_destination_hash", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_display_type", new s.a0.d0.d.a("activities_display_type", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_icon", new s.a0.d0.d.a("activities_icon", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_line1", new s.a0.d0.d.a("activities_line1", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_line2", new s.a0.d0.d.a("activities_line2", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_line3", new s.a0.d0.d.a("activities_line3", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_read", new s.a0.d0.d.a("activities_read", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysActivities = CommonHelpers.putAndCreateSet(_columnsActivities, "activities_sync_date", new s.a0.d0.d.a("activities_sync_date", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesActivities = new HashSet<s.a0.d0.d.d_2>(1);
                _indicesActivities.add(new s.a0.d0.d.d_2("index_activities_activities_thread_id", false, Arrays.asList(new String[]{"activities_thread_id"})));
                final s.a0.d0.d _infoActivities = new s.a0.d0.d("activities", _columnsActivities, _foreignKeysActivities, _indicesActivities);
                final s.a0.d0.d _existingActivities = s.a0.d0.d.a(db, "activities");
                if (!_infoActivities.equals(_existingActivities)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("activities(com.pelnono.database.entity.ActivityEntity).\n Expected:\n", _infoActivities, "\n Found:\n", _existingActivities));
                }
                // additional_info has 10 columns and is keyed on its id. Its one expected index is
                // on user_id, as in the CREATE INDEX. additional_info_status is TEXT NOT NULL, so
                // the third argument there is true.
                final HashMap<String, s.a0.d0.d.a> _columnsAdditionalInfo = new HashMap<String, s.a0.d0.d.a>(10);
                _columnsAdditionalInfo.put("additional_info_id", new s.a0.d0.d.a("additional_info_id", "INTEGER", true, 1, null, 1));
                _columnsAdditionalInfo.put("additional_info_thread_id", new s.a0.d0.d.a("additional_info_thread_id", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_user_id", new s.a0.d0.d.a("additional_info_user_id", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_can_edit", new s.a0.d0.d.a("additional_info_can_edit", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_can_like", new s.a0.d0.d.a("additional_info_can_like", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_created", new s.a0.d0.d.a("additional_info_created", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_liked", new s.a0.d0.d.a("additional_info_liked", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_likes", new s.a0.d0.d.a("additional_info_likes", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_status", new s.a0.d0.d.a("additional_info_status", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysAdditionalInfo = CommonHelpers.putAndCreateSet(_columnsAdditionalInfo, "additional_info_updated", new s.a0.d0.d.a("additional_info_updated", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesAdditionalInfo = new HashSet<s.a0.d0.d.d_2>(1);
                _indicesAdditionalInfo.add(new s.a0.d0.d.d_2("index_additional_info_additional_info_user_id", false, Arrays.asList(new String[]{"additional_info_user_id"})));
                final s.a0.d0.d _infoAdditionalInfo = new s.a0.d0.d("additional_info", _columnsAdditionalInfo, _foreignKeysAdditionalInfo, _indicesAdditionalInfo);
                final s.a0.d0.d _existingAdditionalInfo = s.a0.d0.d.a(db, "additional_info");
                if (!_infoAdditionalInfo.equals(_existingAdditionalInfo)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("additional_info(com.pelnono.database.entity.AdditionalInfoEntity).\n Expected:\n", _infoAdditionalInfo, "\n Found:\n", _existingAdditionalInfo));
                }
                // Capacity 18 matches the 18 columns. unique_id gets key position 1, and
                // conversation_id, declared first, gets 0. The index set is empty, with capacity
                // 0, because a creates no index for this table.
                final HashMap<String, s.a0.d0.d.a> _columnsAndroidTemplateNotificationColumns = new HashMap<String, s.a0.d0.d.a>(18);
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_conversation_id", new s.a0.d0.d.a("android_template_notification_columns_conversation_id", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_unique_id", new s.a0.d0.d.a("android_template_notification_columns_unique_id", "TEXT", true, 1, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_android_channel", new s.a0.d0.d.a("android_template_notification_columns_android_channel", "TEXT", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_description", new s.a0.d0.d.a("android_template_notification_columns_description", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_destination_hash", new s.a0.d0.d.a("android_template_notification_columns_destination_hash", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_display_template", new s.a0.d0.d.a("android_template_notification_columns_display_template", "TEXT", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_expire_at", new s.a0.d0.d.a("android_template_notification_columns_expire_at", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_image_url", new s.a0.d0.d.a("android_template_notification_columns_image_url", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read", new s.a0.d0.d.a("android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_one_line_summary", new s.a0.d0.d.a("android_template_notification_columns_one_line_summary", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_push_message_type", new s.a0.d0.d.a("android_template_notification_columns_push_message_type", "TEXT", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_send_date", new s.a0.d0.d.a("android_template_notification_columns_send_date", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_notification_type_caption", new s.a0.d0.d.a("android_template_notification_columns_stack_notification_type_caption", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_title", new s.a0.d0.d.a("android_template_notification_columns_stack_title", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_with", new s.a0.d0.d.a("android_template_notification_columns_stack_with", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_title", new s.a0.d0.d.a("android_template_notification_columns_title", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_user_activity_to_mark_as_read", new s.a0.d0.d.a("android_template_notification_columns_user_activity_to_mark_as_read", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysAndroidTemplateNotificationColumns = CommonHelpers.putAndCreateSet(_columnsAndroidTemplateNotificationColumns, "android_template_notification_columns_user_activity_type_id", new s.a0.d0.d.a("android_template_notification_columns_user_activity_type_id", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesAndroidTemplateNotificationColumns = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoAndroidTemplateNotificationColumns = new s.a0.d0.d("android_template_notification_columns", _columnsAndroidTemplateNotificationColumns, _foreignKeysAndroidTemplateNotificationColumns, _indicesAndroidTemplateNotificationColumns);
                final s.a0.d0.d _existingAndroidTemplateNotificationColumns = s.a0.d0.d.a(db, "android_template_notification_columns");
                if (!_infoAndroidTemplateNotificationColumns.equals(_existingAndroidTemplateNotificationColumns)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("android_template_notification_columns(com.pelnono.database.entity.AndroidTemplateNotificationEntity).\n Expected:\n", _infoAndroidTemplateNotificationColumns, "\n Found:\n", _existingAndroidTemplateNotificationColumns));
                }
                // badges has 9 columns; only badges_id is NOT NULL, as the key. Every other column
                // is nullable TEXT, so each of them passes false.
                final HashMap<String, s.a0.d0.d.a> _columnsBadges = new HashMap<String, s.a0.d0.d.a>(9);
                _columnsBadges.put("badges_id", new s.a0.d0.d.a("badges_id", "INTEGER", true, 1, null, 1));
                _columnsBadges.put("badges_description", new s.a0.d0.d.a("badges_description", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_detail", new s.a0.d0.d.a("badges_detail", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_image_greyscale_uri_large", new s.a0.d0.d.a("badges_image_greyscale_uri_large", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_image_greyscale_uri_small", new s.a0.d0.d.a("badges_image_greyscale_uri_small", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_uri_large_large", new s.a0.d0.d.a("badges_uri_large_large", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_uri_large_small", new s.a0.d0.d.a("badges_uri_large_small", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_locked_description", new s.a0.d0.d.a("badges_locked_description", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysBadges = CommonHelpers.putAndCreateSet(_columnsBadges, "badges_name", new s.a0.d0.d.a("badges_name", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesBadges = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoBadges = new s.a0.d0.d("badges", _columnsBadges, _foreignKeysBadges, _indicesBadges);
                final s.a0.d0.d _existingBadges = s.a0.d0.d.a(db, "badges");
                if (!_infoBadges.equals(_existingBadges)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("badges(com.pelnono.database.entity.BadgeEntity).\n Expected:\n", _infoBadges, "\n Found:\n", _existingBadges));
                }
                // banners has 23 columns, keyed on the TEXT column banners_hash. The nullable
                // INTEGER columns pass false just like the nullable TEXT ones; type and
                // nullability are checked separately.
                final HashMap<String, s.a0.d0.d.a> _columnsBanners = new HashMap<String, s.a0.d0.d.a>(23);
                _columnsBanners.put("banners_hash", new s.a0.d0.d.a("banners_hash", "TEXT", true, 1, null, 1));
                _columnsBanners.put("banners_destination_hash", new s.a0.d0.d.a("banners_destination_hash", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_display_type", new s.a0.d0.d.a("banners_display_type", "TEXT", true, 0, null, 1));
                _columnsBanners.put("banners_background_image_smartphone_url", new s.a0.d0.d.a("banners_background_image_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_background_image_tablet_url", new s.a0.d0.d.a("banners_background_image_tablet_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_foreground_image_smartphone_url", new s.a0.d0.d.a("banners_foreground_image_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_foreground_image_tablet_url", new s.a0.d0.d.a("banners_foreground_image_tablet_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_icon_url", new s.a0.d0.d.a("banners_icon_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_background_color", new s.a0.d0.d.a("banners_background_color", "INTEGER", false, 0, null, 1));
                _columnsBanners.put("banners_title", new s.a0.d0.d.a("banners_title", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_title_color", new s.a0.d0.d.a("banners_title_color", "INTEGER", false, 0, null, 1));
                _columnsBanners.put("banners_countdown_date", new s.a0.d0.d.a("banners_countdown_date", "INTEGER", false, 0, null, 1));
                _columnsBanners.put("banners_frequency", new s.a0.d0.d.a("banners_frequency", "INTEGER", false, 0, null, 1));
                _columnsBanners.put("banners_ad_unit_id", new s.a0.d0.d.a("banners_ad_unit_id", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_native_ad_format_id", new s.a0.d0.d.a("banners_native_ad_format_id", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_custom_targeting_values", new s.a0.d0.d.a("banners_custom_targeting_values", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_information_button_destination_hash", new s.a0.d0.d.a("banners_information_button_destination_hash", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_price_comparison_title_hash", new s.a0.d0.d.a("banners_price_comparison_title_hash", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_information_modal_title", new s.a0.d0.d.a("banners_information_modal_title", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_information_modal_partner_logo_uri", new s.a0.d0.d.a("banners_information_modal_partner_logo_uri", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_information_modal_content", new s.a0.d0.d.a("banners_information_modal_content", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_banner_shown_tracking_pixel_url", new s.a0.d0.d.a("banners_banner_shown_tracking_pixel_url", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysBanners = CommonHelpers.putAndCreateSet(_columnsBanners, "banners_product_count", new s.a0.d0.d.a("banners_product_count", "INTEGER", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesBanners = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoBanners = new s.a0.d0.d("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
                final s.a0.d0.d _existingBanners = s.a0.d0.d.a(db, "banners");
                if (!_infoBanners.equals(_existingBanners)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("banners(com.pelnono.database.entity.BannerEntity).\n Expected:\n", _infoBanners, "\n Found:\n", _existingBanners));
                }
                // comments has 14 columns keyed on comments_id. Its one index, on user_id, must
                // keep the name index_comments_comments_user_id used in a.
                final HashMap<String, s.a0.d0.d.a> _columnsComments = new HashMap<String, s.a0.d0.d.a>(14);
                _columnsComments.put("comments_id", new s.a0.d0.d.a("comments_id", "INTEGER", true, 1, null, 1));
                _columnsComments.put("comments_thread_id", new s.a0.d0.d.a("comments_thread_id", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_user_id", new s.a0.d0.d.a("comments_user_id", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_can_like", new s.a0.d0.d.a("comments_can_like", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_editable", new s.a0.d0.d.a("comments_editable", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_flags", new s.a0.d0.d.a("comments_flags", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_liked", new s.a0.d0.d.a("comments_liked", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_likes", new s.a0.d0.d.a("comments_likes", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_origin", new s.a0.d0.d.a("comments_origin", "TEXT", false, 0, null, 1));
                _columnsComments.put("comments_permalink", new s.a0.d0.d.a("comments_permalink", "TEXT", true, 0, null, 1));
                _columnsComments.put("comments_posted", new s.a0.d0.d.a("comments_posted", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_status", new s.a0.d0.d.a("comments_status", "TEXT", false, 0, null, 1));
                _columnsComments.put("comments_sync_date", new s.a0.d0.d.a("comments_sync_date", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysComments = CommonHelpers.putAndCreateSet(_columnsComments, "comments_updated", new s.a0.d0.d.a("comments_updated", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesComments = new HashSet<s.a0.d0.d.d_2>(1);
                _indicesComments.add(new s.a0.d0.d.d_2("index_comments_comments_user_id", false, Arrays.asList(new String[]{"comments_user_id"})));
                final s.a0.d0.d _infoComments = new s.a0.d0.d("comments", _columnsComments, _foreignKeysComments, _indicesComments);
                final s.a0.d0.d _existingComments = s.a0.d0.d.a(db, "comments");
                if (!_infoComments.equals(_existingComments)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("comments(com.pelnono.database.entity.CommentEntity).\n Expected:\n", _infoComments, "\n Found:\n", _existingComments));
                }
                // A worked example of key positions: PRIMARY KEY(comment_gaps_comment_id,
                // comment_gaps_list_id) gives comment_id 1 and list_id 2, while thread_id and
                // posted get 0. The three-column index lists list_id, thread_id and posted in that
                // order, the same as the CREATE INDEX.
                final HashMap<String, s.a0.d0.d.a> _columnsCommentGaps = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsCommentGaps.put("comment_gaps_comment_id", new s.a0.d0.d.a("comment_gaps_comment_id", "INTEGER", true, 1, null, 1));
                _columnsCommentGaps.put("comment_gaps_list_id", new s.a0.d0.d.a("comment_gaps_list_id", "TEXT", true, 2, null, 1));
                _columnsCommentGaps.put("comment_gaps_thread_id", new s.a0.d0.d.a("comment_gaps_thread_id", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysCommentGaps = CommonHelpers.putAndCreateSet(_columnsCommentGaps, "comment_gaps_posted", new s.a0.d0.d.a("comment_gaps_posted", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCommentGaps = new HashSet<s.a0.d0.d.d_2>(1);
                _indicesCommentGaps.add(new s.a0.d0.d.d_2("index_comment_gaps_comment_gaps_list_id_comment_gaps_thread_id_comment_gaps_posted", false, Arrays.asList(new String[]{"comment_gaps_list_id", "comment_gaps_thread_id", "comment_gaps_posted"})));
                final s.a0.d0.d _infoCommentGaps = new s.a0.d0.d("comment_gaps", _columnsCommentGaps, _foreignKeysCommentGaps, _indicesCommentGaps);
                final s.a0.d0.d _existingCommentGaps = s.a0.d0.d.a(db, "comment_gaps");
                if (!_infoCommentGaps.equals(_existingCommentGaps)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("comment_gaps(com.pelnono.database.entity.CommentGapEntity).\n Expected:\n", _infoCommentGaps, "\n Found:\n", _existingCommentGaps));
                }
                // comment_lists has 3 columns: comment_id at key position 1, list_id at 2, and
                // thread_id, added last through putAndCreateSet, at 0. The index covers (list_id,
                // thread_id).
                final HashMap<String, s.a0.d0.d.a> _columnsCommentLists = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsCommentLists.put("comment_lists_comment_id", new s.a0.d0.d.a("comment_lists_comment_id", "INTEGER", true, 1, null, 1));
                _columnsCommentLists.put("comment_lists_list_id", new s.a0.d0.d.a("comment_lists_list_id", "TEXT", true, 2, null, 1));
                final HashSet _foreignKeysCommentLists = CommonHelpers.putAndCreateSet(_columnsCommentLists, "comment_lists_thread_id", new s.a0.d0.d.a("comment_lists_thread_id", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCommentLists = new HashSet<s.a0.d0.d.d_2>(1);
                _indicesCommentLists.add(new s.a0.d0.d.d_2("index_comment_lists_comment_lists_list_id_comment_lists_thread_id", false, Arrays.asList(new String[]{"comment_lists_list_id", "comment_lists_thread_id"})));
                final s.a0.d0.d _infoCommentLists = new s.a0.d0.d("comment_lists", _columnsCommentLists, _foreignKeysCommentLists, _indicesCommentLists);
                final s.a0.d0.d _existingCommentLists = s.a0.d0.d.a(db, "comment_lists");
                if (!_infoCommentLists.equals(_existingCommentLists)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("comment_lists(com.pelnono.database.entity.CommentListEntity).\n Expected:\n", _infoCommentLists, "\n Found:\n", _existingCommentLists));
                }
                // comment_metadata has 5 columns, all NOT NULL, keyed on its id. The four report
                // flags carry no default, so every insert must supply them.
                final HashMap<String, s.a0.d0.d.a> _columnsCommentMetadata = new HashMap<String, s.a0.d0.d.a>(5);
                _columnsCommentMetadata.put("comment_metadata_id", new s.a0.d0.d.a("comment_metadata_id", "INTEGER", true, 1, null, 1));
                _columnsCommentMetadata.put("comment_metadata_can_report_other", new s.a0.d0.d.a("comment_metadata_can_report_other", "INTEGER", true, 0, null, 1));
                _columnsCommentMetadata.put("comment_metadata_can_report_spam", new s.a0.d0.d.a("comment_metadata_can_report_spam", "INTEGER", true, 0, null, 1));
                _columnsCommentMetadata.put("comment_metadata_reported_other", new s.a0.d0.d.a("comment_metadata_reported_other", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysCommentMetadata = CommonHelpers.putAndCreateSet(_columnsCommentMetadata, "comment_metadata_reported_spam", new s.a0.d0.d.a("comment_metadata_reported_spam", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCommentMetadata = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoCommentMetadata = new s.a0.d0.d("comment_metadata", _columnsCommentMetadata, _foreignKeysCommentMetadata, _indicesCommentMetadata);
                final s.a0.d0.d _existingCommentMetadata = s.a0.d0.d.a(db, "comment_metadata");
                if (!_infoCommentMetadata.equals(_existingCommentMetadata)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("comment_metadata(com.pelnono.database.entity.CommentMetadataEntity).\n Expected:\n", _infoCommentMetadata, "\n Found:\n", _existingCommentMetadata));
                }
                // conversation_lists: conversation_id at key position 1 and list_id at 2; flags
                // and order are NOT NULL and outside the key. No index is expected.
                final HashMap<String, s.a0.d0.d.a> _columnsConversationLists = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsConversationLists.put("conversation_lists_conversation_id", new s.a0.d0.d.a("conversation_lists_conversation_id", "INTEGER", true, 1, null, 1));
                _columnsConversationLists.put("conversation_lists_list_id", new s.a0.d0.d.a("conversation_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsConversationLists.put("conversation_lists_flags", new s.a0.d0.d.a("conversation_lists_flags", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysConversationLists = CommonHelpers.putAndCreateSet(_columnsConversationLists, "conversation_lists_order", new s.a0.d0.d.a("conversation_lists_order", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesConversationLists = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoConversationLists = new s.a0.d0.d("conversation_lists", _columnsConversationLists, _foreignKeysConversationLists, _indicesConversationLists);
                final s.a0.d0.d _existingConversationLists = s.a0.d0.d.a(db, "conversation_lists");
                if (!_infoConversationLists.equals(_existingConversationLists)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("conversation_lists(com.pelnono.database.entity.ConversationListEntity).\n Expected:\n", _infoConversationLists, "\n Found:\n", _existingConversationLists));
                }
                // conversations has 9 NOT NULL columns, keyed on conversations_id. No index is
                // expected.
                final HashMap<String, s.a0.d0.d.a> _columnsConversations = new HashMap<String, s.a0.d0.d.a>(9);
                _columnsConversations.put("conversations_id", new s.a0.d0.d.a("conversations_id", "INTEGER", true, 1, null, 1));
                _columnsConversations.put("conversations_can_reply", new s.a0.d0.d.a("conversations_can_reply", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_count", new s.a0.d0.d.a("conversations_count", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_infraction", new s.a0.d0.d.a("conversations_infraction", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_read", new s.a0.d0.d.a("conversations_read", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_recent_message", new s.a0.d0.d.a("conversations_recent_message", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_sync_date", new s.a0.d0.d.a("conversations_sync_date", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_updated", new s.a0.d0.d.a("conversations_updated", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysConversations = CommonHelpers.putAndCreateSet(_columnsConversations, "conversations_with", new s.a0.d0.d.a("conversations_with", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesConversations = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoConversations = new s.a0.d0.d("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
                final s.a0.d0.d _existingConversations = s.a0.d0.d.a(db, "conversations");
                if (!_infoConversations.equals(_existingConversations)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("conversations(com.pelnono.database.entity.ConversationEntity).\n Expected:\n", _infoConversations, "\n Found:\n", _existingConversations));
                }
                // Capacity 2: countries_iso is put directly at key position 1, and countries_name
                // enters through putAndCreateSet as the last column.
                final HashMap<String, s.a0.d0.d.a> _columnsCountries = new HashMap<String, s.a0.d0.d.a>(2);
                _columnsCountries.put("countries_iso", new s.a0.d0.d.a("countries_iso", "TEXT", true, 1, null, 1));
                final HashSet _foreignKeysCountries = CommonHelpers.putAndCreateSet(_columnsCountries, "countries_name", new s.a0.d0.d.a("countries_name", "TEXT", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCountries = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoCountries = new s.a0.d0.d("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
                final s.a0.d0.d _existingCountries = s.a0.d0.d.a(db, "countries");
                if (!_infoCountries.equals(_existingCountries)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("countries(com.pelnono.database.entity.CountryEntity).\n Expected:\n", _infoCountries, "\n Found:\n", _existingCountries));
                }
                // country_lists has 3 columns; country_iso alone is the key. is_top and order are
                // NOT NULL and carry no default.
                final HashMap<String, s.a0.d0.d.a> _columnsCountryLists = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsCountryLists.put("country_lists_country_iso", new s.a0.d0.d.a("country_lists_country_iso", "TEXT", true, 1, null, 1));
                _columnsCountryLists.put("country_lists_is_top", new s.a0.d0.d.a("country_lists_is_top", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysCountryLists = CommonHelpers.putAndCreateSet(_columnsCountryLists, "country_lists_order", new s.a0.d0.d.a("country_lists_order", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCountryLists = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoCountryLists = new s.a0.d0.d("country_lists", _columnsCountryLists, _foreignKeysCountryLists, _indicesCountryLists);
                final s.a0.d0.d _existingCountryLists = s.a0.d0.d.a(db, "country_lists");
                if (!_infoCountryLists.equals(_existingCountryLists)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("country_lists(com.pelnono.database.entity.CountryListEntity).\n Expected:\n", _infoCountryLists, "\n Found:\n", _existingCountryLists));
                }
                // criteria has 18 columns. Only criteria_hash passes true, as the NOT NULL key;
                // the 17 filter columns all pass false, matching their lack of NOT NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsCriteria = new HashMap<String, s.a0.d0.d.a>(18);
                _columnsCriteria.put("criteria_hash", new s.a0.d0.d.a("criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteria.put("criteria_query", new s.a0.d0.d.a("criteria_query", "TEXT", false, 0, null, 1));
                _columnsCriteria.put("criteria_tab", new s.a0.d0.d.a("criteria_tab", "TEXT", false, 0, null, 1));
                _columnsCriteria.put("criteria_group_id", new s.a0.d0.d.a("criteria_group_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_merchant_id", new s.a0.d0.d.a("criteria_merchant_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_event_id", new s.a0.d0.d.a("criteria_event_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_user_id", new s.a0.d0.d.a("criteria_user_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_only_discussions", new s.a0.d0.d.a("criteria_only_discussions", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_only_feedback", new s.a0.d0.d.a("criteria_only_feedback", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_only_vouchers", new s.a0.d0.d.a("criteria_only_vouchers", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_only_non_expired", new s.a0.d0.d.a("criteria_only_non_expired", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_only_online", new s.a0.d0.d.a("criteria_only_online", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_location_ids", new s.a0.d0.d.a("criteria_location_ids", "TEXT", false, 0, null, 1));
                _columnsCriteria.put("criteria_show_clearance", new s.a0.d0.d.a("criteria_show_clearance", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_min_price", new s.a0.d0.d.a("criteria_min_price", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_max_price", new s.a0.d0.d.a("criteria_max_price", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_whereabouts", new s.a0.d0.d.a("criteria_whereabouts", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysCriteria = CommonHelpers.putAndCreateSet(_columnsCriteria, "criteria_unknown_fields", new s.a0.d0.d.a("criteria_unknown_fields", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCriteria = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoCriteria = new s.a0.d0.d("criteria", _columnsCriteria, _foreignKeysCriteria, _indicesCriteria);
                final s.a0.d0.d _existingCriteria = s.a0.d0.d.a(db, "criteria");
                if (!_infoCriteria.equals(_existingCriteria)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("criteria(com.pelnono.database.entity.CriteriaEntity).\n Expected:\n", _infoCriteria, "\n Found:\n", _existingCriteria));
                }
                // criteria_list_banners: criteria_hash at key position 1 and banner_hash at 2. The
                // start and stop times are nullable INTEGER, while can_be_hidden is NOT NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsCriteriaListBanners = new HashMap<String, s.a0.d0.d.a>(7);
                _columnsCriteriaListBanners.put("criteria_list_banners_criteria_hash", new s.a0.d0.d.a("criteria_list_banners_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_banner_hash", new s.a0.d0.d.a("criteria_list_banners_banner_hash", "TEXT", true, 2, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_position", new s.a0.d0.d.a("criteria_list_banners_position", "INTEGER", true, 0, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_start_time_in_milliseconds", new s.a0.d0.d.a("criteria_list_banners_start_time_in_milliseconds", "INTEGER", false, 0, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_stop_time_in_milliseconds", new s.a0.d0.d.a("criteria_list_banners_stop_time_in_milliseconds", "INTEGER", false, 0, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_analytics_identifier", new s.a0.d0.d.a("criteria_list_banners_analytics_identifier", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysCriteriaListBanners = CommonHelpers.putAndCreateSet(_columnsCriteriaListBanners, "criteria_list_banners_can_be_hidden", new s.a0.d0.d.a("criteria_list_banners_can_be_hidden", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCriteriaListBanners = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoCriteriaListBanners = new s.a0.d0.d("criteria_list_banners", _columnsCriteriaListBanners, _foreignKeysCriteriaListBanners, _indicesCriteriaListBanners);
                final s.a0.d0.d _existingCriteriaListBanners = s.a0.d0.d.a(db, "criteria_list_banners");
                if (!_infoCriteriaListBanners.equals(_existingCriteriaListBanners)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("criteria_list_banners(com.pelnono.database.entity.CriteriaListBannerEntity).\n Expected:\n", _infoCriteriaListBanners, "\n Found:\n", _existingCriteriaListBanners));
                }
                // criteria_pinned_thread: criteria_hash at 1 and thread_id at 2.
                // display_date_in_milliseconds and title are NOT NULL, and thread_utm is nullable.
                final HashMap<String, s.a0.d0.d.a> _columnsCriteriaPinnedThread = new HashMap<String, s.a0.d0.d.a>(6);
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_criteria_hash", new s.a0.d0.d.a("criteria_pinned_thread_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_thread_id", new s.a0.d0.d.a("criteria_pinned_thread_thread_id", "INTEGER", true, 2, null, 1));
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_position", new s.a0.d0.d.a("criteria_pinned_thread_position", "INTEGER", true, 0, null, 1));
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_display_date_in_milliseconds", new s.a0.d0.d.a("criteria_pinned_thread_display_date_in_milliseconds", "INTEGER", true, 0, null, 1));
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_title", new s.a0.d0.d.a("criteria_pinned_thread_title", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysCriteriaPinnedThread = CommonHelpers.putAndCreateSet(_columnsCriteriaPinnedThread, "criteria_pinned_thread_thread_utm", new s.a0.d0.d.a("criteria_pinned_thread_thread_utm", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCriteriaPinnedThread = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoCriteriaPinnedThread = new s.a0.d0.d("criteria_pinned_thread", _columnsCriteriaPinnedThread, _foreignKeysCriteriaPinnedThread, _indicesCriteriaPinnedThread);
                final s.a0.d0.d _existingCriteriaPinnedThread = s.a0.d0.d.a(db, "criteria_pinned_thread");
                if (!_infoCriteriaPinnedThread.equals(_existingCriteriaPinnedThread)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("criteria_pinned_thread(com.pelnono.database.entity.CriteriaPinnedThreadEntity).\n Expected:\n", _infoCriteriaPinnedThread, "\n Found:\n", _existingCriteriaPinnedThread));
                }
                // Here the key is criteria_sponsored_thread_id alone, at position 1 a few lines
                // down, while criteria_hash and banner_hash both pass 0. Capacity 11 matches the
                // column count.
                final HashMap<String, s.a0.d0.d.a> _columnsCriteriaSponsoredThread = new HashMap<String, s.a0.d0.d.a>(11);
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_criteria_hash", new s.a0.d0.d.a("criteria_sponsored_thread_criteria_hash", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_banner_hash", new s.a0.d0.d.a("criteria_sponsored_thread_banner_hash", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_position", new s.a0.d0.d.a("criteria_sponsored_thread_position", "INTEGER", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_id", new s.a0.d0.d.a("criteria_sponsored_thread_id", "TEXT", true, 1, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_ad_unit_id", new s.a0.d0.d.a("criteria_sponsored_thread_ad_unit_id", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_native_ad_format_id", new s.a0.d0.d.a("criteria_sponsored_thread_native_ad_format_id", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_custom_targeting_values", new s.a0.d0.d.a("criteria_sponsored_thread_custom_targeting_values", "TEXT", false, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_title", new s.a0.d0.d.a("criteria_sponsored_thread_title", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_information_button_destination_hash", new s.a0.d0.d.a("criteria_sponsored_thread_information_button_destination_hash", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_thread_id", new s.a0.d0.d.a("criteria_sponsored_thread_thread_id", "INTEGER", false, 0, null, 1));
                final HashSet _foreignKeysCriteriaSponsoredThread = CommonHelpers.putAndCreateSet(_columnsCriteriaSponsoredThread, "criteria_sponsored_thread_thread_utm", new s.a0.d0.d.a("criteria_sponsored_thread_thread_utm", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCriteriaSponsoredThread = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoCriteriaSponsoredThread = new s.a0.d0.d("criteria_sponsored_thread", _columnsCriteriaSponsoredThread, _foreignKeysCriteriaSponsoredThread, _indicesCriteriaSponsoredThread);
                final s.a0.d0.d _existingCriteriaSponsoredThread = s.a0.d0.d.a(db, "criteria_sponsored_thread");
                if (!_infoCriteriaSponsoredThread.equals(_existingCriteriaSponsoredThread)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("criteria_sponsored_thread(com.pelnono.database.entity.CriteriaSponsoredThreadEntity).\n Expected:\n", _infoCriteriaSponsoredThread, "\n Found:\n", _existingCriteriaSponsoredThread));
                }
                // criteria_thread_list: criteria_hash at key position 1 and thread_id at 2.
                // sort_value is TEXT NOT NULL here, whereas lorlaza_messages keeps its sort value
                // as INTEGER.
                final HashMap<String, s.a0.d0.d.a> _columnsCriteriaThreadList = new HashMap<String, s.a0.d0.d.a>(5);
                _columnsCriteriaThreadList.put("criteria_thread_list_criteria_hash", new s.a0.d0.d.a("criteria_thread_list_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteriaThreadList.put("criteria_thread_list_thread_id", new s.a0.d0.d.a("criteria_thread_list_thread_id", "INTEGER", true, 2, null, 1));
                // The COLLATE UNICODE from the CREATE statement has no argument in this expected
                // column. Only name, type, NOT NULL, key position and default appear in these
                // arguments.
                _columnsCriteriaThreadList.put("criteria_thread_list_sort_value", new s.a0.d0.d.a("criteria_thread_list_sort_value", "TEXT", true, 0, null, 1));
                _columnsCriteriaThreadList.put("criteria_thread_list_display_date_in_milliseconds", new s.a0.d0.d.a("criteria_thread_list_display_date_in_milliseconds", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysCriteriaThreadList = CommonHelpers.putAndCreateSet(_columnsCriteriaThreadList, "criteria_thread_list_thread_utm", new s.a0.d0.d.a("criteria_thread_list_thread_utm", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCriteriaThreadList = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoCriteriaThreadList = new s.a0.d0.d("criteria_thread_list", _columnsCriteriaThreadList, _foreignKeysCriteriaThreadList, _indicesCriteriaThreadList);
                final s.a0.d0.d _existingCriteriaThreadList = s.a0.d0.d.a(db, "criteria_thread_list");
                if (!_infoCriteriaThreadList.equals(_existingCriteriaThreadList)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("criteria_thread_list(com.pelnono.database.entity.CriteriaThreadListEntity).\n Expected:\n", _infoCriteriaThreadList, "\n Found:\n", _existingCriteriaThreadList));
                }
                // criteria_thread_list_order has 3 columns keyed on criteria_hash alone, so it
                // holds one sort order per criteria hash.
                final HashMap<String, s.a0.d0.d.a> _columnsCriteriaThreadListOrder = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsCriteriaThreadListOrder.put("criteria_thread_list_order_criteria_hash", new s.a0.d0.d.a("criteria_thread_list_order_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteriaThreadListOrder.put("criteria_thread_list_order_sort_order", new s.a0.d0.d.a("criteria_thread_list_order_sort_order", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysCriteriaThreadListOrder = CommonHelpers.putAndCreateSet(_columnsCriteriaThreadListOrder, "criteria_thread_list_order_sync_date_in_milliseconds", new s.a0.d0.d.a("criteria_thread_list_order_sync_date_in_milliseconds", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesCriteriaThreadListOrder = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoCriteriaThreadListOrder = new s.a0.d0.d("criteria_thread_list_order", _columnsCriteriaThreadListOrder, _foreignKeysCriteriaThreadListOrder, _indicesCriteriaThreadListOrder);
                final s.a0.d0.d _existingCriteriaThreadListOrder = s.a0.d0.d.a(db, "criteria_thread_list_order");
                if (!_infoCriteriaThreadListOrder.equals(_existingCriteriaThreadListOrder)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("criteria_thread_list_order(com.pelnono.database.entity.CriteriaThreadListOrderEntity).\n Expected:\n", _infoCriteriaThreadListOrder, "\n Found:\n", _existingCriteriaThreadListOrder));
                }
                // lorlaza_messages is keyed on a TEXT id; content, sort_value and display_date are
                // NOT NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsLorlazaMessages = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsLorlazaMessages.put("lorlaza_messages_id", new s.a0.d0.d.a("lorlaza_messages_id", "TEXT", true, 1, null, 1));
                _columnsLorlazaMessages.put("lorlaza_messages_content", new s.a0.d0.d.a("lorlaza_messages_content", "TEXT", true, 0, null, 1));
                _columnsLorlazaMessages.put("lorlaza_messages_sort_value", new s.a0.d0.d.a("lorlaza_messages_sort_value", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysLorlazaMessages = CommonHelpers.putAndCreateSet(_columnsLorlazaMessages, "lorlaza_messages_display_date", new s.a0.d0.d.a("lorlaza_messages_display_date", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesLorlazaMessages = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoLorlazaMessages = new s.a0.d0.d("lorlaza_messages", _columnsLorlazaMessages, _foreignKeysLorlazaMessages, _indicesLorlazaMessages);
                final s.a0.d0.d _existingLorlazaMessages = s.a0.d0.d.a(db, "lorlaza_messages");
                if (!_infoLorlazaMessages.equals(_existingLorlazaMessages)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("lorlaza_messages(com.pelnono.database.entity.LorlazaMessageEntity).\n Expected:\n", _infoLorlazaMessages, "\n Found:\n", _existingLorlazaMessages));
                }
                // destinations has 37 columns. Its key, destinations_hash, sits in the middle of
                // the map with position 1; the order of puts into a map does not set key order,
                // only the fourth argument does.
                final HashMap<String, s.a0.d0.d.a> _columnsDestinations = new HashMap<String, s.a0.d0.d.a>(37);
                _columnsDestinations.put("destinations_additional_info_id", new s.a0.d0.d.a("destinations_additional_info_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_comment_id", new s.a0.d0.d.a("destinations_comment_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_event_id", new s.a0.d0.d.a("destinations_event_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_group_id", new s.a0.d0.d.a("destinations_group_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_bririnia_campaign_id", new s.a0.d0.d.a("destinations_bririnia_campaign_id", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_merchant_id", new s.a0.d0.d.a("destinations_merchant_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_thread_id", new s.a0.d0.d.a("destinations_thread_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_thread_type_id", new s.a0.d0.d.a("destinations_thread_type_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_update_id", new s.a0.d0.d.a("destinations_update_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_user_id", new s.a0.d0.d.a("destinations_user_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_append_debug_info_to_body", new s.a0.d0.d.a("destinations_append_debug_info_to_body", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_body", new s.a0.d0.d.a("destinations_body", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_canonical_url", new s.a0.d0.d.a("destinations_canonical_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_destination_type", new s.a0.d0.d.a("destinations_destination_type", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_exploration_definition_hash", new s.a0.d0.d.a("destinations_exploration_definition_hash", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_field_name", new s.a0.d0.d.a("destinations_field_name", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_field_type", new s.a0.d0.d.a("destinations_field_type", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_group_name", new s.a0.d0.d.a("destinations_group_name", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_hash", new s.a0.d0.d.a("destinations_hash", "TEXT", true, 1, null, 1));
                _columnsDestinations.put("destinations_hash_code", new s.a0.d0.d.a("destinations_hash_code", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_bririnia_campaign_url", new s.a0.d0.d.a("destinations_bririnia_campaign_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_query", new s.a0.d0.d.a("destinations_query", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_recipient", new s.a0.d0.d.a("destinations_recipient", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_section", new s.a0.d0.d.a("destinations_section", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_subject", new s.a0.d0.d.a("destinations_subject", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_tab", new s.a0.d0.d.a("destinations_tab", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_url", new s.a0.d0.d.a("destinations_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_username", new s.a0.d0.d.a("destinations_username", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_utm_referrer", new s.a0.d0.d.a("destinations_utm_referrer", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_utm_thread_list", new s.a0.d0.d.a("destinations_utm_thread_list", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_web_view_screen_name", new s.a0.d0.d.a("destinations_web_view_screen_name", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_web_view_title", new s.a0.d0.d.a("destinations_web_view_title", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_web_view_url", new s.a0.d0.d.a("destinations_web_view_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_pre_filled_fields_title", new s.a0.d0.d.a("destinations_pre_filled_fields_title", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_pre_filled_fields_description", new s.a0.d0.d.a("destinations_pre_filled_fields_description", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_pre_filled_fields_url", new s.a0.d0.d.a("destinations_pre_filled_fields_url", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysDestinations = CommonHelpers.putAndCreateSet(_columnsDestinations, "destinations_pre_filled_fields_code", new s.a0.d0.d.a("destinations_pre_filled_fields_code", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesDestinations = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoDestinations = new s.a0.d0.d("destinations", _columnsDestinations, _foreignKeysDestinations, _indicesDestinations);
                final s.a0.d0.d _existingDestinations = s.a0.d0.d.a(db, "destinations");
                if (!_infoDestinations.equals(_existingDestinations)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("destinations(com.pelnono.database.entity.DestinationEntity).\n Expected:\n", _infoDestinations, "\n Found:\n", _existingDestinations));
                }
                // The key order is (url, hash). destination_urls_hash, put first, gets position 2,
                // and destination_urls_url, added last through putAndCreateSet, gets 1. This shows
                // that the key column can be the one added by the helper.
                final HashMap<String, s.a0.d0.d.a> _columnsDestinationUrls = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsDestinationUrls.put("destination_urls_hash", new s.a0.d0.d.a("destination_urls_hash", "TEXT", true, 2, null, 1));
                _columnsDestinationUrls.put("destination_urls_sync_date", new s.a0.d0.d.a("destination_urls_sync_date", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysDestinationUrls = CommonHelpers.putAndCreateSet(_columnsDestinationUrls, "destination_urls_url", new s.a0.d0.d.a("destination_urls_url", "TEXT", true, 1, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesDestinationUrls = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoDestinationUrls = new s.a0.d0.d("destination_urls", _columnsDestinationUrls, _foreignKeysDestinationUrls, _indicesDestinationUrls);
                final s.a0.d0.d _existingDestinationUrls = s.a0.d0.d.a(db, "destination_urls");
                if (!_infoDestinationUrls.equals(_existingDestinationUrls)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("destination_urls(com.pelnono.database.entity.DestinationUrlEntity).\n Expected:\n", _infoDestinationUrls, "\n Found:\n", _existingDestinationUrls));
                }
                // events has 19 columns keyed on events_id. Both colour pairs, TEXT and INTEGER,
                // pass true for NOT NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsEvents = new HashMap<String, s.a0.d0.d.a>(19);
                _columnsEvents.put("events_id", new s.a0.d0.d.a("events_id", "INTEGER", true, 1, null, 1));
                _columnsEvents.put("events_background_color", new s.a0.d0.d.a("events_background_color", "TEXT", true, 0, null, 1));
                _columnsEvents.put("events_background_color_int", new s.a0.d0.d.a("events_background_color_int", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_dashboard_logos_smartphone_url", new s.a0.d0.d.a("events_dashboard_logos_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_dashboard_logos_tablet_url", new s.a0.d0.d.a("events_dashboard_logos_tablet_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_description", new s.a0.d0.d.a("events_description", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_description_without_line_breaks", new s.a0.d0.d.a("events_description_without_line_breaks", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_destination_hash", new s.a0.d0.d.a("events_destination_hash", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_foreground_color", new s.a0.d0.d.a("events_foreground_color", "TEXT", true, 0, null, 1));
                _columnsEvents.put("events_foreground_color_int", new s.a0.d0.d.a("events_foreground_color_int", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_hero_banner_smartphone_url", new s.a0.d0.d.a("events_hero_banner_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_hero_banner_table_url", new s.a0.d0.d.a("events_hero_banner_table_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_icon_detail_url", new s.a0.d0.d.a("events_icon_detail_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_icon_list_url", new s.a0.d0.d.a("events_icon_list_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_order_by", new s.a0.d0.d.a("events_order_by", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_pepper_url", new s.a0.d0.d.a("events_pepper_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_start_date", new s.a0.d0.d.a("events_start_date", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_title", new s.a0.d0.d.a("events_title", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysEvents = CommonHelpers.putAndCreateSet(_columnsEvents, "events_should_be_displayed_as_banner_in_list", new s.a0.d0.d.a("events_should_be_displayed_as_banner_in_list", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesEvents = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoEvents = new s.a0.d0.d("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                final s.a0.d0.d _existingEvents = s.a0.d0.d.a(db, "events");
                if (!_infoEvents.equals(_existingEvents)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("events(com.pelnono.database.entity.EventEntity).\n Expected:\n", _infoEvents, "\n Found:\n", _existingEvents));
                }
                // event_statistics has 3 NOT NULL columns keyed on its id.
                final HashMap<String, s.a0.d0.d.a> _columnsEventStatistics = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsEventStatistics.put("event_statistics_id", new s.a0.d0.d.a("event_statistics_id", "INTEGER", true, 1, null, 1));
                _columnsEventStatistics.put("event_statistics_active_thread_count", new s.a0.d0.d.a("event_statistics_active_thread_count", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysEventStatistics = CommonHelpers.putAndCreateSet(_columnsEventStatistics, "event_statistics_merchant_count", new s.a0.d0.d.a("event_statistics_merchant_count", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesEventStatistics = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoEventStatistics = new s.a0.d0.d("event_statistics", _columnsEventStatistics, _foreignKeysEventStatistics, _indicesEventStatistics);
                final s.a0.d0.d _existingEventStatistics = s.a0.d0.d.a(db, "event_statistics");
                if (!_infoEventStatistics.equals(_existingEventStatistics)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("event_statistics(com.pelnono.database.entity.EventStatisticEntity).\n Expected:\n", _infoEventStatistics, "\n Found:\n", _existingEventStatistics));
                }
                // exploration_definition: hash at key position 1. top_display_hash and
                // criteria_hash are NOT NULL, and section is nullable.
                final HashMap<String, s.a0.d0.d.a> _columnsExplorationDefinition = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsExplorationDefinition.put("exploration_definition_hash", new s.a0.d0.d.a("exploration_definition_hash", "TEXT", true, 1, null, 1));
                _columnsExplorationDefinition.put("exploration_definition_top_display_hash", new s.a0.d0.d.a("exploration_definition_top_display_hash", "TEXT", true, 0, null, 1));
                _columnsExplorationDefinition.put("exploration_definition_criteria_hash", new s.a0.d0.d.a("exploration_definition_criteria_hash", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysExplorationDefinition = CommonHelpers.putAndCreateSet(_columnsExplorationDefinition, "exploration_definition_section", new s.a0.d0.d.a("exploration_definition_section", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesExplorationDefinition = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoExplorationDefinition = new s.a0.d0.d("exploration_definition", _columnsExplorationDefinition, _foreignKeysExplorationDefinition, _indicesExplorationDefinition);
                final s.a0.d0.d _existingExplorationDefinition = s.a0.d0.d.a(db, "exploration_definition");
                if (!_infoExplorationDefinition.equals(_existingExplorationDefinition)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("exploration_definition(com.pelnono.database.entity.ExplorationDefinitionEntity).\n Expected:\n", _infoExplorationDefinition, "\n Found:\n", _existingExplorationDefinition));
                }
                // groups has 23 columns keyed on groups_id. The two groupsicon names below must
                // match the CREATE statement letter for letter.
                final HashMap<String, s.a0.d0.d.a> _columnsGroups = new HashMap<String, s.a0.d0.d.a>(23);
                _columnsGroups.put("groups_id", new s.a0.d0.d.a("groups_id", "INTEGER", true, 1, null, 1));
                _columnsGroups.put("groups_active_deal_count", new s.a0.d0.d.a("groups_active_deal_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_active_voucher_count", new s.a0.d0.d.a("groups_active_voucher_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_comment_count", new s.a0.d0.d.a("groups_comment_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_description", new s.a0.d0.d.a("groups_description", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_description_without_line_breaks", new s.a0.d0.d.a("groups_description_without_line_breaks", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_display_order", new s.a0.d0.d.a("groups_display_order", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_flag", new s.a0.d0.d.a("groups_flag", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_hero_banner_smartphone_url", new s.a0.d0.d.a("groups_hero_banner_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_hero_banner_tablet_url", new s.a0.d0.d.a("groups_hero_banner_tablet_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groupsicon_detail_url", new s.a0.d0.d.a("groupsicon_detail_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groupsicon_list_url", new s.a0.d0.d.a("groupsicon_list_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_default", new s.a0.d0.d.a("groups_default", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_title", new s.a0.d0.d.a("groups_title", "TEXT", true, 0, null, 1));
                _columnsGroups.put("groups_pepper_url", new s.a0.d0.d.a("groups_pepper_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_section_deals", new s.a0.d0.d.a("groups_section_deals", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_section_discussions", new s.a0.d0.d.a("groups_section_discussions", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_sync_date", new s.a0.d0.d.a("groups_sync_date", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_count", new s.a0.d0.d.a("groups_thread_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_deal", new s.a0.d0.d.a("groups_thread_type_deal", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_deal_voucher", new s.a0.d0.d.a("groups_thread_type_deal_voucher", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_discussion_feedback", new s.a0.d0.d.a("groups_thread_type_discussion_feedback", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysGroups = CommonHelpers.putAndCreateSet(_columnsGroups, "groups_thread_type_voucher", new s.a0.d0.d.a("groups_thread_type_voucher", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesGroups = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoGroups = new s.a0.d0.d("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
                final s.a0.d0.d _existingGroups = s.a0.d0.d.a(db, "groups");
                if (!_infoGroups.equals(_existingGroups)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("groups(com.pelnono.database.entity.GroupEntity).\n Expected:\n", _infoGroups, "\n Found:\n", _existingGroups));
                }
                // group_lists has a three-part key: group_id 1, list_id 2, and query 3, the last
                // entering through putAndCreateSet. The extra index on group_id alone is expected
                // too.
                final HashMap<String, s.a0.d0.d.a> _columnsGroupLists = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsGroupLists.put("group_lists_group_id", new s.a0.d0.d.a("group_lists_group_id", "INTEGER", true, 1, null, 1));
                _columnsGroupLists.put("group_lists_list_id", new s.a0.d0.d.a("group_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsGroupLists.put("group_lists_order", new s.a0.d0.d.a("group_lists_order", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysGroupLists = CommonHelpers.putAndCreateSet(_columnsGroupLists, "group_lists_query", new s.a0.d0.d.a("group_lists_query", "TEXT", true, 3, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesGroupLists = new HashSet<s.a0.d0.d.d_2>(1);
                _indicesGroupLists.add(new s.a0.d0.d.d_2("index_group_lists_group_lists_group_id", false, Arrays.asList(new String[]{"group_lists_group_id"})));
                final s.a0.d0.d _infoGroupLists = new s.a0.d0.d("group_lists", _columnsGroupLists, _foreignKeysGroupLists, _indicesGroupLists);
                final s.a0.d0.d _existingGroupLists = s.a0.d0.d.a(db, "group_lists");
                if (!_infoGroupLists.equals(_existingGroupLists)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("group_lists(com.pelnono.database.entity.GroupListEntity).\n Expected:\n", _infoGroupLists, "\n Found:\n", _existingGroupLists));
                }
                // keywords_flag is put first but gets key position 0. keywords_hash, put second,
                // gets 1, as in PRIMARY KEY(keywords_hash).
                final HashMap<String, s.a0.d0.d.a> _columnsKeywords = new HashMap<String, s.a0.d0.d.a>(5);
                _columnsKeywords.put("keywords_flag", new s.a0.d0.d.a("keywords_flag", "INTEGER", true, 0, null, 1));
                _columnsKeywords.put("keywords_hash", new s.a0.d0.d.a("keywords_hash", "TEXT", true, 1, null, 1));
                _columnsKeywords.put("keywords_instant_email", new s.a0.d0.d.a("keywords_instant_email", "INTEGER", true, 0, null, 1));
                _columnsKeywords.put("keywords_label", new s.a0.d0.d.a("keywords_label", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysKeywords = CommonHelpers.putAndCreateSet(_columnsKeywords, "keywords_temperature", new s.a0.d0.d.a("keywords_temperature", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesKeywords = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoKeywords = new s.a0.d0.d("keywords", _columnsKeywords, _foreignKeysKeywords, _indicesKeywords);
                final s.a0.d0.d _existingKeywords = s.a0.d0.d.a(db, "keywords");
                if (!_infoKeywords.equals(_existingKeywords)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("keywords(com.pelnono.database.entity.KeywordEntity).\n Expected:\n", _infoKeywords, "\n Found:\n", _existingKeywords));
                }
                // keyword_lists: list_id gets 2 and keyword_hash 1, following PRIMARY
                // KEY(keyword_lists_keyword_hash, keyword_lists_list_id). The index lists list_id
                // before order.
                final HashMap<String, s.a0.d0.d.a> _columnsKeywordLists = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsKeywordLists.put("keyword_lists_list_id", new s.a0.d0.d.a("keyword_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsKeywordLists.put("keyword_lists_keyword_hash", new s.a0.d0.d.a("keyword_lists_keyword_hash", "TEXT", true, 1, null, 1));
                final HashSet _foreignKeysKeywordLists = CommonHelpers.putAndCreateSet(_columnsKeywordLists, "keyword_lists_order", new s.a0.d0.d.a("keyword_lists_order", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesKeywordLists = new HashSet<s.a0.d0.d.d_2>(1);
                _indicesKeywordLists.add(new s.a0.d0.d.d_2("index_keyword_lists_keyword_lists_list_id_keyword_lists_order", false, Arrays.asList(new String[]{"keyword_lists_list_id", "keyword_lists_order"})));
                final s.a0.d0.d _infoKeywordLists = new s.a0.d0.d("keyword_lists", _columnsKeywordLists, _foreignKeysKeywordLists, _indicesKeywordLists);
                final s.a0.d0.d _existingKeywordLists = s.a0.d0.d.a(db, "keyword_lists");
                if (!_infoKeywordLists.equals(_existingKeywordLists)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("keyword_lists(com.pelnono.database.entity.KeywordListEntity).\n Expected:\n", _infoKeywordLists, "\n Found:\n", _existingKeywordLists));
                }
                // list_banners: hash 1, list_id 2, query 3, following PRIMARY KEY(hash, list_id,
                // query) even though the puts run list_id, query, position, hash.
                final HashMap<String, s.a0.d0.d.a> _columnsListBanners = new HashMap<String, s.a0.d0.d.a>(8);
                _columnsListBanners.put("list_banners_list_id", new s.a0.d0.d.a("list_banners_list_id", "TEXT", true, 2, null, 1));
                _columnsListBanners.put("list_banners_query", new s.a0.d0.d.a("list_banners_query", "TEXT", true, 3, null, 1));
                _columnsListBanners.put("list_banners_position", new s.a0.d0.d.a("list_banners_position", "INTEGER", true, 0, null, 1));
                _columnsListBanners.put("list_banners_hash", new s.a0.d0.d.a("list_banners_hash", "TEXT", true, 1, null, 1));
                _columnsListBanners.put("list_banners_start_time", new s.a0.d0.d.a("list_banners_start_time", "INTEGER", false, 0, null, 1));
                _columnsListBanners.put("list_banners_stop_time", new s.a0.d0.d.a("list_banners_stop_time", "INTEGER", false, 0, null, 1));
                _columnsListBanners.put("list_banners_analytics_identifier", new s.a0.d0.d.a("list_banners_analytics_identifier", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysListBanners = CommonHelpers.putAndCreateSet(_columnsListBanners, "list_banners_can_be_hidden", new s.a0.d0.d.a("list_banners_can_be_hidden", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesListBanners = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoListBanners = new s.a0.d0.d("list_banners", _columnsListBanners, _foreignKeysListBanners, _indicesListBanners);
                final s.a0.d0.d _existingListBanners = s.a0.d0.d.a(db, "list_banners");
                if (!_infoListBanners.equals(_existingListBanners)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("list_banners(com.pelnono.database.entity.ListBannerEntity).\n Expected:\n", _infoListBanners, "\n Found:\n", _existingListBanners));
                }
                // list_banners_metadata has 3 columns keyed on a TEXT id; hidden and insert_date
                // are NOT NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsListBannersMetadata = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsListBannersMetadata.put("list_banners_metadata_id", new s.a0.d0.d.a("list_banners_metadata_id", "TEXT", true, 1, null, 1));
                _columnsListBannersMetadata.put("list_banners_metadata_hidden", new s.a0.d0.d.a("list_banners_metadata_hidden", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysListBannersMetadata = CommonHelpers.putAndCreateSet(_columnsListBannersMetadata, "list_banners_metadata_insert_date", new s.a0.d0.d.a("list_banners_metadata_insert_date", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesListBannersMetadata = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoListBannersMetadata = new s.a0.d0.d("list_banners_metadata", _columnsListBannersMetadata, _foreignKeysListBannersMetadata, _indicesListBannersMetadata);
                final s.a0.d0.d _existingListBannersMetadata = s.a0.d0.d.a(db, "list_banners_metadata");
                if (!_infoListBannersMetadata.equals(_existingListBannersMetadata)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("list_banners_metadata(com.pelnono.database.entity.ListBannerMetadataEntity).\n Expected:\n", _infoListBannersMetadata, "\n Found:\n", _existingListBannersMetadata));
                }
                // locations has 6 columns keyed on locations_id. Only locations_name is nullable.
                final HashMap<String, s.a0.d0.d.a> _columnsLocations = new HashMap<String, s.a0.d0.d.a>(6);
                _columnsLocations.put("locations_id", new s.a0.d0.d.a("locations_id", "INTEGER", true, 1, null, 1));
                _columnsLocations.put("locations_parent_id", new s.a0.d0.d.a("locations_parent_id", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("locations_children_count", new s.a0.d0.d.a("locations_children_count", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("locations_depth", new s.a0.d0.d.a("locations_depth", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("locations_name", new s.a0.d0.d.a("locations_name", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysLocations = CommonHelpers.putAndCreateSet(_columnsLocations, "locations_order", new s.a0.d0.d.a("locations_order", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesLocations = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoLocations = new s.a0.d0.d("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
                final s.a0.d0.d _existingLocations = s.a0.d0.d.a(db, "locations");
                if (!_infoLocations.equals(_existingLocations)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("locations(com.pelnono.database.entity.LocationEntity).\n Expected:\n", _infoLocations, "\n Found:\n", _existingLocations));
                }
                // merchants has 11 columns keyed on merchants_id. merchants_name is the only NOT
                // NULL text column.
                final HashMap<String, s.a0.d0.d.a> _columnsMerchants = new HashMap<String, s.a0.d0.d.a>(11);
                _columnsMerchants.put("merchants_id", new s.a0.d0.d.a("merchants_id", "INTEGER", true, 1, null, 1));
                _columnsMerchants.put("merchants_description", new s.a0.d0.d.a("merchants_description", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_description_without_line_breaks", new s.a0.d0.d.a("merchants_description_without_line_breaks", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_external_url", new s.a0.d0.d.a("merchants_external_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_hero_banner_smartphone_url", new s.a0.d0.d.a("merchants_hero_banner_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_hero_banner_tablet_url", new s.a0.d0.d.a("merchants_hero_banner_tablet_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_icon_detail_uri", new s.a0.d0.d.a("merchants_icon_detail_uri", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_icon_list_uri", new s.a0.d0.d.a("merchants_icon_list_uri", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_name", new s.a0.d0.d.a("merchants_name", "TEXT", true, 0, null, 1));
                _columnsMerchants.put("merchants_pepper_url", new s.a0.d0.d.a("merchants_pepper_url", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysMerchants = CommonHelpers.putAndCreateSet(_columnsMerchants, "merchants_url_name", new s.a0.d0.d.a("merchants_url_name", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesMerchants = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoMerchants = new s.a0.d0.d("merchants", _columnsMerchants, _foreignKeysMerchants, _indicesMerchants);
                final s.a0.d0.d _existingMerchants = s.a0.d0.d.a(db, "merchants");
                if (!_infoMerchants.equals(_existingMerchants)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("merchants(com.pelnono.database.entity.MerchantEntity).\n Expected:\n", _infoMerchants, "\n Found:\n", _existingMerchants));
                }
                // merchant_lists: merchant_id 1, list_id 2, query 3. No index is expected for this
                // table.
                final HashMap<String, s.a0.d0.d.a> _columnsMerchantLists = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsMerchantLists.put("merchant_lists_list_id", new s.a0.d0.d.a("merchant_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsMerchantLists.put("merchant_lists_merchant_id", new s.a0.d0.d.a("merchant_lists_merchant_id", "INTEGER", true, 1, null, 1));
                _columnsMerchantLists.put("merchant_lists_order", new s.a0.d0.d.a("merchant_lists_order", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysMerchantLists = CommonHelpers.putAndCreateSet(_columnsMerchantLists, "merchant_lists_query", new s.a0.d0.d.a("merchant_lists_query", "TEXT", true, 3, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesMerchantLists = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoMerchantLists = new s.a0.d0.d("merchant_lists", _columnsMerchantLists, _foreignKeysMerchantLists, _indicesMerchantLists);
                final s.a0.d0.d _existingMerchantLists = s.a0.d0.d.a(db, "merchant_lists");
                if (!_infoMerchantLists.equals(_existingMerchantLists)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("merchant_lists(com.pelnono.database.entity.MerchantListEntity).\n Expected:\n", _infoMerchantLists, "\n Found:\n", _existingMerchantLists));
                }
                // merchant_statistics: event_id, put first, gets 2, and merchant_id gets 1. The
                // six count columns are NOT NULL without defaults.
                final HashMap<String, s.a0.d0.d.a> _columnsMerchantStatistics = new HashMap<String, s.a0.d0.d.a>(8);
                _columnsMerchantStatistics.put("merchant_statistics_event_id", new s.a0.d0.d.a("merchant_statistics_event_id", "INTEGER", true, 2, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_merchant_id", new s.a0.d0.d.a("merchant_statistics_merchant_id", "INTEGER", true, 1, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_active_deal_count", new s.a0.d0.d.a("merchant_statistics_active_deal_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_active_thread_count", new s.a0.d0.d.a("merchant_statistics_active_thread_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_active_voucher_count", new s.a0.d0.d.a("merchant_statistics_active_voucher_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_hot_deal_count", new s.a0.d0.d.a("merchant_statistics_hot_deal_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_hot_thread_count", new s.a0.d0.d.a("merchant_statistics_hot_thread_count", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysMerchantStatistics = CommonHelpers.putAndCreateSet(_columnsMerchantStatistics, "merchant_statistics_hot_voucher_count", new s.a0.d0.d.a("merchant_statistics_hot_voucher_count", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesMerchantStatistics = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoMerchantStatistics = new s.a0.d0.d("merchant_statistics", _columnsMerchantStatistics, _foreignKeysMerchantStatistics, _indicesMerchantStatistics);
                final s.a0.d0.d _existingMerchantStatistics = s.a0.d0.d.a(db, "merchant_statistics");
                if (!_infoMerchantStatistics.equals(_existingMerchantStatistics)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("merchant_statistics(com.pelnono.database.entity.MerchantStatisticEntity).\n Expected:\n", _infoMerchantStatistics, "\n Found:\n", _existingMerchantStatistics));
                }
                // messages: id at 1 and buffer_id at 2. messages_conversation_name and
                // messages_error are the only nullable columns.
                final HashMap<String, s.a0.d0.d.a> _columnsMessages = new HashMap<String, s.a0.d0.d.a>(14);
                _columnsMessages.put("messages_id", new s.a0.d0.d.a("messages_id", "INTEGER", true, 1, null, 1));
                _columnsMessages.put("messages_buffer_id", new s.a0.d0.d.a("messages_buffer_id", "INTEGER", true, 2, null, 1));
                _columnsMessages.put("messages_conversation_id", new s.a0.d0.d.a("messages_conversation_id", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_can_reply", new s.a0.d0.d.a("messages_can_reply", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_conversation_name", new s.a0.d0.d.a("messages_conversation_name", "TEXT", false, 0, null, 1));
                _columnsMessages.put("messages_error", new s.a0.d0.d.a("messages_error", "TEXT", false, 0, null, 1));
                _columnsMessages.put("messages_flag", new s.a0.d0.d.a("messages_flag", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_infraction", new s.a0.d0.d.a("messages_infraction", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_read", new s.a0.d0.d.a("messages_read", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_recipient", new s.a0.d0.d.a("messages_recipient", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sender", new s.a0.d0.d.a("messages_sender", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sender_connected_user", new s.a0.d0.d.a("messages_sender_connected_user", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sent", new s.a0.d0.d.a("messages_sent", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysMessages = CommonHelpers.putAndCreateSet(_columnsMessages, "messages_sync_date", new s.a0.d0.d.a("messages_sync_date", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesMessages = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoMessages = new s.a0.d0.d("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
                final s.a0.d0.d _existingMessages = s.a0.d0.d.a(db, "messages");
                if (!_infoMessages.equals(_existingMessages)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("messages(com.pelnono.database.entity.MessageEntity).\n Expected:\n", _infoMessages, "\n Found:\n", _existingMessages));
                }
                // notification_payload has 3 NOT NULL columns keyed on its TEXT id.
                final HashMap<String, s.a0.d0.d.a> _columnsNotificationPayload = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsNotificationPayload.put("notification_payload_notification_payload_id", new s.a0.d0.d.a("notification_payload_notification_payload_id", "TEXT", true, 1, null, 1));
                _columnsNotificationPayload.put("notification_payload_notification_payload", new s.a0.d0.d.a("notification_payload_notification_payload", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysNotificationPayload = CommonHelpers.putAndCreateSet(_columnsNotificationPayload, "notification_payload_notification_payload_to_delete_flag", new s.a0.d0.d.a("notification_payload_notification_payload_to_delete_flag", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesNotificationPayload = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoNotificationPayload = new s.a0.d0.d("notification_payload", _columnsNotificationPayload, _foreignKeysNotificationPayload, _indicesNotificationPayload);
                final s.a0.d0.d _existingNotificationPayload = s.a0.d0.d.a(db, "notification_payload");
                if (!_infoNotificationPayload.equals(_existingNotificationPayload)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("notification_payload(com.pelnono.database.entity.NotificationPayloadEntity).\n Expected:\n", _infoNotificationPayload, "\n Found:\n", _existingNotificationPayload));
                }
                // ocular_on_click_event has 3 NOT NULL TEXT columns keyed on its hash.
                final HashMap<String, s.a0.d0.d.a> _columnsOcularOnClickEvent = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsOcularOnClickEvent.put("ocular_on_click_event_hash", new s.a0.d0.d.a("ocular_on_click_event_hash", "TEXT", true, 1, null, 1));
                _columnsOcularOnClickEvent.put("ocular_on_click_event_event_name", new s.a0.d0.d.a("ocular_on_click_event_event_name", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysOcularOnClickEvent = CommonHelpers.putAndCreateSet(_columnsOcularOnClickEvent, "ocular_on_click_event_event_data", new s.a0.d0.d.a("ocular_on_click_event_event_data", "TEXT", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesOcularOnClickEvent = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoOcularOnClickEvent = new s.a0.d0.d("ocular_on_click_event", _columnsOcularOnClickEvent, _foreignKeysOcularOnClickEvent, _indicesOcularOnClickEvent);
                final s.a0.d0.d _existingOcularOnClickEvent = s.a0.d0.d.a(db, "ocular_on_click_event");
                if (!_infoOcularOnClickEvent.equals(_existingOcularOnClickEvent)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("ocular_on_click_event(com.pelnono.database.entity.OcularOnClickEventEntity).\n Expected:\n", _infoOcularOnClickEvent, "\n Found:\n", _existingOcularOnClickEvent));
                }
                // pinned_threads: thread_id 1, list_id 2, query 3. Both colour columns are TEXT
                // NOT NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsPinnedThreads = new HashMap<String, s.a0.d0.d.a>(7);
                _columnsPinnedThreads.put("pinned_threads_list_id", new s.a0.d0.d.a("pinned_threads_list_id", "TEXT", true, 2, null, 1));
                _columnsPinnedThreads.put("pinned_threads_thread_id", new s.a0.d0.d.a("pinned_threads_thread_id", "INTEGER", true, 1, null, 1));
                _columnsPinnedThreads.put("pinned_threads_background_color", new s.a0.d0.d.a("pinned_threads_background_color", "TEXT", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_foreground_color", new s.a0.d0.d.a("pinned_threads_foreground_color", "TEXT", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_position", new s.a0.d0.d.a("pinned_threads_position", "INTEGER", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_title", new s.a0.d0.d.a("pinned_threads_title", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysPinnedThreads = CommonHelpers.putAndCreateSet(_columnsPinnedThreads, "pinned_threads_query", new s.a0.d0.d.a("pinned_threads_query", "TEXT", true, 3, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesPinnedThreads = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoPinnedThreads = new s.a0.d0.d("pinned_threads", _columnsPinnedThreads, _foreignKeysPinnedThreads, _indicesPinnedThreads);
                final s.a0.d0.d _existingPinnedThreads = s.a0.d0.d.a(db, "pinned_threads");
                if (!_infoPinnedThreads.equals(_existingPinnedThreads)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("pinned_threads(com.pelnono.database.entity.PinnedThreadEntity).\n Expected:\n", _infoPinnedThreads, "\n Found:\n", _existingPinnedThreads));
                }
                // pinned_threads_metadata has 2 columns: thread_id at key position 1, and hidden,
                // added through putAndCreateSet.
                final HashMap<String, s.a0.d0.d.a> _columnsPinnedThreadsMetadata = new HashMap<String, s.a0.d0.d.a>(2);
                _columnsPinnedThreadsMetadata.put("pinned_threads_metadata_thread_id", new s.a0.d0.d.a("pinned_threads_metadata_thread_id", "INTEGER", true, 1, null, 1));
                final HashSet _foreignKeysPinnedThreadsMetadata = CommonHelpers.putAndCreateSet(_columnsPinnedThreadsMetadata, "pinned_threads_metadata_hidden", new s.a0.d0.d.a("pinned_threads_metadata_hidden", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesPinnedThreadsMetadata = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoPinnedThreadsMetadata = new s.a0.d0.d("pinned_threads_metadata", _columnsPinnedThreadsMetadata, _foreignKeysPinnedThreadsMetadata, _indicesPinnedThreadsMetadata);
                final s.a0.d0.d _existingPinnedThreadsMetadata = s.a0.d0.d.a(db, "pinned_threads_metadata");
                if (!_infoPinnedThreadsMetadata.equals(_existingPinnedThreadsMetadata)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("pinned_threads_metadata(com.pelnono.database.entity.PinnedThreadMetadataEntity).\n Expected:\n", _infoPinnedThreadsMetadata, "\n Found:\n", _existingPinnedThreadsMetadata));
                }
                // price_comparison_product: id at 1 and banner_hash at 2. destination_hash, added
                // last, is NOT NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsPriceComparisonProduct = new HashMap<String, s.a0.d0.d.a>(10);
                _columnsPriceComparisonProduct.put("price_comparison_product_id", new s.a0.d0.d.a("price_comparison_product_id", "TEXT", true, 1, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_banner_hash", new s.a0.d0.d.a("price_comparison_product_banner_hash", "TEXT", true, 2, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_sort_value", new s.a0.d0.d.a("price_comparison_product_sort_value", "TEXT", true, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_text_1", new s.a0.d0.d.a("price_comparison_product_text_1", "TEXT", true, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_text_2", new s.a0.d0.d.a("price_comparison_product_text_2", "TEXT", true, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_text_3", new s.a0.d0.d.a("price_comparison_product_text_3", "TEXT", false, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_smartphone_image_uri", new s.a0.d0.d.a("price_comparison_product_smartphone_image_uri", "TEXT", false, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_tablet_image_uri", new s.a0.d0.d.a("price_comparison_product_tablet_image_uri", "TEXT", false, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_product_clicked_tracking_pixel_url", new s.a0.d0.d.a("price_comparison_product_product_clicked_tracking_pixel_url", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysPriceComparisonProduct = CommonHelpers.putAndCreateSet(_columnsPriceComparisonProduct, "price_comparison_product_destination_hash", new s.a0.d0.d.a("price_comparison_product_destination_hash", "TEXT", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesPriceComparisonProduct = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoPriceComparisonProduct = new s.a0.d0.d("price_comparison_product", _columnsPriceComparisonProduct, _foreignKeysPriceComparisonProduct, _indicesPriceComparisonProduct);
                final s.a0.d0.d _existingPriceComparisonProduct = s.a0.d0.d.a(db, "price_comparison_product");
                if (!_infoPriceComparisonProduct.equals(_existingPriceComparisonProduct)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("price_comparison_product(com.pelnono.database.entity.PriceComparisonProductEntity).\n Expected:\n", _infoPriceComparisonProduct, "\n Found:\n", _existingPriceComparisonProduct));
                }
                // price_comparison_title is keyed on hash. line_1_bold_start and
                // line_1_bold_length are nullable INTEGER, so the two may each hold NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsPriceComparisonTitle = new HashMap<String, s.a0.d0.d.a>(7);
                _columnsPriceComparisonTitle.put("price_comparison_title_hash", new s.a0.d0.d.a("price_comparison_title_hash", "TEXT", true, 1, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_display_type", new s.a0.d0.d.a("price_comparison_title_display_type", "TEXT", true, 0, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_line_1", new s.a0.d0.d.a("price_comparison_title_line_1", "TEXT", true, 0, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_line_1_bold_start", new s.a0.d0.d.a("price_comparison_title_line_1_bold_start", "INTEGER", false, 0, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_line_1_bold_length", new s.a0.d0.d.a("price_comparison_title_line_1_bold_length", "INTEGER", false, 0, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_line_2", new s.a0.d0.d.a("price_comparison_title_line_2", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysPriceComparisonTitle = CommonHelpers.putAndCreateSet(_columnsPriceComparisonTitle, "price_comparison_title_image_uri", new s.a0.d0.d.a("price_comparison_title_image_uri", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesPriceComparisonTitle = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoPriceComparisonTitle = new s.a0.d0.d("price_comparison_title", _columnsPriceComparisonTitle, _foreignKeysPriceComparisonTitle, _indicesPriceComparisonTitle);
                final s.a0.d0.d _existingPriceComparisonTitle = s.a0.d0.d.a(db, "price_comparison_title");
                if (!_infoPriceComparisonTitle.equals(_existingPriceComparisonTitle)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("price_comparison_title(com.pelnono.database.entity.PriceComparisonTitleEntity).\n Expected:\n", _infoPriceComparisonTitle, "\n Found:\n", _existingPriceComparisonTitle));
                }
                // rich_content: object_id at 1 and object_type at 2, although content is put
                // between them. The put order is irrelevant to key positions.
                final HashMap<String, s.a0.d0.d.a> _columnsRichContent = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsRichContent.put("rich_content_object_id", new s.a0.d0.d.a("rich_content_object_id", "INTEGER", true, 1, null, 1));
                _columnsRichContent.put("rich_content_content", new s.a0.d0.d.a("rich_content_content", "TEXT", false, 0, null, 1));
                _columnsRichContent.put("rich_content_object_type", new s.a0.d0.d.a("rich_content_object_type", "INTEGER", true, 2, null, 1));
                final HashSet _foreignKeysRichContent = CommonHelpers.putAndCreateSet(_columnsRichContent, "rich_content_tags_info", new s.a0.d0.d.a("rich_content_tags_info", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesRichContent = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoRichContent = new s.a0.d0.d("rich_content", _columnsRichContent, _foreignKeysRichContent, _indicesRichContent);
                final s.a0.d0.d _existingRichContent = s.a0.d0.d.a(db, "rich_content");
                if (!_infoRichContent.equals(_existingRichContent)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("rich_content(com.pelnono.database.entity.RichContentEntity).\n Expected:\n", _infoRichContent, "\n Found:\n", _existingRichContent));
                }
                // search_history_item has 5 columns keyed on a TEXT id; only
                // on_click_analytics_event is nullable.
                final HashMap<String, s.a0.d0.d.a> _columnsSearchHistoryItem = new HashMap<String, s.a0.d0.d.a>(5);
                _columnsSearchHistoryItem.put("search_history_item_id", new s.a0.d0.d.a("search_history_item_id", "TEXT", true, 1, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_date_in_millis", new s.a0.d0.d.a("search_history_item_date_in_millis", "INTEGER", true, 0, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_display_hash", new s.a0.d0.d.a("search_history_item_display_hash", "TEXT", true, 0, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_destination_hash", new s.a0.d0.d.a("search_history_item_destination_hash", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysSearchHistoryItem = CommonHelpers.putAndCreateSet(_columnsSearchHistoryItem, "search_history_item_on_click_analytics_event", new s.a0.d0.d.a("search_history_item_on_click_analytics_event", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesSearchHistoryItem = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoSearchHistoryItem = new s.a0.d0.d("search_history_item", _columnsSearchHistoryItem, _foreignKeysSearchHistoryItem, _indicesSearchHistoryItem);
                final s.a0.d0.d _existingSearchHistoryItem = s.a0.d0.d.a(db, "search_history_item");
                if (!_infoSearchHistoryItem.equals(_existingSearchHistoryItem)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("search_history_item(com.pelnono.database.entity.SearchHistoryItemEntity).\n Expected:\n", _infoSearchHistoryItem, "\n Found:\n", _existingSearchHistoryItem));
                }
                // search_display is keyed on hash; image_url is the only nullable column.
                final HashMap<String, s.a0.d0.d.a> _columnsSearchDisplay = new HashMap<String, s.a0.d0.d.a>(5);
                _columnsSearchDisplay.put("search_display_hash", new s.a0.d0.d.a("search_display_hash", "TEXT", true, 1, null, 1));
                _columnsSearchDisplay.put("search_display_title", new s.a0.d0.d.a("search_display_title", "TEXT", true, 0, null, 1));
                _columnsSearchDisplay.put("search_display_image_url", new s.a0.d0.d.a("search_display_image_url", "TEXT", false, 0, null, 1));
                _columnsSearchDisplay.put("search_display_template", new s.a0.d0.d.a("search_display_template", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysSearchDisplay = CommonHelpers.putAndCreateSet(_columnsSearchDisplay, "search_display_image_placeholder_type", new s.a0.d0.d.a("search_display_image_placeholder_type", "TEXT", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesSearchDisplay = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoSearchDisplay = new s.a0.d0.d("search_display", _columnsSearchDisplay, _foreignKeysSearchDisplay, _indicesSearchDisplay);
                final s.a0.d0.d _existingSearchDisplay = s.a0.d0.d.a(db, "search_display");
                if (!_infoSearchDisplay.equals(_existingSearchDisplay)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("search_display(com.pelnono.database.entity.SearchDisplayEntity).\n Expected:\n", _infoSearchDisplay, "\n Found:\n", _existingSearchDisplay));
                }
                // search_list: criteria_hash at 1 and section_id at 2; order and sync_date are NOT
                // NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsSearchList = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsSearchList.put("search_list_criteria_hash", new s.a0.d0.d.a("search_list_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsSearchList.put("search_list_section_id", new s.a0.d0.d.a("search_list_section_id", "TEXT", true, 2, null, 1));
                _columnsSearchList.put("search_list_order", new s.a0.d0.d.a("search_list_order", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysSearchList = CommonHelpers.putAndCreateSet(_columnsSearchList, "search_list_sync_date", new s.a0.d0.d.a("search_list_sync_date", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesSearchList = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoSearchList = new s.a0.d0.d("search_list", _columnsSearchList, _foreignKeysSearchList, _indicesSearchList);
                final s.a0.d0.d _existingSearchList = s.a0.d0.d.a(db, "search_list");
                if (!_infoSearchList.equals(_existingSearchList)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("search_list(com.pelnono.database.entity.SearchListEntity).\n Expected:\n", _infoSearchList, "\n Found:\n", _existingSearchList));
                }
                // The join table: criteria_hash 1, section_id 2, section_item_id 3. order and
                // sync_date are outside the key.
                final HashMap<String, s.a0.d0.d.a> _columnsSearchSectionAndSectionItemsJoin = new HashMap<String, s.a0.d0.d.a>(5);
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_criteria_hash", new s.a0.d0.d.a("search_section_and_section_items_join_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_section_id", new s.a0.d0.d.a("search_section_and_section_items_join_section_id", "TEXT", true, 2, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_section_item_id", new s.a0.d0.d.a("search_section_and_section_items_join_section_item_id", "TEXT", true, 3, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_order", new s.a0.d0.d.a("search_section_and_section_items_join_order", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysSearchSectionAndSectionItemsJoin = CommonHelpers.putAndCreateSet(_columnsSearchSectionAndSectionItemsJoin, "search_section_and_section_items_join_sync_date", new s.a0.d0.d.a("search_section_and_section_items_join_sync_date", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesSearchSectionAndSectionItemsJoin = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoSearchSectionAndSectionItemsJoin = new s.a0.d0.d("search_section_and_section_items_join", _columnsSearchSectionAndSectionItemsJoin, _foreignKeysSearchSectionAndSectionItemsJoin, _indicesSearchSectionAndSectionItemsJoin);
                final s.a0.d0.d _existingSearchSectionAndSectionItemsJoin = s.a0.d0.d.a(db, "search_section_and_section_items_join");
                if (!_infoSearchSectionAndSectionItemsJoin.equals(_existingSearchSectionAndSectionItemsJoin)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("search_section_and_section_items_join(com.pelnono.database.entity.SearchSectionAndSectionItemJoinEntity).\n Expected:\n", _infoSearchSectionAndSectionItemsJoin, "\n Found:\n", _existingSearchSectionAndSectionItemsJoin));
                }
                // search_section has 3 NOT NULL TEXT columns keyed on its id.
                final HashMap<String, s.a0.d0.d.a> _columnsSearchSection = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsSearchSection.put("search_section_id", new s.a0.d0.d.a("search_section_id", "TEXT", true, 1, null, 1));
                _columnsSearchSection.put("search_section_title", new s.a0.d0.d.a("search_section_title", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysSearchSection = CommonHelpers.putAndCreateSet(_columnsSearchSection, "search_section_analytics_id", new s.a0.d0.d.a("search_section_analytics_id", "TEXT", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesSearchSection = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoSearchSection = new s.a0.d0.d("search_section", _columnsSearchSection, _foreignKeysSearchSection, _indicesSearchSection);
                final s.a0.d0.d _existingSearchSection = s.a0.d0.d.a(db, "search_section");
                if (!_infoSearchSection.equals(_existingSearchSection)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("search_section(com.pelnono.database.entity.SearchSectionEntity).\n Expected:\n", _infoSearchSection, "\n Found:\n", _existingSearchSection));
                }
                // search_section_item is keyed on its TEXT id; the analytics event column is
                // nullable.
                final HashMap<String, s.a0.d0.d.a> _columnsSearchSectionItem = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsSearchSectionItem.put("search_section_item_id", new s.a0.d0.d.a("search_section_item_id", "TEXT", true, 1, null, 1));
                _columnsSearchSectionItem.put("search_section_item_display_hash", new s.a0.d0.d.a("search_section_item_display_hash", "TEXT", true, 0, null, 1));
                _columnsSearchSectionItem.put("search_section_item_destination_hash", new s.a0.d0.d.a("search_section_item_destination_hash", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysSearchSectionItem = CommonHelpers.putAndCreateSet(_columnsSearchSectionItem, "search_section_item_on_click_analytics_event", new s.a0.d0.d.a("search_section_item_on_click_analytics_event", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesSearchSectionItem = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoSearchSectionItem = new s.a0.d0.d("search_section_item", _columnsSearchSectionItem, _foreignKeysSearchSectionItem, _indicesSearchSectionItem);
                final s.a0.d0.d _existingSearchSectionItem = s.a0.d0.d.a(db, "search_section_item");
                if (!_infoSearchSectionItem.equals(_existingSearchSectionItem)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("search_section_item(com.pelnono.database.entity.SearchSectionItemEntity).\n Expected:\n", _infoSearchSectionItem, "\n Found:\n", _existingSearchSectionItem));
                }
                // smileys_name carries key position 1 although it is the fourth column put.
                // smileys_file is the only nullable column.
                final HashMap<String, s.a0.d0.d.a> _columnsSmileys = new HashMap<String, s.a0.d0.d.a>(7);
                _columnsSmileys.put("smileys_available_in_editor", new s.a0.d0.d.a("smileys_available_in_editor", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_file", new s.a0.d0.d.a("smileys_file", "TEXT", false, 0, null, 1));
                _columnsSmileys.put("smileys_last_updated_at", new s.a0.d0.d.a("smileys_last_updated_at", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_name", new s.a0.d0.d.a("smileys_name", "TEXT", true, 1, null, 1));
                _columnsSmileys.put("smileys_order", new s.a0.d0.d.a("smileys_order", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_resources_identifier", new s.a0.d0.d.a("smileys_resources_identifier", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysSmileys = CommonHelpers.putAndCreateSet(_columnsSmileys, "smileys_text", new s.a0.d0.d.a("smileys_text", "TEXT", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesSmileys = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoSmileys = new s.a0.d0.d("smileys", _columnsSmileys, _foreignKeysSmileys, _indicesSmileys);
                final s.a0.d0.d _existingSmileys = s.a0.d0.d.a(db, "smileys");
                if (!_infoSmileys.equals(_existingSmileys)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("smileys(com.pelnono.database.entity.SmileyEntity).\n Expected:\n", _infoSmileys, "\n Found:\n", _existingSmileys));
                }
                // subscribed_keywords_id gets 0 and subscribed_keywords_hash gets 1, matching
                // PRIMARY KEY(subscribed_keywords_hash).
                final HashMap<String, s.a0.d0.d.a> _columnsSubscribedKeywords = new HashMap<String, s.a0.d0.d.a>(5);
                _columnsSubscribedKeywords.put("subscribed_keywords_id", new s.a0.d0.d.a("subscribed_keywords_id", "INTEGER", true, 0, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_hash", new s.a0.d0.d.a("subscribed_keywords_hash", "TEXT", true, 1, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_instant_email", new s.a0.d0.d.a("subscribed_keywords_instant_email", "INTEGER", true, 0, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_label", new s.a0.d0.d.a("subscribed_keywords_label", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysSubscribedKeywords = CommonHelpers.putAndCreateSet(_columnsSubscribedKeywords, "subscribed_keywords_temperature", new s.a0.d0.d.a("subscribed_keywords_temperature", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesSubscribedKeywords = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoSubscribedKeywords = new s.a0.d0.d("subscribed_keywords", _columnsSubscribedKeywords, _foreignKeysSubscribedKeywords, _indicesSubscribedKeywords);
                final s.a0.d0.d _existingSubscribedKeywords = s.a0.d0.d.a(db, "subscribed_keywords");
                if (!_infoSubscribedKeywords.equals(_existingSubscribedKeywords)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("subscribed_keywords(com.pelnono.database.entity.SubscribedKeywordEntity).\n Expected:\n", _infoSubscribedKeywords, "\n Found:\n", _existingSubscribedKeywords));
                }
                // threads has 58 columns keyed on threads_id, the largest expected shape here. Its
                // two single-column indexes must keep their names from a.
                final HashMap<String, s.a0.d0.d.a> _columnsThreads = new HashMap<String, s.a0.d0.d.a>(58);
                _columnsThreads.put("threads_id", new s.a0.d0.d.a("threads_id", "INTEGER", true, 1, null, 1));
                _columnsThreads.put("threads_main_group_id", new s.a0.d0.d.a("threads_main_group_id", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_merchant_id", new s.a0.d0.d.a("threads_merchant_id", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_type", new s.a0.d0.d.a("threads_type", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_user_id", new s.a0.d0.d.a("threads_user_id", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_shipping_free", new s.a0.d0.d.a("threads_is_shipping_free", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_can_vote", new s.a0.d0.d.a("threads_can_vote", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_clearance", new s.a0.d0.d.a("threads_clearance", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_code", new s.a0.d0.d.a("threads_code", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_comment_count", new s.a0.d0.d.a("threads_comment_count", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_deal_uri", new s.a0.d0.d.a("threads_deal_uri", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_discount", new s.a0.d0.d.a("threads_discount", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_display_price_as_free", new s.a0.d0.d.a("threads_display_price_as_free", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_display_update_pending", new s.a0.d0.d.a("threads_display_update_pending", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_editable", new s.a0.d0.d.a("threads_editable", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_event_count", new s.a0.d0.d.a("threads_event_count", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_expiration_date", new s.a0.d0.d.a("threads_expiration_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_expired", new s.a0.d0.d.a("threads_expired", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_featured", new s.a0.d0.d.a("threads_featured", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_feed_item_date", new s.a0.d0.d.a("threads_feed_item_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_group_count", new s.a0.d0.d.a("threads_group_count", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_group_display_summary", new s.a0.d0.d.a("threads_group_display_summary", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_has_suggested_keywords", new s.a0.d0.d.a("threads_has_suggested_keywords", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_has_suggestion_cards", new s.a0.d0.d.a("threads_has_suggestion_cards", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_hot_date", new s.a0.d0.d.a("threads_hot_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_icon_detail_url", new s.a0.d0.d.a("threads_icon_detail_url", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_icon_list_url", new s.a0.d0.d.a("threads_icon_list_url", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_is_free_shipping_voucher", new s.a0.d0.d.a("threads_is_free_shipping_voucher", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_hot", new s.a0.d0.d.a("threads_is_hot", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_nsfw", new s.a0.d0.d.a("threads_is_nsfw", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_super_hot", new s.a0.d0.d.a("threads_is_super_hot", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_trending", new s.a0.d0.d.a("threads_is_trending", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_last_commented", new s.a0.d0.d.a("threads_last_commented", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_link_uri", new s.a0.d0.d.a("threads_link_uri", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_local", new s.a0.d0.d.a("threads_local", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_next_best_price", new s.a0.d0.d.a("threads_next_best_price", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_origin", new s.a0.d0.d.a("threads_origin", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_percentage_off", new s.a0.d0.d.a("threads_percentage_off", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_previous_vote", new s.a0.d0.d.a("threads_previous_vote", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_price", new s.a0.d0.d.a("threads_price", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_price_discount", new s.a0.d0.d.a("threads_price_discount", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_price_off", new s.a0.d0.d.a("threads_price_off", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_saved", new s.a0.d0.d.a("threads_saved", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_saved_at", new s.a0.d0.d.a("threads_saved_at", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_shareable_link", new s.a0.d0.d.a("threads_shareable_link", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_shipping_price", new s.a0.d0.d.a("threads_shipping_price", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_show_bumped_status", new s.a0.d0.d.a("threads_show_bumped_status", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_start_date", new s.a0.d0.d.a("threads_start_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_status", new s.a0.d0.d.a("threads_status", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_submitted", new s.a0.d0.d.a("threads_submitted", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_sync_date", new s.a0.d0.d.a("threads_sync_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_temperature_level", new s.a0.d0.d.a("threads_temperature_level", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_temperature_rating", new s.a0.d0.d.a("threads_temperature_rating", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_title", new s.a0.d0.d.a("threads_title", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_title_prefix_tag", new s.a0.d0.d.a("threads_title_prefix_tag", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_tracking_pixel_url", new s.a0.d0.d.a("threads_tracking_pixel_url", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_updated", new s.a0.d0.d.a("threads_updated", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysThreads = CommonHelpers.putAndCreateSet(_columnsThreads, "threads_visit_uri", new s.a0.d0.d.a("threads_visit_uri", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesThreads = new HashSet<s.a0.d0.d.d_2>(2);
                _indicesThreads.add(new s.a0.d0.d.d_2("index_threads_threads_merchant_id", false, Arrays.asList(new String[]{"threads_merchant_id"})));
                _indicesThreads.add(new s.a0.d0.d.d_2("index_threads_threads_user_id", false, Arrays.asList(new String[]{"threads_user_id"})));
                final s.a0.d0.d _infoThreads = new s.a0.d0.d("threads", _columnsThreads, _foreignKeysThreads, _indicesThreads);
                final s.a0.d0.d _existingThreads = s.a0.d0.d.a(db, "threads");
                if (!_infoThreads.equals(_existingThreads)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("threads(com.pelnono.database.entity.ThreadEntity).\n Expected:\n", _infoThreads, "\n Found:\n", _existingThreads));
                }
                // thread_events has 2 columns: event_id gets 2, and thread_id, added through
                // putAndCreateSet, gets 1.
                final HashMap<String, s.a0.d0.d.a> _columnsThreadEvents = new HashMap<String, s.a0.d0.d.a>(2);
                _columnsThreadEvents.put("thread_events_event_id", new s.a0.d0.d.a("thread_events_event_id", "INTEGER", true, 2, null, 1));
                final HashSet _foreignKeysThreadEvents = CommonHelpers.putAndCreateSet(_columnsThreadEvents, "thread_events_thread_id", new s.a0.d0.d.a("thread_events_thread_id", "INTEGER", true, 1, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesThreadEvents = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoThreadEvents = new s.a0.d0.d("thread_events", _columnsThreadEvents, _foreignKeysThreadEvents, _indicesThreadEvents);
                final s.a0.d0.d _existingThreadEvents = s.a0.d0.d.a(db, "thread_events");
                if (!_infoThreadEvents.equals(_existingThreadEvents)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("thread_events(com.pelnono.database.entity.ThreadEventEntity).\n Expected:\n", _infoThreadEvents, "\n Found:\n", _existingThreadEvents));
                }
                // thread_gaps: thread_id 1, list_id 2, query 3. The index lists list_id, query,
                // order, in the same order as the CREATE INDEX.
                final HashMap<String, s.a0.d0.d.a> _columnsThreadGaps = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsThreadGaps.put("thread_gaps_list_id", new s.a0.d0.d.a("thread_gaps_list_id", "TEXT", true, 2, null, 1));
                _columnsThreadGaps.put("thread_gaps_thread_id", new s.a0.d0.d.a("thread_gaps_thread_id", "INTEGER", true, 1, null, 1));
                _columnsThreadGaps.put("thread_gaps_order", new s.a0.d0.d.a("thread_gaps_order", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysThreadGaps = CommonHelpers.putAndCreateSet(_columnsThreadGaps, "thread_gaps_query", new s.a0.d0.d.a("thread_gaps_query", "TEXT", true, 3, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesThreadGaps = new HashSet<s.a0.d0.d.d_2>(1);
                _indicesThreadGaps.add(new s.a0.d0.d.d_2("index_thread_gaps_thread_gaps_list_id_thread_gaps_query_thread_gaps_order", false, Arrays.asList(new String[]{"thread_gaps_list_id", "thread_gaps_query", "thread_gaps_order"})));
                final s.a0.d0.d _infoThreadGaps = new s.a0.d0.d("thread_gaps", _columnsThreadGaps, _foreignKeysThreadGaps, _indicesThreadGaps);
                final s.a0.d0.d _existingThreadGaps = s.a0.d0.d.a(db, "thread_gaps");
                if (!_infoThreadGaps.equals(_existingThreadGaps)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("thread_gaps(com.pelnono.database.entity.ThreadGapEntity).\n Expected:\n", _infoThreadGaps, "\n Found:\n", _existingThreadGaps));
                }
                // thread_lists mirrors thread_gaps in key and index, plus a NOT NULL flags column.
                final HashMap<String, s.a0.d0.d.a> _columnsThreadLists = new HashMap<String, s.a0.d0.d.a>(5);
                _columnsThreadLists.put("thread_lists_list_id", new s.a0.d0.d.a("thread_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsThreadLists.put("thread_lists_thread_id", new s.a0.d0.d.a("thread_lists_thread_id", "INTEGER", true, 1, null, 1));
                _columnsThreadLists.put("thread_lists_flags", new s.a0.d0.d.a("thread_lists_flags", "INTEGER", true, 0, null, 1));
                _columnsThreadLists.put("thread_lists_order", new s.a0.d0.d.a("thread_lists_order", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysThreadLists = CommonHelpers.putAndCreateSet(_columnsThreadLists, "thread_lists_query", new s.a0.d0.d.a("thread_lists_query", "TEXT", true, 3, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesThreadLists = new HashSet<s.a0.d0.d.d_2>(1);
                _indicesThreadLists.add(new s.a0.d0.d.d_2("index_thread_lists_thread_lists_list_id_thread_lists_query_thread_lists_order", false, Arrays.asList(new String[]{"thread_lists_list_id", "thread_lists_query", "thread_lists_order"})));
                final s.a0.d0.d _infoThreadLists = new s.a0.d0.d("thread_lists", _columnsThreadLists, _foreignKeysThreadLists, _indicesThreadLists);
                final s.a0.d0.d _existingThreadLists = s.a0.d0.d.a(db, "thread_lists");
                if (!_infoThreadLists.equals(_existingThreadLists)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("thread_lists(com.pelnono.database.entity.ThreadListEntity).\n Expected:\n", _infoThreadLists, "\n Found:\n", _existingThreadLists));
                }
                // thread_groups: group_id 2, and thread_id 1 through putAndCreateSet.
                final HashMap<String, s.a0.d0.d.a> _columnsThreadGroups = new HashMap<String, s.a0.d0.d.a>(2);
                _columnsThreadGroups.put("thread_groups_group_id", new s.a0.d0.d.a("thread_groups_group_id", "INTEGER", true, 2, null, 1));
                final HashSet _foreignKeysThreadGroups = CommonHelpers.putAndCreateSet(_columnsThreadGroups, "thread_groups_thread_id", new s.a0.d0.d.a("thread_groups_thread_id", "INTEGER", true, 1, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesThreadGroups = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoThreadGroups = new s.a0.d0.d("thread_groups", _columnsThreadGroups, _foreignKeysThreadGroups, _indicesThreadGroups);
                final s.a0.d0.d _existingThreadGroups = s.a0.d0.d.a(db, "thread_groups");
                if (!_infoThreadGroups.equals(_existingThreadGroups)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("thread_groups(com.pelnono.database.entity.ThreadGroupEntity).\n Expected:\n", _infoThreadGroups, "\n Found:\n", _existingThreadGroups));
                }
                // thread_locations: location_id 2, and thread_id 1 through putAndCreateSet.
                final HashMap<String, s.a0.d0.d.a> _columnsThreadLocations = new HashMap<String, s.a0.d0.d.a>(2);
                _columnsThreadLocations.put("thread_locations_location_id", new s.a0.d0.d.a("thread_locations_location_id", "INTEGER", true, 2, null, 1));
                final HashSet _foreignKeysThreadLocations = CommonHelpers.putAndCreateSet(_columnsThreadLocations, "thread_locations_thread_id", new s.a0.d0.d.a("thread_locations_thread_id", "INTEGER", true, 1, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesThreadLocations = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoThreadLocations = new s.a0.d0.d("thread_locations", _columnsThreadLocations, _foreignKeysThreadLocations, _indicesThreadLocations);
                final s.a0.d0.d _existingThreadLocations = s.a0.d0.d.a(db, "thread_locations");
                if (!_infoThreadLocations.equals(_existingThreadLocations)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("thread_locations(com.pelnono.database.entity.ThreadLocationEntity).\n Expected:\n", _infoThreadLocations, "\n Found:\n", _existingThreadLocations));
                }
                // thread_metadata has 28 columns keyed on its id. The four TEXT columns are
                // nullable, and every INTEGER column is NOT NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsThreadMetadata = new HashMap<String, s.a0.d0.d.a>(28);
                _columnsThreadMetadata.put("thread_metadata_id", new s.a0.d0.d.a("thread_metadata_id", "INTEGER", true, 1, null, 1));
                _columnsThreadMetadata.put("thread_metadata_additional_info_count", new s.a0.d0.d.a("thread_metadata_additional_info_count", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_add_info", new s.a0.d0.d.a("thread_metadata_can_add_info", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_add_update", new s.a0.d0.d.a("thread_metadata_can_add_update", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_claim_code", new s.a0.d0.d.a("thread_metadata_can_claim_code", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_duplicate", new s.a0.d0.d.a("thread_metadata_can_report_duplicate", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_expired", new s.a0.d0.d.a("thread_metadata_can_report_expired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_other", new s.a0.d0.d.a("thread_metadata_can_report_other", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_spam", new s.a0.d0.d.a("thread_metadata_can_report_spam", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_unexpired", new s.a0.d0.d.a("thread_metadata_can_report_unexpired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_toggle_expiry", new s.a0.d0.d.a("thread_metadata_can_toggle_expiry", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_claimed_code", new s.a0.d0.d.a("thread_metadata_claimed_code", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_dispatched_from", new s.a0.d0.d.a("thread_metadata_dispatched_from", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_is_locked", new s.a0.d0.d.a("thread_metadata_is_locked", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_location_display", new s.a0.d0.d.a("thread_metadata_location_display", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_location_ids", new s.a0.d0.d.a("thread_metadata_location_ids", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_locations_count", new s.a0.d0.d.a("thread_metadata_locations_count", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_must_user_be_logged_in_to_claim_code", new s.a0.d0.d.a("thread_metadata_must_user_be_logged_in_to_claim_code", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_duplicate", new s.a0.d0.d.a("thread_metadata_reported_duplicate", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_expired", new s.a0.d0.d.a("thread_metadata_reported_expired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_other", new s.a0.d0.d.a("thread_metadata_reported_other", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_spam", new s.a0.d0.d.a("thread_metadata_reported_spam", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_unexpired", new s.a0.d0.d.a("thread_metadata_reported_unexpired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_should_claim_code_be_displayed", new s.a0.d0.d.a("thread_metadata_should_claim_code_be_displayed", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_subscribable", new s.a0.d0.d.a("thread_metadata_subscribable", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_subscribed", new s.a0.d0.d.a("thread_metadata_subscribed", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_top_comment_count", new s.a0.d0.d.a("thread_metadata_top_comment_count", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysThreadMetadata = CommonHelpers.putAndCreateSet(_columnsThreadMetadata, "thread_metadata_update_count", new s.a0.d0.d.a("thread_metadata_update_count", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesThreadMetadata = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoThreadMetadata = new s.a0.d0.d("thread_metadata", _columnsThreadMetadata, _foreignKeysThreadMetadata, _indicesThreadMetadata);
                final s.a0.d0.d _existingThreadMetadata = s.a0.d0.d.a(db, "thread_metadata");
                if (!_infoThreadMetadata.equals(_existingThreadMetadata)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("thread_metadata(com.pelnono.database.entity.ThreadMetadataEntity).\n Expected:\n", _infoThreadMetadata, "\n Found:\n", _existingThreadMetadata));
                }
                // thread_suggestions: id at 1 and thread_id at 2, while display_thread_id is
                // outside the key.
                final HashMap<String, s.a0.d0.d.a> _columnsThreadSuggestions = new HashMap<String, s.a0.d0.d.a>(11);
                _columnsThreadSuggestions.put("thread_suggestions_id", new s.a0.d0.d.a("thread_suggestions_id", "INTEGER", true, 1, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_display_thread_id", new s.a0.d0.d.a("thread_suggestions_display_thread_id", "INTEGER", true, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_thread_id", new s.a0.d0.d.a("thread_suggestions_thread_id", "INTEGER", true, 2, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_destination_hash", new s.a0.d0.d.a("thread_suggestions_destination_hash", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_display_order", new s.a0.d0.d.a("thread_suggestions_display_order", "INTEGER", true, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_display_type", new s.a0.d0.d.a("thread_suggestions_display_type", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_image_url", new s.a0.d0.d.a("thread_suggestions_image_url", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_impression_tracking_pixel_url", new s.a0.d0.d.a("thread_suggestions_impression_tracking_pixel_url", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_line1", new s.a0.d0.d.a("thread_suggestions_line1", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_line2", new s.a0.d0.d.a("thread_suggestions_line2", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysThreadSuggestions = CommonHelpers.putAndCreateSet(_columnsThreadSuggestions, "thread_suggestions_sync_date", new s.a0.d0.d.a("thread_suggestions_sync_date", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesThreadSuggestions = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoThreadSuggestions = new s.a0.d0.d("thread_suggestions", _columnsThreadSuggestions, _foreignKeysThreadSuggestions, _indicesThreadSuggestions);
                final s.a0.d0.d _existingThreadSuggestions = s.a0.d0.d.a(db, "thread_suggestions");
                if (!_infoThreadSuggestions.equals(_existingThreadSuggestions)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("thread_suggestions(com.pelnono.database.entity.ThreadSuggestionEntity).\n Expected:\n", _infoThreadSuggestions, "\n Found:\n", _existingThreadSuggestions));
                }
                // top_display is keyed on hash; image_url is the only nullable column.
                final HashMap<String, s.a0.d0.d.a> _columnsTopDisplay = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsTopDisplay.put("top_display_hash", new s.a0.d0.d.a("top_display_hash", "TEXT", true, 1, null, 1));
                _columnsTopDisplay.put("top_display_title", new s.a0.d0.d.a("top_display_title", "TEXT", true, 0, null, 1));
                _columnsTopDisplay.put("top_display_image_url", new s.a0.d0.d.a("top_display_image_url", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysTopDisplay = CommonHelpers.putAndCreateSet(_columnsTopDisplay, "top_display_template", new s.a0.d0.d.a("top_display_template", "TEXT", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesTopDisplay = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoTopDisplay = new s.a0.d0.d("top_display", _columnsTopDisplay, _foreignKeysTopDisplay, _indicesTopDisplay);
                final s.a0.d0.d _existingTopDisplay = s.a0.d0.d.a(db, "top_display");
                if (!_infoTopDisplay.equals(_existingTopDisplay)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("top_display(com.pelnono.database.entity.TopDisplayEntity).\n Expected:\n", _infoTopDisplay, "\n Found:\n", _existingTopDisplay));
                }
                // updates has 8 NOT NULL columns keyed on updates_id.
                final HashMap<String, s.a0.d0.d.a> _columnsUpdates = new HashMap<String, s.a0.d0.d.a>(8);
                _columnsUpdates.put("updates_id", new s.a0.d0.d.a("updates_id", "INTEGER", true, 1, null, 1));
                _columnsUpdates.put("updates_thread_id", new s.a0.d0.d.a("updates_thread_id", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_can_edit", new s.a0.d0.d.a("updates_can_edit", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_created", new s.a0.d0.d.a("updates_created", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_priority_update", new s.a0.d0.d.a("updates_priority_update", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_status", new s.a0.d0.d.a("updates_status", "TEXT", true, 0, null, 1));
                _columnsUpdates.put("updates_top_update", new s.a0.d0.d.a("updates_top_update", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysUpdates = CommonHelpers.putAndCreateSet(_columnsUpdates, "updates_updated", new s.a0.d0.d.a("updates_updated", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesUpdates = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoUpdates = new s.a0.d0.d("updates", _columnsUpdates, _foreignKeysUpdates, _indicesUpdates);
                final s.a0.d0.d _existingUpdates = s.a0.d0.d.a(db, "updates");
                if (!_infoUpdates.equals(_existingUpdates)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("updates(com.pelnono.database.entity.UpdateEntity).\n Expected:\n", _infoUpdates, "\n Found:\n", _existingUpdates));
                }
                // The expected defaults below are the DEFAULT clauses of the CREATE statement,
                // written as strings: "-1" for users_best_badge and "0" for the other NOT NULL
                // counters and flags. The REAL column users_comments_per_day also expects "0".
                // Columns without a DEFAULT pass null. Capacity 26 matches the 26 columns.
                final HashMap<String, s.a0.d0.d.a> _columnsUsers = new HashMap<String, s.a0.d0.d.a>(26);
                _columnsUsers.put("users_id", new s.a0.d0.d.a("users_id", "INTEGER", true, 1, null, 1));
                _columnsUsers.put("users_best_badge", new s.a0.d0.d.a("users_best_badge", "INTEGER", true, 0, "-1", 1));
                _columnsUsers.put("users_active_thread_count", new s.a0.d0.d.a("users_active_thread_count", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_can_ignore", new s.a0.d0.d.a("users_can_ignore", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_comment_count", new s.a0.d0.d.a("users_comment_count", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_comments_per_day", new s.a0.d0.d.a("users_comments_per_day", "REAL", true, 0, "0", 1));
                _columnsUsers.put("users_description", new s.a0.d0.d.a("users_description", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_flags", new s.a0.d0.d.a("users_flags", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_followable", new s.a0.d0.d.a("users_followable", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_followed", new s.a0.d0.d.a("users_followed", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_has_profile_user_type_banner", new s.a0.d0.d.a("users_has_profile_user_type_banner", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_has_thread_user_type_banner", new s.a0.d0.d.a("users_has_thread_user_type_banner", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_icon_detail_url", new s.a0.d0.d.a("users_icon_detail_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_icon_list_url", new s.a0.d0.d.a("users_icon_list_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_ignored", new s.a0.d0.d.a("users_ignored", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_joined", new s.a0.d0.d.a("users_joined", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_likes_received", new s.a0.d0.d.a("users_likes_received", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_messageable", new s.a0.d0.d.a("users_messageable", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_pepper_url", new s.a0.d0.d.a("users_pepper_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_status", new s.a0.d0.d.a("users_status", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_thread_count", new s.a0.d0.d.a("users_thread_count", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_title", new s.a0.d0.d.a("users_title", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_title_style", new s.a0.d0.d.a("users_title_style", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_user_type_icon_url", new s.a0.d0.d.a("users_user_type_icon_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_user_type_expired_icon_url", new s.a0.d0.d.a("users_user_type_expired_icon_url", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysUsers = CommonHelpers.putAndCreateSet(_columnsUsers, "users_username", new s.a0.d0.d.a("users_username", "TEXT", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesUsers = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoUsers = new s.a0.d0.d("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
                final s.a0.d0.d _existingUsers = s.a0.d0.d.a(db, "users");
                if (!_infoUsers.equals(_existingUsers)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("users(com.pelnono.database.entity.UserEntity).\n Expected:\n", _infoUsers, "\n Found:\n", _existingUsers));
                }
                // The last five tables are checked in validateSecondaryTables. Its result is
                // returned unchanged when its a field is false, so the caller sees the same
                // message either way. Move a table between the two methods only together with its
                // whole block.
                final s.a0.v_2.b _result = validateSecondaryTables(db);
                if (!_result.a) {
                    return _result;
                }
                return new s.a0.v_2.b(true, null);
            }

            // Checks the last five tables with the same rules and in the same order as g. It
            // returns the first failure, or true with a null message when all five match.
            public final s.a0.v_2.b validateSecondaryTables(s.c0.a.b db) {
                // users_badges: badge_id 2 and user_id 1. All six columns are NOT NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsUsersBadges = new HashMap<String, s.a0.d0.d.a>(6);
                _columnsUsersBadges.put("users_badges_badge_id", new s.a0.d0.d.a("users_badges_badge_id", "INTEGER", true, 2, null, 1));
                _columnsUsersBadges.put("users_badges_user_id", new s.a0.d0.d.a("users_badges_user_id", "INTEGER", true, 1, null, 1));
                _columnsUsersBadges.put("users_badges_current_progress", new s.a0.d0.d.a("users_badges_current_progress", "INTEGER", true, 0, null, 1));
                _columnsUsersBadges.put("users_badges_earned", new s.a0.d0.d.a("users_badges_earned", "INTEGER", true, 0, null, 1));
                _columnsUsersBadges.put("users_badges_needed_progress", new s.a0.d0.d.a("users_badges_needed_progress", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysUsersBadges = CommonHelpers.putAndCreateSet(_columnsUsersBadges, "users_badges_position", new s.a0.d0.d.a("users_badges_position", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesUsersBadges = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoUsersBadges = new s.a0.d0.d("users_badges", _columnsUsersBadges, _foreignKeysUsersBadges, _indicesUsersBadges);
                final s.a0.d0.d _existingUsersBadges = s.a0.d0.d.a(db, "users_badges");
                if (!_infoUsersBadges.equals(_existingUsersBadges)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("users_badges(com.pelnono.database.entity.UserBadgeEntity).\n Expected:\n", _infoUsersBadges, "\n Found:\n", _existingUsersBadges));
                }
                // user_lists: user_id 1, list_id 2, query 3. The index on user_id alone is
                // expected as well.
                final HashMap<String, s.a0.d0.d.a> _columnsUserLists = new HashMap<String, s.a0.d0.d.a>(4);
                _columnsUserLists.put("user_lists_list_id", new s.a0.d0.d.a("user_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsUserLists.put("user_lists_user_id", new s.a0.d0.d.a("user_lists_user_id", "INTEGER", true, 1, null, 1));
                _columnsUserLists.put("user_lists_order", new s.a0.d0.d.a("user_lists_order", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysUserLists = CommonHelpers.putAndCreateSet(_columnsUserLists, "user_lists_query", new s.a0.d0.d.a("user_lists_query", "TEXT", true, 3, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesUserLists = new HashSet<s.a0.d0.d.d_2>(1);
                _indicesUserLists.add(new s.a0.d0.d.d_2("index_user_lists_user_lists_user_id", false, Arrays.asList(new String[]{"user_lists_user_id"})));
                final s.a0.d0.d _infoUserLists = new s.a0.d0.d("user_lists", _columnsUserLists, _foreignKeysUserLists, _indicesUserLists);
                final s.a0.d0.d _existingUserLists = s.a0.d0.d.a(db, "user_lists");
                if (!_infoUserLists.equals(_existingUserLists)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("user_lists(com.pelnono.database.entity.UserListEntity).\n Expected:\n", _infoUserLists, "\n Found:\n", _existingUserLists));
                }
                // user_statistics has 11 columns keyed on its id; the two REAL columns pass "REAL"
                // as their type.
                final HashMap<String, s.a0.d0.d.a> _columnsUserStatistics = new HashMap<String, s.a0.d0.d.a>(11);
                _columnsUserStatistics.put("user_statistics_id", new s.a0.d0.d.a("user_statistics_id", "INTEGER", true, 1, null, 1));
                _columnsUserStatistics.put("user_statistics_average_deal_temp", new s.a0.d0.d.a("user_statistics_average_deal_temp", "REAL", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_comment_count", new s.a0.d0.d.a("user_statistics_comment_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_deal_comment_count", new s.a0.d0.d.a("user_statistics_deal_comment_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_deal_count", new s.a0.d0.d.a("user_statistics_deal_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_discussion_comment_count", new s.a0.d0.d.a("user_statistics_discussion_comment_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_discussion_count", new s.a0.d0.d.a("user_statistics_discussion_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_follower_count", new s.a0.d0.d.a("user_statistics_follower_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_hottest_deal_temp", new s.a0.d0.d.a("user_statistics_hottest_deal_temp", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_like_count", new s.a0.d0.d.a("user_statistics_like_count", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysUserStatistics = CommonHelpers.putAndCreateSet(_columnsUserStatistics, "user_statistics_percentage_of_hot_deals", new s.a0.d0.d.a("user_statistics_percentage_of_hot_deals", "REAL", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesUserStatistics = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoUserStatistics = new s.a0.d0.d("user_statistics", _columnsUserStatistics, _foreignKeysUserStatistics, _indicesUserStatistics);
                final s.a0.d0.d _existingUserStatistics = s.a0.d0.d.a(db, "user_statistics");
                if (!_infoUserStatistics.equals(_existingUserStatistics)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("user_statistics(com.pelnono.database.entity.UserStatisticsEntity).\n Expected:\n", _infoUserStatistics, "\n Found:\n", _existingUserStatistics));
                }
                // users_top_badges: badge_id 2, user_id 1, and order outside the key.
                final HashMap<String, s.a0.d0.d.a> _columnsUsersTopBadges = new HashMap<String, s.a0.d0.d.a>(3);
                _columnsUsersTopBadges.put("users_top_badges_badge_id", new s.a0.d0.d.a("users_top_badges_badge_id", "INTEGER", true, 2, null, 1));
                _columnsUsersTopBadges.put("users_top_badges_user_id", new s.a0.d0.d.a("users_top_badges_user_id", "INTEGER", true, 1, null, 1));
                final HashSet _foreignKeysUsersTopBadges = CommonHelpers.putAndCreateSet(_columnsUsersTopBadges, "users_top_badges_order", new s.a0.d0.d.a("users_top_badges_order", "INTEGER", true, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesUsersTopBadges = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoUsersTopBadges = new s.a0.d0.d("users_top_badges", _columnsUsersTopBadges, _foreignKeysUsersTopBadges, _indicesUsersTopBadges);
                final s.a0.d0.d _existingUsersTopBadges = s.a0.d0.d.a(db, "users_top_badges");
                if (!_infoUsersTopBadges.equals(_existingUsersTopBadges)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("users_top_badges(com.pelnono.database.entity.UserTopBadgeEntity).\n Expected:\n", _infoUsersTopBadges, "\n Found:\n", _existingUsersTopBadges));
                }
                // user_type_banners: user_id 1 and banner_type 2, the latter put fourth. caption,
                // description, icon_url and title are NOT NULL.
                final HashMap<String, s.a0.d0.d.a> _columnsUserTypeBanners = new HashMap<String, s.a0.d0.d.a>(14);
                _columnsUserTypeBanners.put("user_type_banners_user_id", new s.a0.d0.d.a("user_type_banners_user_id", "INTEGER", true, 1, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_background_style", new s.a0.d0.d.a("user_type_banners_background_style", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_banner_display_type", new s.a0.d0.d.a("user_type_banners_banner_display_type", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_banner_type", new s.a0.d0.d.a("user_type_banners_banner_type", "INTEGER", true, 2, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_button_1_text", new s.a0.d0.d.a("user_type_banners_button_1_text", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_button_2_text", new s.a0.d0.d.a("user_type_banners_button_2_text", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_caption", new s.a0.d0.d.a("user_type_banners_caption", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_description", new s.a0.d0.d.a("user_type_banners_description", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_destination_1", new s.a0.d0.d.a("user_type_banners_destination_1", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_destination_2", new s.a0.d0.d.a("user_type_banners_destination_2", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_expanded_by_default", new s.a0.d0.d.a("user_type_banners_expanded_by_default", "INTEGER", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_icon_url", new s.a0.d0.d.a("user_type_banners_icon_url", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_title", new s.a0.d0.d.a("user_type_banners_title", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysUserTypeBanners = CommonHelpers.putAndCreateSet(_columnsUserTypeBanners, "user_type_banners_tag", new s.a0.d0.d.a("user_type_banners_tag", "TEXT", false, 0, null, 1), 0);
                final HashSet<s.a0.d0.d.d_2> _indicesUserTypeBanners = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d _infoUserTypeBanners = new s.a0.d0.d("user_type_banners", _columnsUserTypeBanners, _foreignKeysUserTypeBanners, _indicesUserTypeBanners);
                final s.a0.d0.d _existingUserTypeBanners = s.a0.d0.d.a(db, "user_type_banners");
                if (!_infoUserTypeBanners.equals(_existingUserTypeBanners)) {
                    return new s.a0.v_2.b(false, CommonHelpers.concatTwoObjects("user_type_banners(com.pelnono.database.entity.UserTypeBannerEntity).\n Expected:\n", _infoUserTypeBanners, "\n Found:\n", _existingUserTypeBanners));
                }
                // Reached only when all five tables match.
                return new s.a0.v_2.b(true, null);
            }

            @Override
            public void e(s.c0.a.b db) {
            }
        }, "393bfcfd8bb2f6ed6ae6cfc09ae7cb3c", "7722bf89e17d57ab8903f84d15bf2a99");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // The check runs after the helper above is already built, so a null context throws
        // IllegalArgumentException and that helper is discarded. _name is not checked and is
        // passed on as it is.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final s.c0.a.c.b _sqliteConfig = new s.c0.a.c.b(_context, _name, _openHelper, false);
        // Each call to g builds a new helper and returns whatever configuration.a.a gives back;
        // nothing here keeps the result.
        return configuration.a.a(_sqliteConfig);
    }

}
