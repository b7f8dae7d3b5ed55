/*
 * Asks for an email address in the inherited text input, with an email input type, autofill hints,
 * and a title and hint from the screen data. createFormState returns what is typed, or a null
 * email when there is no input layout. showError puts the validation message on the input.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.annotation.DrawableRes
import app.model.Failure
import app.teldelor.model.FormState
import app.prepareInput
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import com.tippingcanoe.mydealz.R

class SignupEmailPromptFragment: BaseScreenFragment2<SignupEmailPromptScreen>() {
    override val screenId = "sign_up_email_prompt"
    override val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    override val autofillHints = arrayOf("emailAddress")

    @DrawableRes override val backgroundResId = R.drawable.ic_email

    override fun createFormState(): FormState {
        return FormState(
            label = screenId,
            email = textInputLayout?.editText?.text?.toString()
        )
    }

    override fun showError(error: Failure.ValidationError) {
        textInputLayout?.error = error.validation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.text = screenData?.title
        textInputLayout?.hint = screenData?.hint
        // Prefilled from arg:email on first creation only, so text restored after recreation is
        // not replaced.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.apply {
                setText(arguments?.getString("arg:email"))
                prepareInput(this)
            }
        }
    }
}
