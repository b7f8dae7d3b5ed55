/*
 * Forgot-password step with one email field. It takes its title and hint from
 * LoginForgotPasswordScreen, prefills the field once from the "arg:email" argument, and submits
 * the typed text as the email of the FormState.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.autofill.HintConstants
import app.prepareInput
import app.model.Failure
import app.teldelor.model.FormState
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen

internal class LoginForgotPasswordFragment : BaseScreenFragment2<LoginForgotPasswordScreen>() {
    override val backgroundResId = 2131231179

    override val screenId = "login_forgot_password"

    override val autofillHints = arrayOf(HintConstants.AUTOFILL_HINT_EMAIL_ADDRESS)

    override val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    /**
     * The email is null when the text input layout or its edit text is missing.
     */
    override fun createFormState() = FormState(
        label = screenId,
        email = textInputLayout?.editText?.text?.toString()
    )

    override fun showError(error: Failure.ValidationError) {
        textInputLayout?.error = error.validation
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        titleView.text = screenData?.title
        textInputLayout?.hint = screenData?.hint
        // A null savedInstanceState marks first creation, so text restored after a configuration
        // change is not overwritten by the argument.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.apply {
                setText(arguments?.getString("arg:email"))
                prepareInput(this)
            }
        }
    }
}
