/*
 * Loads a DestinationRecord from one-row MatrixCursors that all share one column set, which spans
 * destination, criteria, exploration and top-display columns. The tests check the mapping of type
 * strings, the building of nested exploration criteria, and that a load under the key already
 * loaded changes nothing while a new key replaces every field.
 */
package app.deeplink

import android.database.MatrixCursor
import app.feed.model.FeedSort
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Robolectric runner provides MatrixCursor, an Android class.
 */
@RunWith(RobolectricTestRunner::class)
class DestinationRecordTest {
    /**
     * Every cursor has all these columns, so any column the record reads is present even when its
     * value is NULL.
     */
    private val columns = arrayOf(
        "criteria_event_id", "criteria_group_id", "criteria_merchant_id", "criteria_query", "criteria_tab",
        "criteria_user_id", "destinations_additional_info_id", "destinations_append_debug_info_to_body",
        "destinations_body", "destinations_bririnia_campaign_id", "destinations_bririnia_campaign_url",
        "destinations_canonical_url", "destinations_comment_id", "destinations_destination_type",
        "destinations_event_id", "destinations_field_name", "destinations_field_type", "destinations_group_id",
        "destinations_group_name", "destinations_hash_code", "destinations_merchant_id",
        "destinations_pre_filled_fields_code", "destinations_pre_filled_fields_description",
        "destinations_pre_filled_fields_title", "destinations_pre_filled_fields_url", "destinations_query",
        "destinations_recipient", "destinations_section", "destinations_subject", "destinations_tab",
        "destinations_thread_id", "destinations_thread_type_id", "destinations_update_id", "destinations_url",
        "destinations_user_id", "destinations_username", "destinations_utm_referrer",
        "destinations_utm_thread_list", "exploration_definition_section", "top_display_image_url",
        "top_display_template", "top_display_title",
    )

    /** One row holding [values] by column name; the other columns are NULL. */
    private fun cursor(values: Map<String, Any?>) = MatrixCursor(columns).apply {
        addRow(columns.map { values[it] })
        // Puts the cursor on its only row before the record reads it.
        moveToFirst()
    }

    @Test
    fun readsMerchantPageAndExplorationCriteria() {
        val record = DestinationRecord()
        // The second argument is the key that decides whether a later load replaces this one.
        record.loadFromCursor(
            cursor(
                mapOf(
                    "destinations_destination_type" to "merchant_page", "destinations_merchant_id" to 42L,
                    "exploration_definition_section" to "top", "top_display_title" to "Top",
                    "top_display_image_url" to "img", "top_display_template" to "banner",
                    "criteria_query" to "phones", "criteria_tab" to "hot", "criteria_group_id" to 3L,
                )
            ),
            "k1"
        )

        // The type string "merchant_page" maps to MERCHANT_PAGE.
        assertEquals(DestinationRecord.DestinationType.MERCHANT_PAGE, record.destinationType)
        assertEquals(42L, record.merchantId)
        // With exploration columns set, the record builds an exploration definition that holds the
        // criteria columns.
        val criteria = record.explorationDefinition.criteria
        assertEquals("phones", criteria.query)
        // The tab string "hot" becomes FeedSort.HOT.
        assertEquals(FeedSort.HOT, criteria.tab)
        assertEquals(3L, criteria.groupId)
    }

    @Test
    fun reloadsOnlyForAnotherKey() {
        val record = DestinationRecord()
        record.loadFromCursor(cursor(mapOf("destinations_destination_type" to "group_page", "destinations_query" to "a")), "k1")
        // The second load uses the same key k1, so its row is ignored and the type stays
        // GROUP_PAGE. No exploration columns were set, so there is no definition.
        record.loadFromCursor(cursor(mapOf("destinations_destination_type" to "event_page", "destinations_query" to "b")), "k1")
        assertEquals(DestinationRecord.DestinationType.GROUP_PAGE, record.destinationType)
        assertNull(record.explorationDefinition)

        // A new key reloads the record: an unknown type string becomes UNKNOWN and the query
        // becomes "b".
        record.loadFromCursor(cursor(mapOf("destinations_destination_type" to "no_such_type", "destinations_query" to "b")), "k2")
        assertEquals(DestinationRecord.DestinationType.UNKNOWN, record.destinationType)
        assertEquals("b", record.query)
    }

    @Test
    fun aRowWithoutPreFilledFieldsKeepsNoneOfTheRowBefore() {
        val record = DestinationRecord()
        record.loadFromCursor(cursor(mapOf("destinations_destination_type" to "thread_submission", "destinations_pre_filled_fields_title" to "TV")), "k1")
        // The second row, under a new key, has no pre-filled columns, so the title "TV" from the
        // first row must not survive.
        record.loadFromCursor(cursor(mapOf("destinations_destination_type" to "thread_submission")), "k2")
        assertNull(record.preFilledFields)
    }
}
