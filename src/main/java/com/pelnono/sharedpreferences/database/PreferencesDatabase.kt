/*
 * Room database that exposes three DAOs, and whose clearAllTables empties their tables off the
 * main thread.
 */
package com.pelnono.sharedpreferences.database

import androidx.room.RoomDatabase
import app.db.dao.AnonymousUserDataDao
import app.db.dao.AuthenticatedUserDao
import app.db.dao.UserActivityCounterDao

internal abstract class PreferencesDatabase : RoomDatabase() {
	abstract fun getPreferenceDao(): AnonymousUserDataDao
	abstract fun getSettingsDao(): AuthenticatedUserDao
	abstract fun getCacheDao(): UserActivityCounterDao

	/** Deletes the rows of the three tables; the schema stays. */
	override fun clearAllTables() {
		assertNotMainThread()
		val db = openHelper.writableDatabase
		try {
			beginTransaction()
			listOf("anonymous_user_data", "authenticated_user", "user_activity_counter")
				.forEach { db.execSQL("DELETE FROM `$it`") }
			setTransactionSuccessful()
		} finally {
			endTransaction()
			// Runs in finally, after endTransaction, so the write-ahead log is checkpointed even
			// if a delete threw.
			db.query("PRAGMA wal_checkpoint(FULL)").close()
			// SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
			// transaction is still open.
			if (!db.inTransaction()) db.execSQL("VACUUM")
		}
	}
}
