@file:JvmName("LogoutBindings")

package logout

import android.content.Context
import app.di.AppGraph
import app.dispatch.DispatcherProvider
import app.model.usecase.LogOutUseCase

/**
 * Binds what the logout screen injects into the app's graph: the logout use case and the screen's
 * view model. Called once, after AppGraph.init.
 */
fun bindLogoutScreen() {
    AppGraph.bind(LogOutUseCase::class.java) {
        LogOutUseCaseImpl(AppGraph.get(Context::class.java), AppGraph.get(DispatcherProvider::class.java))
    }
    AppGraph.bindViewModel(LogoutViewModel::class.java) { LogoutViewModel(AppGraph.get(LogOutUseCase::class.java)) }
}
