/*
 * Login step that asks for an email address or username in one text field and prefills it from the
 * "arg:email" argument on first creation. The typed text becomes the email of the submitted
 * FormState, and validation errors appear on that field.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.autofill.HintConstants
import app.prepareInput
import app.model.Failure
import app.teldelor.model.FormState
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen

internal class LoginEmailUsernamePromptFragment :
    BaseScreenFragment2<LoginEmailUsernamePromptScreen>() {
    override val backgroundResId = 2131231178

    override val screenId = "login_email_username_prompt"

    /**
     * Both hints are offered so autofill can supply either an email address or a username for the
     * same field.
     */
    override val autofillHints = arrayOf(
        HintConstants.AUTOFILL_HINT_EMAIL_ADDRESS,
        HintConstants.AUTOFILL_HINT_USERNAME
    )

    override val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    override fun createFormState(): FormState {
        return FormState(screenId, email = textInputLayout?.editText?.text?.toString())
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

        // Prefill only on first creation, so after recreation the restored field keeps what the
        // user typed.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.apply {
                setText(arguments?.getString("arg:email"))
                prepareInput(this)
            }
        }
    }
}
