/*
 * Displays a read-only confirmation after a password reset request. It inflates its own layout,
 * fills a title and two text sections from LoginResetPasswordConfirmationScreen, and submits a
 * FormState carrying only the screen id.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.teldelor.model.FormState
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen
import com.tippingcanoe.mydealz.R

internal class LoginResetPasswordConfirmationFragment :
    ScreenFragment<LoginResetPasswordConfirmationScreen>() {
    override val screenId = "login_reset_password_confirmation"

    /**
     * These are bound in onViewCreated, and reading them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleTextView: TextView
    private lateinit var firstSectionTextView: TextView
    private lateinit var secondSectionTextView: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mssu_login_reset_password_confirmation, container, false)
    }

    /**
     * The screen has no inputs or buttons of its own, so there is nothing to enable or disable
     * while loading.
     */
    override fun setLoading(isLoading: Boolean) {
        // no-op
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(R.id.fragment_mssu_text_title)
        firstSectionTextView = view.findViewById(R.id.fragment_mssu_text_section_1)
        secondSectionTextView = view.findViewById(R.id.fragment_mssu_text_section_2)

        // When the screen data is null, each text view is left empty.
        titleTextView.text = screenData?.title
        firstSectionTextView.text = screenData?.firstSection
        secondSectionTextView.text = screenData?.secondSection
    }

    override fun createFormState() = FormState(screenId)
}
