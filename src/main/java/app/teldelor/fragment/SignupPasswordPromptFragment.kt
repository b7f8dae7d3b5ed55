/*
 * Asks for a password in the inherited text input, masked by its input type, with title and hint
 * from the screen data. createFormState returns the typed text as the password, and showError
 * places the validation message on the input.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.annotation.DrawableRes
import app.model.Failure
import app.teldelor.model.FormState
import app.prepareInput
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen
import com.tippingcanoe.mydealz.R

class SignupPasswordPromptFragment : BaseScreenFragment2<SignupPasswordPromptScreen>() {
    override val screenId = "sign_up_password_prompt"
    override val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    override val autofillHints = arrayOf("password")

    @DrawableRes override val backgroundResId = R.drawable.ic_password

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
        // Adds the end icon that switches the field between masked and visible text.
        textInputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        // arg:password is applied only on first creation, so a restored entry survives.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.apply {
                setText(arguments?.getString("arg:password"))
                prepareInput(this)
            }
        }
    }
}
