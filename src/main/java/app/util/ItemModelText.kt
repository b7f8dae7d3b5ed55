package app.util

import android.view.View
import android.widget.TextView
import app.ui.display.ItemModel
import app.ui.display.bindDisplayModel
import app.ui.display.bindText

/**
 * Shows the item's label and runs its action on a click; a null item hides the view.
 */
fun TextView.setTextOrHide(item: ItemModel?) {
    bindText(item?.label)
    val onClick = item?.getOnClick()
    setOnClickListener(if (onClick == null) null else View.OnClickListener { onClick() })
    item?.let { bindDisplayModel(it) }
}
