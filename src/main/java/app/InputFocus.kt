package app

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Focuses [editText] with the cursor after its text, and opens the keyboard on it. */
fun prepareInput(editText: EditText) {
    editText.requestFocus()
    editText.setSelection(editText.text.length)
    val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}
