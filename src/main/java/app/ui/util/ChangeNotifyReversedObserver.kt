package app.ui.util

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

/**
 * Works like [ChangeNotifyObserver], but passes the value held by [sourceHolder] first
 * and the changed value second.
 */
internal class ChangeNotifyReversedObserver(
    private val valueHolder: Ref.ObjectRef<Any?>,
    private val onChanged: (Any, Any?) -> Unit,
    private val sourceHolder: Ref.ObjectRef<Any>
) : Observer<Any?> {

    override fun onChanged(input: Any?) {
        // null counts as a value here. A change to or from null is forwarded, but repeated nulls
        // are not.
        if (input != valueHolder.element) {
            valueHolder.element = input
            onChanged(
                sourceHolder.element,
                input
            )
        }
    }
}
