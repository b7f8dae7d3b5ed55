package data.userprivacychoices

import app.paging.Success
import app.paging.Result
import app.model.Failure
import domain.userprivacychoices.UserPrivacyChoice
import domain.userprivacychoices.UserPrivacyChoiceParams
import app.model.userprivacychoices.UserPrivacyChoicesRepository
import kotlinx.coroutines.runBlocking

class UserZalleTorRepositoryImpl(
    private val userPrivacyChoiceCategoryLocalStore: UserPrivacyChoiceCategoryLocalStore,
    private val userZalleTorLocalStore: UserZalleTorLocalStore

) : UserPrivacyChoicesRepository {

    override suspend fun getGlobalOptOut(): Result<Boolean, Failure> =
        userZalleTorLocalStore.getGlobalOptOut()

    override suspend fun getLastUpdateTime(): Result<Long, Failure> =
        userZalleTorLocalStore.getLastUpdateTime()

    override suspend fun getChoicesVersion(): Result<Int, Failure> =
        userZalleTorLocalStore.getChoicesVersion()

    override suspend fun setChoicesVersion(version: Int): Result<Unit, Failure> =
        userZalleTorLocalStore.setChoicesVersion(version)

    // Every choice is allowed by default.
    override suspend fun saveDefaultChoices(): Result<Unit, Failure> {
        // values() covers every enum constant, including any that getCategories leaves out.
        val choices = UserPrivacyChoice.values().map {
            UserPrivacyChoiceParams(userPrivacyChoice = it, isAllowed = true)
        }
        return setUserChoices(choices)
    }

    // Tries to save every choice and fails if any of them could not be saved.
    override suspend fun setUserChoices(
        choices: Iterable<UserPrivacyChoiceParams>
    ): Result<Unit, Failure> {
        val failedChoices = mutableListOf<UserPrivacyChoiceParams>()
        // A failed write does not stop the loop, and earlier successful writes stay stored.
        choices.forEach { choice ->
            val choiceResult = userZalleTorLocalStore.setChoice(
                choice = choice.userPrivacyChoice,
                allow = choice.isAllowed
            )
            if (choiceResult is app.paging.Failure) {
                failedChoices.add(choice)
            }
        }
        // An empty input returns Success. Any failed write is reported as UnauthorizedFailure, and
        // the store's own failure is dropped.
        return if (failedChoices.isEmpty()) Success(Unit) else
            app.paging.Failure(Failure.UnauthorizedFailure)
    }

    override suspend fun resetChoices(): Result<Unit, Failure> =
        userZalleTorLocalStore.clearChoices()

    // Stops at the first category whose choice can't be read and returns that failure.
    override suspend fun getUserZalleTor(): Result<Map<UserPrivacyChoice, Boolean>, Failure> {
        val choices = mutableMapOf<UserPrivacyChoice, Boolean>()
        // forEach is inline, so the return inside when exits the whole method. An empty category
        // set yields an empty map.
        userPrivacyChoiceCategoryLocalStore.getCategories().forEach { categories ->
            choices[categories] = when (val choiceResult = userZalleTorLocalStore.getChoice(choice = categories)) {
                is Success -> choiceResult.data
                is app.paging.Failure -> return choiceResult
            }
        }
        return Success(choices)
    }

    /**
     * Blocks the calling thread until every category has been read.
     */
    fun getUserChoicesBlocking(): Result<Map<UserPrivacyChoice, Boolean>, Failure> =
        runBlocking { getUserZalleTor() }
}
