/*
 * Moves schema 35 to 36: clears non-preserved tables, then drops and recreates user_type_banners
 * and users. Neither table is preserved, so the drop changes only their layout and loses no rows
 * the clearing step had kept.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Each step starts with super.migrate, so both tables below are already empty before they are
 * dropped.
 */
class UserTypeBannersMigration35To36 : DropOtherTablesMigration(35, 36) {
  override fun migrate(database: SupportSQLiteDatabase) {
    super.migrate(database)
    database.execSQL("DROP TABLE IF EXISTS `user_type_banners`")
    // Keyed on (user id, banner type), so each user holds at most one banner of each type. Display
    // type, caption, description, icon url and title are text columns that must not be NULL.
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `user_type_banners` (\n" +
        "`user_type_banners_user_id` INTEGER NOT NULL,\n" +
        "`user_type_banners_background_style` TEXT,\n" +
        "`user_type_banners_banner_display_type` TEXT NOT NULL,\n" +
        "`user_type_banners_banner_type` INTEGER NOT NULL,\n" +
        "`user_type_banners_button_1_text` TEXT,\n" +
        "`user_type_banners_button_2_text` TEXT,\n" +
        "`user_type_banners_caption` TEXT NOT NULL,\n" +
        "`user_type_banners_description` TEXT NOT NULL,\n" +
        "`user_type_banners_destination_1` TEXT,\n" +
        "`user_type_banners_destination_2` TEXT,\n" +
        "`user_type_banners_expanded_by_default` INTEGER NOT NULL,\n" +
        "`user_type_banners_icon_url` TEXT NOT NULL,\n" +
        "`user_type_banners_title` TEXT NOT NULL,\n" +
        "`user_type_banners_tag` TEXT,\n" +
        "PRIMARY KEY(`user_type_banners_user_id`, `user_type_banners_banner_type`)\n" +
        ")"
    )
    database.execSQL("DROP TABLE IF EXISTS `users`")
    // Every NOT NULL column here has a default except users_id and users_username. An insert
    // giving just those two therefore succeeds, with users_best_badge set to -1,
    // users_comments_per_day to 0.0 and the other counters and flags to 0.
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `users` (\n" +
        "`users_id` INTEGER NOT NULL,\n" +
        "`users_best_badge` INTEGER NOT NULL DEFAULT -1,\n" +
        "`users_active_thread_count` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_can_ignore` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_comment_count` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_comments_per_day` REAL NOT NULL DEFAULT 0,\n" +
        "`users_description` TEXT,\n" +
        "`users_flags` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_followable` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_followed` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_has_profile_user_type_banner` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_has_thread_user_type_banner` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_icon_detail_url` TEXT,\n" +
        "`users_icon_list_url` TEXT,\n" +
        "`users_ignored` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_joined` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_likes_received` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_messageable` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_pepper_url` TEXT,\n" +
        "`users_status` TEXT,\n" +
        "`users_thread_count` INTEGER NOT NULL DEFAULT 0,\n" +
        "`users_title` TEXT,\n" +
        "`users_title_style` TEXT,\n" +
        "`users_user_type_icon_url` TEXT,\n" +
        "`users_user_type_expired_icon_url` TEXT,\n" +
        "`users_username` TEXT NOT NULL,\n" +
        "PRIMARY KEY(`users_id`)\n" +
        ")"
    )
  }
}
