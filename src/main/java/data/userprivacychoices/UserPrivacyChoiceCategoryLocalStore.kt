/*
 * Gives read access to the locally stored set of user privacy choice categories.
 */
package data.userprivacychoices

import domain.userprivacychoices.UserPrivacyChoice
import java.util.EnumSet

interface UserPrivacyChoiceCategoryLocalStore {
    fun getCategories(): EnumSet<UserPrivacyChoice>
}
