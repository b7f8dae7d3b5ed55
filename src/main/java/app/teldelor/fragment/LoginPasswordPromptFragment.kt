package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.autofill.HintConstants
import app.focusInput
import app.model.ValidationError
import app.model.request.data.FormState
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen

internal class LoginPasswordPromptFragment :
    ExistingAccountPasswordFragment<LoginPasswordPromptScreen>() {
    override val screenId = "login_password_prompt"

    override val autofillHints = arrayOf(HintConstants.AUTOFILL_HINT_PASSWORD)

    /**
     * The text class combined with the password variation makes the field mask its input.
     */
    override val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    override fun buildRequestModel(): FormState {
        return FormState(
            screenId = screenId,
            password = inputLayout?.editText?.text?.toString()
        )
    }

    override fun showError(error: ValidationError) {
        inputLayout?.error = error.message
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        getTitleView().text = screenData?.title
        inputLayout?.hint = screenData?.hint
        // Adds the icon that lets the user reveal or hide the masked password.
        inputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        // The help text goes to the base class's forgot-password view, which may be null.
        forgotPasswordView?.text = screenData?.helpText

        // Prefill from arg:password only on first creation, so a restored entry is not replaced. A
        // missing argument leaves the field empty.
        if (savedInstanceState == null) {
            inputLayout?.editText?.apply {
                setText(arguments?.getString("arg:password"))
                focusInput()
            }
        }
    }
}
