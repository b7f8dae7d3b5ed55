/*
 * Clears the URL field's error on the first edit after it appears, so a message about an earlier
 * entry does not stay while the user types.
 */
package app.thread.submission

import android.text.Editable
import android.text.TextWatcher

class UrlErrorWatcher(private val fragment: CheckUrlFragment) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
  override fun afterTextChanged(s: Editable?) {
    val error = fragment.urlTextInputLayout.error
    // The check skips the write when no error is shown.
    if (!error.isNullOrEmpty()) fragment.urlTextInputLayout.error = ""
  }
}
