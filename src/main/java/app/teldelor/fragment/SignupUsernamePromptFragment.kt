/*
 * Asks for a username, with title, hint and maximum length taken from the screen data. The typed
 * text becomes the form state, and validation errors show on the input.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.annotation.DrawableRes
import app.model.Failure
import app.teldelor.model.FormState
import app.prepareInput
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen
import com.tippingcanoe.mydealz.R

class SignupUsernamePromptFragment : BaseScreenFragment2<SignupUsernamePromptScreen>() {
    override val screenId = "sign_up_username_prompt"
    override val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
    override val autofillHints = arrayOf("username")
    @DrawableRes override val backgroundResId = R.drawable.ic_user

    override fun createFormState(): FormState {
        return FormState(
            label = screenId,
            username = textInputLayout?.editText?.text?.toString()
        )
    }

    override fun showError(error: Failure.ValidationError) {
        textInputLayout?.error = error.validation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val editText = textInputLayout?.editText

        screenData?.run {
            titleView.text = title
            textInputLayout?.hint = hint
            // This replaces any filters already on the field and runs even after a restore. When
            // screenData is null, no length limit is set.
            editText?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        // The filter is in place before setText, so an arg:username longer than maxLength is cut:
        // with maxLength 3, "abcdef" becomes "abc".
        if (savedInstanceState == null && editText != null) {
            editText.apply {
                setText(arguments?.getString("arg:username"))
                prepareInput(this)
            }
        }
    }
}
