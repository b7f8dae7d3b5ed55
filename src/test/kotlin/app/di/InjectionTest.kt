/*
 * Checks that app.inject fills a class's @Inject fields from AppGraph. A ViewModel bound through
 * bindViewModel comes back, through the injected ViewModelProvider.Factory, as the very instance
 * the binding's lambda made. A field type with no binding makes inject fail with
 * IllegalStateException.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.inject
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import javax.inject.Inject

@RunWith(AndroidJUnit4::class)
class InjectionTest {

    class ScreenViewModel : ViewModel()

    class Screen {
        @Inject
        lateinit var viewModelFactory: ViewModelProvider.Factory
    }

    @Test
    fun injectHandsAScreenTheFactoryOfItsViewModel() {
        val made = ScreenViewModel()
        // The lambda returns one fixed instance, so assertSame can tell that the factory went
        // through this binding.
        AppGraph.bindViewModel(ScreenViewModel::class.java) { made }
        val screen = Screen()

        inject(screen)

        // A fresh ViewModelStore holds no model yet, so the provider has to ask the injected
        // factory for one.
        val viewModel = ViewModelProvider(ViewModelStore(), screen.viewModelFactory)[ScreenViewModel::class.java]
        assertSame(made, viewModel)
    }

    @Test
    fun injectFailsForAFieldNothingIsBoundTo() {
        class Unbound {
            @Inject
            lateinit var value: StringBuilder
        }
        val failure = runCatching { inject(Unbound()) }.exceptionOrNull()
        assertTrue(failure is IllegalStateException)
    }
}
