/*
 * Stores the signed-in account's fields in a private SharedPreferences file and mirrors each edit
 * as key/value rows in a database table through AuthenticatedUserDao. Callers get an Editor from
 * edit(), chain setters that each write a preference and queue a matching AuthenticatedUserEntity,
 * then call saveChanges(), which applies the preferences and inserts the queued rows on a
 * background coroutine. isAnonymous() reads only the two token keys. logout() removes the account
 * keys and wipes the table.
 */
package app.account.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.db.dao.AuthenticatedUserDao
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.ixdetix.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.logging.LogDispatcher

internal class AccountSharedPreferencesWrapper(context: Context, private val authenticatedUserDao: AuthenticatedUserDao) {

    /**
     * Opened once per wrapper. Every Editor made by edit() writes to this same file.
     */
    @JvmField val sharedPreferences = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Null when no name is stored or after logout(). No setter in Editor writes this key.
     */
    val name: String?
        get() = sharedPreferences.getString(KEY_ACCOUNT_NAME, null)

    /**
     * Each call returns a new Editor with its own pending edits, change list and coroutine scope,
     * so edits from two editors are not batched together.
     */
    fun edit() = Editor(sharedPreferences, authenticatedUserDao)

    fun isAnonymous(): Boolean {
        // Anonymous when either the token or its secret is missing or empty. For example, a stored
        // token with an empty secret still counts as anonymous.
        val isAnonymous = sharedPreferences.getString(KEY_ACCOUNT_TOKEN, null).isNullOrEmpty() ||
                sharedPreferences.getString(KEY_ACCOUNT_TOKEN_SECRET, null).isNullOrEmpty()

        // stackTrace[1] is the frame that called isAnonymous(), because index 0 is this method,
        // where the Exception is created.
        AppHelpers.logDebug(LogDispatcher.CURRENT, LOG_TAG, "isAnonymous() called from ${Exception().stackTrace[1]}")
        AppHelpers.logDebug(LogDispatcher.CURRENT, LOG_TAG, "isAnonymous() = $isAnonymous")

        return isAnonymous
    }

    fun logout() {
        AppHelpers.logDebug(LogDispatcher.CURRENT, LOG_TAG, "logout() called from ${Exception().stackTrace[1]}")

        // These removals go straight to the underlying SharedPreferences.Editor, so they queue no
        // database rows. The database side is cleared only through clearAll.
        val accountEditor = edit()
        accountEditor.editor.remove(KEY_ACCOUNT_NAME)
        accountEditor.editor.remove(KEY_ACCOUNT_TOKEN)
        accountEditor.editor.remove(KEY_ACCOUNT_TOKEN_SECRET)
        accountEditor.editor.remove(KEY_ACCOUNT_CAN_ACCESS_INBOX)
        accountEditor.editor.remove(KEY_ACCOUNT_CAN_CHANGE_EMAIL)
        accountEditor.editor.remove(KEY_ACCOUNT_CAN_CHANGE_PASSWORD)
        accountEditor.editor.remove(KEY_ACCOUNT_CAN_MESSAGE)
        accountEditor.editor.remove(KEY_ACCOUNT_DESCRIPTION)
        accountEditor.editor.remove(KEY_ACCOUNT_IMAGE)
        accountEditor.editor.remove(KEY_SHOULD_SEND_GOOGLE_TOKEN_WHEN_UPDATING_EMAIL_OR_PASSWORD)
        accountEditor.editor.remove(KEY_ACCOUNT_TITLE)
        accountEditor.editor.remove(KEY_HAS_PROFILE_USER_TYPE_BANNER)
        accountEditor.editor.remove(KEY_USER_EMAIL)
        accountEditor.editor.remove(KEY_USER_ID)
        accountEditor.editor.remove(ACCOUNT_PREFERENCES)
        // With clearAll set, saveChanges() deletes every row and then inserts the empty change
        // list, which leaves the table empty.
        accountEditor.clearAll = true
        accountEditor.saveChanges()
    }

    /**
     * Each setter writes a preference and queues a row in changes, then returns this so calls can
     * be chained before saveChanges().
     */
    @SuppressLint("CommitPrefEdits")
    class Editor(sharedPreferences: SharedPreferences, private val authenticatedUserDao: AuthenticatedUserDao) {

        @JvmField val editor: SharedPreferences.Editor = sharedPreferences.edit()
        /**
         * A failed launch does not cancel this scope, and nothing here cancels it, so launched
         * work is not tied to the caller's lifecycle.
         */
        private val coroutineScope = CoroutineScope(SupervisorJob())
        /**
         * Read inside the coroutine launched by saveChanges(), so it must be set before that call.
         */
        var clearAll = false
        /**
         * Rows are kept in the order the setters were called. Calling a setter twice queues two
         * rows for the same AccountField.
         */
        @JvmField val changes = ArrayList<AuthenticatedUserEntity>()

        fun setCanAccessInbox(canAccessInbox: Boolean): Editor {
            editor.putBoolean(KEY_ACCOUNT_CAN_ACCESS_INBOX, canAccessInbox)
            changes.add(AuthenticatedUserEntity(AccountField.CAN_ACCESS_INBOX, canAccessInbox.toString()))
            return this
        }

        fun setCanChangeEmail(canChangeEmail: Boolean): Editor {
            editor.putBoolean(KEY_ACCOUNT_CAN_CHANGE_EMAIL, canChangeEmail)
            changes.add(AuthenticatedUserEntity(AccountField.CAN_CHANGE_EMAIL, canChangeEmail.toString()))
            return this
        }

        fun setCanChangePassword(canChangePassword: Boolean): Editor {
            editor.putBoolean(KEY_ACCOUNT_CAN_CHANGE_PASSWORD, canChangePassword)
            changes.add(AuthenticatedUserEntity(AccountField.CAN_CHANGE_PASSWORD, canChangePassword.toString()))
            return this
        }

        fun setCanMessage(canMessage: Boolean): Editor {
            editor.putBoolean(KEY_ACCOUNT_CAN_MESSAGE, canMessage)
            changes.add(AuthenticatedUserEntity(AccountField.CAN_MESSAGE, canMessage.toString()))
            return this
        }

        /**
         * A null description removes the key from preferences, since putString with null acts as
         * remove, but it still queues a row with a null value.
         */
        fun setDescription(description: String?): Editor {
            editor.putString(KEY_ACCOUNT_DESCRIPTION, description)
            changes.add(AuthenticatedUserEntity(AccountField.DESCRIPTION, description))
            return this
        }

        fun setHasProfileUserTypeBanner(hasProfileUserTypeBanner: Boolean): Editor {
            editor.putBoolean(KEY_HAS_PROFILE_USER_TYPE_BANNER, hasProfileUserTypeBanner)
            changes.add(
                AuthenticatedUserEntity(
                    AccountField.HAS_PROFILE_USER_TYPE_BANNER,
                    hasProfileUserTypeBanner.toString()
                )
            )
            return this
        }

        fun setImage(image: String?): Editor {
            editor.putString(KEY_ACCOUNT_IMAGE, image)
            changes.add(AuthenticatedUserEntity(AccountField.IMAGE, image))
            return this
        }

        fun setShouldSendGoogleTokenWhenUpdatingEmailOrPassword(shouldSendGoogleTokenWhenUpdatingEmailOrPassword: Boolean): Editor {
            editor.putBoolean(
                KEY_SHOULD_SEND_GOOGLE_TOKEN_WHEN_UPDATING_EMAIL_OR_PASSWORD,
                shouldSendGoogleTokenWhenUpdatingEmailOrPassword
            )
            changes.add(
                AuthenticatedUserEntity(
                    AccountField.SHOULD_SEND_GOOGLE_TOKEN_WHEN_UPDATING_EMAIL_OR_PASSWORD,
                    shouldSendGoogleTokenWhenUpdatingEmailOrPassword.toString()
                )
            )
            return this
        }

        fun setUserEmail(userEmail: String?): Editor {
            editor.putString(KEY_USER_EMAIL, userEmail)
            changes.add(AuthenticatedUserEntity(AccountField.USER_EMAIL, userEmail))
            return this
        }

        /**
         * Stored as a Long preference but queued as text. For example, 42 writes 42L to user_id
         * and queues the row (USER_ID, "42").
         */
        fun setUserId(userId: Long): Editor {
            editor.putLong(KEY_USER_ID, userId)
            changes.add(AuthenticatedUserEntity(AccountField.USER_ID, userId.toString()))
            return this
        }

        fun saveChanges() {
            // apply() writes preferences asynchronously and returns at once. The database work is
            // launched separately, so the two stores update in no fixed order, and a database
            // failure leaves the applied preferences in place.
            editor.apply()

            coroutineScope.launch(Dispatchers.Default) {
                // Deleting before inserting means that a save with clearAll set keeps only this
                // editor's rows, and none after a logout.
                if (clearAll) {
                    authenticatedUserDao.deleteAll()
                }

                // The same list object is read here on a background thread, so adding to changes
                // after saveChanges() can race with this insert.
                authenticatedUserDao.insertAll(changes)
            }
        }
    }

    /**
     * Keys of the account preference file. The token keys are read by isAnonymous() and removed by
     * logout(), but no method of this class writes them.
     */
    companion object {
        private const val ACCOUNT_PREFERENCES = "account_preferences"
        private const val LOG_TAG = "AccountSharedPrefWr"

        private const val KEY_ACCOUNT_NAME = "name"
        private const val KEY_ACCOUNT_TOKEN = "access_token"
        private const val KEY_ACCOUNT_TOKEN_SECRET = "access_token_secret"
        private const val KEY_ACCOUNT_CAN_ACCESS_INBOX = "account_can_access_inbox"
        private const val KEY_ACCOUNT_CAN_CHANGE_EMAIL = "account_can_change_email"
        private const val KEY_ACCOUNT_CAN_CHANGE_PASSWORD = "account_can_change_password"
        private const val KEY_ACCOUNT_CAN_MESSAGE = "can_message"
        private const val KEY_ACCOUNT_DESCRIPTION = "account_description"
        private const val KEY_ACCOUNT_IMAGE = "account_image"
        private const val KEY_SHOULD_SEND_GOOGLE_TOKEN_WHEN_UPDATING_EMAIL_OR_PASSWORD =
            "should_send_google_token_when_updating_email_or_password"
        private const val KEY_ACCOUNT_TITLE = "account_title"
        private const val KEY_HAS_PROFILE_USER_TYPE_BANNER = "has_profile_user_type_banner"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_USER_ID = "user_id"
    }
}
