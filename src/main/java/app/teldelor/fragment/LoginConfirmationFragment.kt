/*
 * Shows the login confirmation screen on the shared base screen fragment, giving it its id,
 * layout, title and image from LoginConfirmationScreen data, and an injected BitmapProvider as the
 * transformation factory.
 */
package app.teldelor.fragment

import android.content.Context
import app.inject
import app.navigation2.BitmapProvider
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.ScreenData
import com.tippingcanoe.mydealz.R
import app.teldelor.model.FormState
import javax.inject.Inject

internal class LoginConfirmationFragment : BaseScreenFragment<ScreenData>() {

    @Inject
    lateinit var injectedTransformationFactoryBridge: BitmapProvider

    override val screenId = "login_confirmation"

    override val layoutResId = R.layout.fragment_mssu_login_confirmation

    /**
     * The cast accepts null and returns a null title, but a non-null ScreenData of any other type
     * throws ClassCastException.
     */
    override fun getTitle(screenData: ScreenData?) = (screenData as LoginConfirmationScreen?)?.title

    override fun getImageUrl(screenData: ScreenData?) = (screenData as LoginConfirmationScreen?)?.imageUrl

    override val transformationFactory: BitmapProvider get() = injectedTransformationFactoryBridge

    override fun createFormState() = FormState(screenId)

    override fun onAttach(context: Context) {
        inject(this)
        super.onAttach(context)
    }
}
