/*
 * Moves the database from schema 33 to 34. The base step first empties every table outside the
 * preserved set. Three nullable web-view columns are then added to destinations, and the banners,
 * price_comparison_product and price_comparison_title tables are rebuilt from scratch.
 * Destinations is preserved, so its rows survive and read NULL in the new columns. The three
 * rebuilt tables are not preserved, so dropping them loses no rows the base step had not already
 * deleted.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class BannersMigration33To34 : DropOtherTablesMigration(33, 34) {
  override fun migrate(database: SupportSQLiteDatabase) {
    // Runs the clearing step first, so it works on the tables as they stand at version 33, before
    // any are dropped or created here.
    super.migrate(database)
    // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given, so these
    // columns stay nullable and existing destinations rows get NULL.
    database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_web_view_url` TEXT")
    database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_web_view_title` TEXT")
    database.execSQL("ALTER TABLE `destinations` ADD COLUMN `destinations_web_view_screen_name` TEXT")
    // The drop makes the create below always take effect: IF NOT EXISTS alone would keep an older
    // banners layout untouched.
    database.execSQL("DROP TABLE IF EXISTS `banners`")
    // Room checks the migrated tables against its expected schema, so these names, types and
    // nullability must match the version 34 banner entity exactly.
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `banners` (\n" +
        "`banners_hash` TEXT NOT NULL,\n" +
        "`banners_destination_hash` TEXT,\n" +
        "`banners_display_type` TEXT NOT NULL,\n" +
        "`banners_background_image_smartphone_url` TEXT,\n" +
        "`banners_background_image_tablet_url` TEXT,\n" +
        "`banners_foreground_image_smartphone_url` TEXT,\n" +
        "`banners_foreground_image_tablet_url` TEXT,\n" +
        "`banners_icon_url` TEXT,\n" +
        "`banners_background_color` INTEGER,\n" +
        "`banners_title` TEXT,\n" +
        "`banners_title_color` INTEGER,\n" +
        "`banners_countdown_date` INTEGER,\n" +
        "`banners_frequency` INTEGER,\n" +
        "`banners_ad_unit_id` TEXT,\n" +
        "`banners_native_ad_format_id` TEXT,\n" +
        "`banners_custom_targeting_values` TEXT,\n" +
        "`banners_information_button_destination_hash` TEXT,\n" +
        "`banners_price_comparison_title_hash` TEXT,\n" +
        "`banners_information_modal_title` TEXT,\n" +
        "`banners_information_modal_partner_logo_uri` TEXT,\n" +
        "`banners_information_modal_content` TEXT,\n" +
        "`banners_banner_shown_tracking_pixel_url` TEXT,\n" +
        "`banners_product_count` INTEGER,\n" +
        "PRIMARY KEY(`banners_hash`))"
    )
    database.execSQL("DROP TABLE IF EXISTS `price_comparison_product`")
    // Keyed on the pair (product id, banner hash), so the same product id can appear once for each
    // banner it belongs to.
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `price_comparison_product` (\n" +
        "`price_comparison_product_id` TEXT NOT NULL,\n" +
        "`price_comparison_product_banner_hash` TEXT NOT NULL,\n" +
        "`price_comparison_product_sort_value` TEXT NOT NULL,\n" +
        "`price_comparison_product_text_1` TEXT NOT NULL,\n" +
        "`price_comparison_product_text_2` TEXT NOT NULL,\n" +
        "`price_comparison_product_text_3` TEXT,\n" +
        "`price_comparison_product_smartphone_image_uri` TEXT,\n" +
        "`price_comparison_product_tablet_image_uri` TEXT,\n" +
        "`price_comparison_product_product_clicked_tracking_pixel_url` TEXT,\n" +
        "`price_comparison_product_destination_hash` TEXT NOT NULL,\n" +
        "PRIMARY KEY(`price_comparison_product_id`, `price_comparison_product_banner_hash`))"
    )
    database.execSQL("DROP TABLE IF EXISTS `price_comparison_title`")
    // banners_price_comparison_title_hash points here by value only, since no foreign key is
    // declared.
    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `price_comparison_title` (\n" +
        "`price_comparison_title_hash` TEXT NOT NULL,\n" +
        "`price_comparison_title_display_type` TEXT NOT NULL,\n" +
        "`price_comparison_title_line_1` TEXT NOT NULL,\n" +
        "`price_comparison_title_line_1_bold_start` INTEGER,\n" +
        "`price_comparison_title_line_1_bold_length` INTEGER,\n" +
        "`price_comparison_title_line_2` TEXT,\n" +
        "`price_comparison_title_image_uri` TEXT,\n" +
        "PRIMARY KEY(`price_comparison_title_hash`))"
    )
  }
}
