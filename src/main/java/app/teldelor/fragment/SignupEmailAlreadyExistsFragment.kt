/*
 * Password screen shown when the sign-up email already has an account. Its title, hint and
 * forgot-password text come from the screen data. The typed password becomes the form state, and
 * validation errors show under the input.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.model.Failure
import app.teldelor.model.FormState
import app.prepareInput
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen

class SignupEmailAlreadyExistsFragment: ExistingAccountPasswordFragment<SignupEmailAlreadyExistsScreen>() {
    override val screenId = "sign_up_email_already_exists"
    override val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    override val autofillHints = arrayOf("password")

    override fun createFormState(): FormState {
        return FormState(
            label = screenId,
            password = textInputLayout?.editText?.text?.toString()
        )
    }

    override fun showError(error: Failure.ValidationError) {
        textInputLayout?.error = error.validation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.text = screenData?.title
        textInputLayout?.hint = screenData?.hint
        forgotPasswordView?.text = screenData?.forgotPasswordText
        // The input is prefilled from the arg:password argument only on first creation. After a
        // restore the EditText keeps its own saved text, which this step would otherwise
        // overwrite.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.apply {
                setText(arguments?.getString("arg:password"))
                prepareInput(this)
            }
        }
    }
}
