/*
 * Sets up a Room database of three key/value style tables: anonymous_user_data, authenticated_user
 * and user_activity_counter. The database declares schema version 3 and lazily creates one DAO per
 * table. RoomOpenHelper drives the delegate built in createOpenHelper: createAllTables runs for a
 * fresh file, and onValidateSchema compares the live tables with the expected columns. onOpen
 * stores the open database, starts invalidation tracking, and then notifies registered callbacks.
 * The three DAO getters share the same double-checked locking on this instance, so each DAO is
 * built at most once per database object.
 */
package com.pelnono.sharedpreferences.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import android.content.Context;

import app.db.dao.AnonymousUserDaoImpl;
import app.db.dao.AnonymousUserDataDao;
import app.db.dao.AuthenticatedUserDao;
import app.db.dao.AuthenticatedUserDaoImpl;
import app.db.dao.UserActivityCounterDao;
import app.db.dao.UserActivityCounterDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

public final class PreferencesDatabase_Impl extends PreferencesDatabase {

    /**
     * Volatile, so a thread that reads a non-null value on the unlocked fast path also sees the
     * fully constructed DAO.
     */
    public volatile AnonymousUserDataDao anonymousUserDataDao;

    public volatile AuthenticatedUserDao authenticatedUserDao;

    public volatile UserActivityCounterDao userActivityCounterDao;

    /**
     * The empty maps mean no shadow tables or views. Changes are tracked only for the three named
     * tables.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> tableMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTableMap = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, tableMap, viewTableMap, "anonymous_user_data", "authenticated_user", "user_activity_counter");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate declares schema version 3. The two strings passed after it are the identity
        // hashes RoomOpenHelper checks against room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each CREATE uses IF NOT EXISTS, and every table has a single TEXT primary key.
                // room_master_table is also created to hold the identity hash.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `anonymous_user_data` (`anonymous_user_data_key` TEXT NOT NULL, `anonymous_user_data_value` TEXT, PRIMARY KEY(`anonymous_user_data_key`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `authenticated_user` (`authenticated_user_key` TEXT NOT NULL, `authenticated_user_value` TEXT, PRIMARY KEY(`authenticated_user_key`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_activity_counter` (`user_activity_counter_name` TEXT NOT NULL, `user_activity_counter_counter` INTEGER NOT NULL, PRIMARY KEY(`user_activity_counter_name`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 stores the same identity hash given to RoomOpenHelper below. INSERT OR
                // REPLACE keeps exactly one such row.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c27d5d8b101ba59cae45924cab2e08b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only the three data tables are dropped; room_master_table stays. Callbacks are
                // told of the destructive migration afterwards.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `anonymous_user_data`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `authenticated_user`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_activity_counter`");
                List<? extends RoomDatabase.Callback> callbacks = PreferencesDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        callbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> callbacks = PreferencesDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        callbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before tracker setup and callbacks, so both already see the
                // open database.
                PreferencesDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                PreferencesDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> callbacks = PreferencesDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        callbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Before any migration runs, FTS sync triggers are dropped.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap<String, TableInfo.Column> anonymousUserDataColumns = new HashMap<String, TableInfo.Column>(2);
                // The arguments give column name, type, NOT NULL flag, primary-key position (1 =
                // first key column, 0 = not a key), default value and origin. The key column is
                // NOT NULL and the value column nullable.
                anonymousUserDataColumns.put("anonymous_user_data_key", new TableInfo.Column("anonymous_user_data_key", "TEXT", true, 1, null, 1));
                anonymousUserDataColumns.put("anonymous_user_data_value", new TableInfo.Column("anonymous_user_data_value", "TEXT", false, 0, null, 1)); HashSet anonymousUserDataForeignKeys = new HashSet(0);
                HashSet<TableInfo.Index> anonymousUserDataIndices = new HashSet<TableInfo.Index>(0);
                TableInfo anonymousUserDataExpected = new TableInfo("anonymous_user_data", anonymousUserDataColumns, anonymousUserDataForeignKeys, anonymousUserDataIndices);
                TableInfo anonymousUserDataFound = TableInfo.read(supportSQLiteDatabase, "anonymous_user_data");
                // The first mismatching table returns failure with expected and found text, and
                // any later tables are not checked.
                if (!anonymousUserDataExpected.equals(anonymousUserDataFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "anonymous_user_data(com.pelnono.sharedpreferences.database.entity.AnonymousUserDataEntity).\n Expected:\n" + anonymousUserDataExpected + "\n Found:\n" + anonymousUserDataFound);
                }
                HashMap<String, TableInfo.Column> authenticatedUserColumns = new HashMap<String, TableInfo.Column>(2);
                authenticatedUserColumns.put("authenticated_user_key", new TableInfo.Column("authenticated_user_key", "TEXT", true, 1, null, 1));
                authenticatedUserColumns.put("authenticated_user_value", new TableInfo.Column("authenticated_user_value", "TEXT", false, 0, null, 1)); HashSet authenticatedUserForeignKeys = new HashSet(0);
                HashSet<TableInfo.Index> authenticatedUserIndices = new HashSet<TableInfo.Index>(0);
                TableInfo authenticatedUserExpected = new TableInfo("authenticated_user", authenticatedUserColumns, authenticatedUserForeignKeys, authenticatedUserIndices);
                TableInfo authenticatedUserFound = TableInfo.read(supportSQLiteDatabase, "authenticated_user");
                if (!authenticatedUserExpected.equals(authenticatedUserFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "authenticated_user(com.pelnono.sharedpreferences.database.entity.AuthenticatedUserEntity).\n Expected:\n" + authenticatedUserExpected + "\n Found:\n" + authenticatedUserFound);
                }
                HashMap<String, TableInfo.Column> userActivityCounterColumns = new HashMap<String, TableInfo.Column>(2);
                userActivityCounterColumns.put("user_activity_counter_name", new TableInfo.Column("user_activity_counter_name", "TEXT", true, 1, null, 1));
                // The counter column is INTEGER NOT NULL and not part of the key, unlike the
                // nullable TEXT value columns of the other two tables.
                userActivityCounterColumns.put("user_activity_counter_counter", new TableInfo.Column("user_activity_counter_counter", "INTEGER", true, 0, null, 1)); HashSet userActivityCounterForeignKeys = new HashSet(0);
                HashSet<TableInfo.Index> userActivityCounterIndices = new HashSet<TableInfo.Index>(0);
                TableInfo userActivityCounterExpected = new TableInfo("user_activity_counter", userActivityCounterColumns, userActivityCounterForeignKeys, userActivityCounterIndices);
                TableInfo userActivityCounterFound = TableInfo.read(supportSQLiteDatabase, "user_activity_counter");
                if (!userActivityCounterExpected.equals(userActivityCounterFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_activity_counter(com.pelnono.sharedpreferences.database.entity.UserActivityCounterEntity).\n Expected:\n" + userActivityCounterExpected + "\n Found:\n" + userActivityCounterFound);
                }
                // Validation succeeds only when all three tables match, and the message is null in
                // that case.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0c27d5d8b101ba59cae45924cab2e08b", "c65ba2586e1d1fdc288151b300fd8a19");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context makes opening fail here, before the SQLite open helper factory is called.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false);
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO is registered with an empty list, meaning none of them needs a type converter.
        HashMap<Class<?>, List<Class<?>>> daoTypes = new HashMap<Class<?>, List<Class<?>>>();
        daoTypes.put(AnonymousUserDataDao.class, Collections.emptyList());
        daoTypes.put(AuthenticatedUserDao.class, Collections.emptyList());
        daoTypes.put(UserActivityCounterDao.class, Collections.emptyList());
        return daoTypes;
    }

    @Override
    public AnonymousUserDataDao getPreferenceDao() {
        // Fast path without locking. The synchronized block rechecks the field so two racing
        // callers cannot create two DAOs.
        if (anonymousUserDataDao != null) {
            return anonymousUserDataDao;
        } else {
            synchronized (this) {
                if (anonymousUserDataDao == null) {
                    anonymousUserDataDao = new AnonymousUserDaoImpl(this);
                }
                return anonymousUserDataDao;
            }
        }
    }

    @Override
    public AuthenticatedUserDao getSettingsDao() {
        // Same double-checked pattern, building the DAO from this database on first call.
        if (authenticatedUserDao != null) {
            return authenticatedUserDao;
        } else {
            synchronized (this) {
                if (authenticatedUserDao == null) {
                    authenticatedUserDao = new AuthenticatedUserDaoImpl(this);
                }
                return authenticatedUserDao;
            }
        }
    }

    @Override
    public UserActivityCounterDao getCacheDao() {
        // Same double-checked pattern for the counter DAO, locking on this instance like the other
        // getters.
        if (userActivityCounterDao != null) {
            return userActivityCounterDao;
        } else {
            synchronized (this) {
                if (userActivityCounterDao == null) {
                    userActivityCounterDao = new UserActivityCounterDaoImpl(this);
                }
                return userActivityCounterDao;
            }
        }
    }
}
