/*
 * Column names of three preferences tables, each name prefixed by its table's name.
 */
package app.db.entity

/** Tables and columns of the preferences database. */
const val AUTHENTICATED_USER = "authenticated_user"
const val AUTHENTICATED_USER_KEY = "authenticated_user_key"
const val AUTHENTICATED_USER_VALUE = "authenticated_user_value"

const val ANONYMOUS_USER_DATA = "anonymous_user_data"
const val ANONYMOUS_USER_DATA_KEY = "anonymous_user_data_key"
const val ANONYMOUS_USER_DATA_VALUE = "anonymous_user_data_value"

const val USER_ACTIVITY_COUNTER = "user_activity_counter"
/**
 * The counter table's key column ends in _name and its value column in _counter, not _key and
 * _value.
 */
const val USER_ACTIVITY_COUNTER_KEY = "user_activity_counter_name"
const val USER_ACTIVITY_COUNTER_VALUE = "user_activity_counter_counter"
