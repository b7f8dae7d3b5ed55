/*
 * Login step for the password of an existing account. It shows a password field with a visibility
 * toggle and puts the screen's help text in the forgot-password view. The field is prefilled once
 * from "arg:password", and the typed text is submitted as the password of the FormState.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.autofill.HintConstants
import app.prepareInput
import app.model.Failure
import app.teldelor.model.FormState
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen

internal class LoginPasswordPromptFragment :
    ExistingAccountPasswordFragment<LoginPasswordPromptScreen>() {
    override val screenId = "login_password_prompt"

    override val autofillHints = arrayOf(HintConstants.AUTOFILL_HINT_PASSWORD)

    /**
     * The password variation masks the typed characters, and the end icon set below lets the user
     * reveal them.
     */
    override val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    override fun createFormState(): FormState {
        return FormState(
            label = screenId,
            password = textInputLayout?.editText?.text?.toString()
        )
    }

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
        textInputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        // Stays unset when the base class provides no forgotPasswordView.
        forgotPasswordView?.text = screenData?.helpText

        if (savedInstanceState == null) {
            textInputLayout?.editText?.apply {
                setText(arguments?.getString("arg:password"))
                prepareInput(this)
            }
        }
    }
}
