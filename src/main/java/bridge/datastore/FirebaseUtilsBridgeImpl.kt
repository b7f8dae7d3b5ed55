/*
 * Supplies the Firebase Installations id as the token, suspending until its Task completes.
 */
package bridge.datastore

import app.auth.token.TokenSource
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await

class FirebaseUtilsBridgeImpl : TokenSource {
    override suspend fun fetchToken(): String {
        return FirebaseInstallations.getInstance().id.await()
    }
}
