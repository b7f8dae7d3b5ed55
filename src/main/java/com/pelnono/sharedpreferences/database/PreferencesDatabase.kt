package com.pelnono.sharedpreferences.database

import app.db.dao.AnonymousUserDataDao
import app.db.dao.AuthenticatedUserDao
import app.db.dao.UserActivityCounterDao
import s.a0.o

/**
 * Subclasses supply all three DAO getters; callers rely on each getter's declared return type.
 */
abstract class PreferencesDatabase : o() {
	abstract fun getPreferenceDao(): AnonymousUserDataDao
	abstract fun getSettingsDao(): AuthenticatedUserDao
	abstract fun getCacheDao(): UserActivityCounterDao
}
