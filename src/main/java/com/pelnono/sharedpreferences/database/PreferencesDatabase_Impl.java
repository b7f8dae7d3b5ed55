package com.pelnono.sharedpreferences.database;

import android.content.Context;

import app.db.dao.AnonymousUserDaoImpl;
import app.db.dao.AnonymousUserDataDao;
import app.db.dao.AuthenticatedUserDao;
import app.db.dao.AuthenticatedUserDaoImpl;
import app.db.dao.UserActivityCounterDao;
import app.db.dao.UserActivityCounterDaoImpl;
import app.helpers.CommonHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import s.a0.n;
import s.a0.o;
import s.a0.v_2;

/**
 * Generated-style database class. Its table list, CREATE statements and expected-table checks must
 * all describe the same three tables.
 */
public final class PreferencesDatabase_Impl extends PreferencesDatabase {

    public volatile AnonymousUserDataDao anonymousUserDataDao;

    public volatile AuthenticatedUserDao authenticatedUserDao;

    public volatile UserActivityCounterDao userActivityCounterDao;

    @Override
    public n f() {
        HashMap<String, String> tableMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTableMap = new HashMap<String, Set<String>>(0);
        // These three names must match the tables created in a().
        return new n(this, tableMap, viewTableMap, "anonymous_user_data", "authenticated_user", "user_activity_counter");
    }

    @Override
    public s.c0.a.c g(s.a0.h configuration) {
        v_2 openHelper = new v_2(configuration, new v_2.a(3) {
            @Override
            public void a(s.c0.a.b supportSQLiteDatabase) {
                // These statements must stay in step with the expected tables built in g(). A
                // column type, nullability or primary key that differs there makes that check
                // return false.
                CommonHelpers.execSql(supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `anonymous_user_data` (`anonymous_user_data_key` TEXT NOT NULL, `anonymous_user_data_value` TEXT, PRIMARY KEY(`anonymous_user_data_key`))", "CREATE TABLE IF NOT EXISTS `authenticated_user` (`authenticated_user_key` TEXT NOT NULL, `authenticated_user_value` TEXT, PRIMARY KEY(`authenticated_user_key`))", "CREATE TABLE IF NOT EXISTS `user_activity_counter` (`user_activity_counter_name` TEXT NOT NULL, `user_activity_counter_counter` INTEGER NOT NULL, PRIMARY KEY(`user_activity_counter_name`))", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity string written here is the same literal passed to the v_2
                // constructor after this callback. Change both together whenever a table
                // definition changes. The row is always stored under id 42.
                supportSQLiteDatabase.O("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c27d5d8b101ba59cae45924cab2e08b')");
            }

            @Override
            public void b(s.c0.a.b supportSQLiteDatabase) {
                // Only the three entity tables are dropped; room_master_table stays.
                supportSQLiteDatabase.O("DROP TABLE IF EXISTS `anonymous_user_data`");
                supportSQLiteDatabase.O("DROP TABLE IF EXISTS `authenticated_user`");
                supportSQLiteDatabase.O("DROP TABLE IF EXISTS `user_activity_counter`");
                List<o.b> callbacks = PreferencesDatabase_Impl.this.h;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        callbacks.get(i);
                    }
                }
            }

            @Override
            public void c(s.c0.a.b supportSQLiteDatabase) {
                List<o.b> callbacks = PreferencesDatabase_Impl.this.h;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        callbacks.get(i);
                    }
                }
            }

            @Override
            public void d(s.c0.a.b supportSQLiteDatabase) {
                // a_4 is assigned before m() and the callbacks run, so anything reading it during
                // them already sees this database.
                PreferencesDatabase_Impl.this.a_4 = supportSQLiteDatabase;
                PreferencesDatabase_Impl.this.m(supportSQLiteDatabase);
                List<o.b> callbacks = PreferencesDatabase_Impl.this.h;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // Only this method passes the database to each callback.
                        callbacks.get(i).a(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void e(s.c0.a.b supportSQLiteDatabase) {
            }

            @Override
            public void f(s.c0.a.b supportSQLiteDatabase) {
                s.a0.d0.b.a(supportSQLiteDatabase);
            }

            @Override
            public v_2.b g(s.c0.a.b supportSQLiteDatabase) {
                // Each expected table mirrors its CREATE TABLE text in a(): the key column is TEXT
                // NOT NULL and the primary key, and the value column is nullable TEXT. Tables are
                // checked in order and the first mismatch returns at once, so later tables go
                // unchecked.
                HashMap<String, s.a0.d0.d.a> anonymousUserDataColumns = new HashMap<String, s.a0.d0.d.a>(2);
                anonymousUserDataColumns.put("anonymous_user_data_key", new s.a0.d0.d.a("anonymous_user_data_key", "TEXT", true, 1, null, 1));
                HashSet anonymousUserDataForeignKeys = CommonHelpers.putAndCreateSet(anonymousUserDataColumns, "anonymous_user_data_value", new s.a0.d0.d.a("anonymous_user_data_value", "TEXT", false, 0, null, 1), 0);
                HashSet<s.a0.d0.d.d_2> anonymousUserDataIndices = new HashSet<s.a0.d0.d.d_2>(0);
                s.a0.d0.d anonymousUserDataExpected = new s.a0.d0.d("anonymous_user_data", anonymousUserDataColumns, anonymousUserDataForeignKeys, anonymousUserDataIndices);
                s.a0.d0.d anonymousUserDataFound = s.a0.d0.d.a(supportSQLiteDatabase, "anonymous_user_data");
                if (!anonymousUserDataExpected.equals(anonymousUserDataFound)) {
                    // The message names the entity class and prints both the expected and the
                    // found description, so the differing column can be located.
                    return new v_2.b(false, CommonHelpers.concat("anonymous_user_data(com.pelnono.sharedpreferences.database.entity.AnonymousUserDataEntity).\n Expected:\n", anonymousUserDataExpected, "\n Found:\n", anonymousUserDataFound));
                }
                HashMap<String, s.a0.d0.d.a> authenticatedUserColumns = new HashMap<String, s.a0.d0.d.a>(2);
                authenticatedUserColumns.put("authenticated_user_key", new s.a0.d0.d.a("authenticated_user_key", "TEXT", true, 1, null, 1));
                HashSet authenticatedUserForeignKeys = CommonHelpers.putAndCreateSet(authenticatedUserColumns, "authenticated_user_value", new s.a0.d0.d.a("authenticated_user_value", "TEXT", false, 0, null, 1), 0);
                HashSet<s.a0.d0.d.d_2> authenticatedUserIndices = new HashSet<s.a0.d0.d.d_2>(0);
                s.a0.d0.d authenticatedUserExpected = new s.a0.d0.d("authenticated_user", authenticatedUserColumns, authenticatedUserForeignKeys, authenticatedUserIndices);
                s.a0.d0.d authenticatedUserFound = s.a0.d0.d.a(supportSQLiteDatabase, "authenticated_user");
                if (!authenticatedUserExpected.equals(authenticatedUserFound)) {
                    return new v_2.b(false, CommonHelpers.concat("authenticated_user(com.pelnono.sharedpreferences.database.entity.AuthenticatedUserEntity).\n Expected:\n", authenticatedUserExpected, "\n Found:\n", authenticatedUserFound));
                }
                HashMap<String, s.a0.d0.d.a> userActivityCounterColumns = new HashMap<String, s.a0.d0.d.a>(2);
                userActivityCounterColumns.put("user_activity_counter_name", new s.a0.d0.d.a("user_activity_counter_name", "TEXT", true, 1, null, 1));
                // Unlike the two value columns above, the counter column is INTEGER NOT NULL,
                // hence true here.
                HashSet userActivityCounterForeignKeys = CommonHelpers.putAndCreateSet(userActivityCounterColumns, "user_activity_counter_counter", new s.a0.d0.d.a("user_activity_counter_counter", "INTEGER", true, 0, null, 1), 0);
                HashSet<s.a0.d0.d.d_2> userActivityCounterIndices = new HashSet<s.a0.d0.d.d_2>(0);
                s.a0.d0.d userActivityCounterExpected = new s.a0.d0.d("user_activity_counter", userActivityCounterColumns, userActivityCounterForeignKeys, userActivityCounterIndices);
                s.a0.d0.d userActivityCounterFound = s.a0.d0.d.a(supportSQLiteDatabase, "user_activity_counter");
                if (!userActivityCounterExpected.equals(userActivityCounterFound)) {
                    return new v_2.b(false, CommonHelpers.concat("user_activity_counter(com.pelnono.sharedpreferences.database.entity.UserActivityCounterEntity).\n Expected:\n", userActivityCounterExpected, "\n Found:\n", userActivityCounterFound));
                }
                return new v_2.b(true, null);
            }
        }, "0c27d5d8b101ba59cae45924cab2e08b", "c65ba2586e1d1fdc288151b300fd8a19");
        Context context = configuration.b;
        String name = configuration.c;
        // configuration.b must be non-null. Otherwise opening fails with IllegalArgumentException
        // before any helper configuration is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        s.c0.a.c.b openHelperConfiguration = new s.c0.a.c.b(context, name, openHelper, false);
        return configuration.a.a(openHelperConfiguration);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> i() {
        HashMap<Class<?>, List<Class<?>>> daoTypes = new HashMap<Class<?>, List<Class<?>>>();
        daoTypes.put(AnonymousUserDataDao.class, Collections.emptyList());
        daoTypes.put(AuthenticatedUserDao.class, Collections.emptyList());
        daoTypes.put(UserActivityCounterDao.class, Collections.emptyList());
        return daoTypes;
    }

    @Override
    public AnonymousUserDataDao getPreferenceDao() {
        // Double-checked creation. The volatile field lets the unlocked read see a fully built
        // DAO, and the second check under the lock limits concurrent first callers to one
        // instance.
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
        // Same double-checked creation as getPreferenceDao(), for the authenticated-user DAO.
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
        // Same double-checked creation, for the activity-counter DAO.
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
