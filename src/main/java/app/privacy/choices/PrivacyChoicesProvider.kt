package app.privacy.choices

import data.userprivacychoices.UserPrivacyChoiceCategoryLocalStore
import domain.userprivacychoices.UserPrivacyChoice
import java.util.EnumSet

/**
 * Every privacy choice category of the app is read back as one of the user's choices.
 */
class PrivacyChoicesProvider : UserPrivacyChoiceCategoryLocalStore {
    override fun getCategories(): EnumSet<UserPrivacyChoice> = EnumSet.allOf(UserPrivacyChoice::class.java)
}
