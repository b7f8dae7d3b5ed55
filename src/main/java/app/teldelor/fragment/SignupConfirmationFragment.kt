/*
 * Confirmation screen of sign-up that shows a title, an image and two text sections from a
 * SignupConfirmationScreen. On first creation, when the data asks for it, it also shows a
 * self-dismissing email-validation popover over the activity's content. Dependencies are injected
 * in onAttach, before the base class uses transformationFactory in onViewCreated. Its form state
 * carries only the screen id.
 */
package app.teldelor.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.inject
import app.navigation2.BitmapProvider
import app.teldelor.model.FormState
import app.ui.popover.AutoDismissPopover
import com.pelnono.presentation.mssu.model.ScreenData
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

class SignupConfirmationFragment : BaseScreenFragment<ScreenData>() {
    override val screenId = "sign_up_confirmation"
    override val layoutResId = R.layout.fragment_mssu_signup_confirmation

    @Inject override lateinit var transformationFactory: BitmapProvider

    override fun getTitle(data: ScreenData?): String? {
        // The screen data must be a SignupConfirmationScreen or null, because any other type makes
        // the cast throw.
        return (data as SignupConfirmationScreen?)?.title
    }

    override fun getImageUrl(data: ScreenData?): String? {
        return (data as SignupConfirmationScreen?)?.imageUrl
    }

    override fun createFormState(): FormState {
        // Nothing is entered on this screen, so only the label is set.
        return FormState(label = screenId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (screenData as SignupConfirmationScreen?)?.let { data ->
            view.findViewById<TextView>(R.id.fragment_mssu_text_section_1)
                .text = data.section1

            view.findViewById<TextView>(R.id.fragment_mssu_text_section_2)
                .text = data.section2

            // Shown only on first creation, not after a state restore
            if (savedInstanceState == null && data.showPopover) {
                val context = requireContext()
                val autoDismissPopover = AutoDismissPopover(
                    layoutInflater,
                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top))
                // Attached to the activity's content view rather than this fragment's own view,
                // anchored at the top and drawn in the success color.
                autoDismissPopover.createAutoDismissPopover(
                    requireActivity().findViewById<ViewGroup>(android.R.id.content),
                    R.drawable.ic_email,
                    R.string.popover_email_validation_title,
                    R.string.popover_email_validation_description,
                    ContextCompat.getColor(context, R.color.success_stable),
                    Gravity.TOP
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so transformationFactory is set before any later
        // lifecycle step reads it.
        inject(this)
        super.onAttach(context)
    }
}
