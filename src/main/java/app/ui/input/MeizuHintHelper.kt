package app.ui.input

import android.os.Build
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale

object MeizuHintHelper {
  /**
   * On Meizu devices, makes the hint text color transparent and assigns the hint again
   * for each of the given fields.
   */
  @JvmStatic
  fun applyMeizuHintFix(vararg editTexts: TextInputEditText) {
    // Uppercasing with Locale.US keeps the match stable whatever the device's default locale is.
    if (Build.MANUFACTURER.uppercase(Locale.US).contains("MEIZU")) {
      for (editText in editTexts) {
        editText.setHintTextColor(0)
        editText.hint = editText.hint
      }
    }
  }
}
