package data.userprivacychoices

import app.model.Failure
import app.paging.Result
import domain.userprivacychoices.UserPrivacyChoice
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the user's stored privacy choices, for Java code that waits for them on its own thread
 * (the push registration runs it through CoroutineUtilsKt.runBlockingDefault).
 */
class GetChoicesBlockingCoroutine(
    private val repository: UserPrivacyChoicesRepositoryImpl
) : suspend (CoroutineScope) -> Result<Map<UserPrivacyChoice, Boolean>, Failure> {

    override suspend fun invoke(scope: CoroutineScope): Result<Map<UserPrivacyChoice, Boolean>, Failure> =
        repository.getUserPrivacyChoicesValues()
}
