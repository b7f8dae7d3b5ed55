package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.model.Failure
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.ScreenData
import com.tippingcanoe.mydealz.R

/**
 * A screen with one text field under its title and picture. The field takes the screen's input
 * type and autofill hints, and the keyboard's action submits the screen through the activity.
 */
abstract class BaseScreenFragment2<T : ScreenData> : ImageTitleFragment<T>() {

    interface Listener {
        fun onKeyboardActionClick(view: View)
        fun onSubmitRequested()
    }

    abstract val inputType: Int

    open val autofillHints: Array<String>? = null

    /** Null before onViewCreated. */
    var textInputLayout: TextInputLayout? = null

    override fun setLoading(loading: Boolean) {
        textInputLayout?.isEnabled = !loading
    }

    override fun showError(error: Failure.ValidationError) {
        textInputLayout?.error = error.validation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mssu_prompt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textInputLayout = view.findViewById<TextInputLayout>(R.id.fragment_mssu_text_input).apply {
            editText?.inputType = inputType
            autofillHints?.let { editText?.setAutofillHints(*it) }
            editText?.imeOptions = EditorInfo.IME_ACTION_DONE
            // The keyboard's action submits, as the bottom button does.
            editText?.setOnEditorActionListener { field, _, _ ->
                (activity as? Listener)?.onKeyboardActionClick(field)
                true
            }
        }
    }
}
