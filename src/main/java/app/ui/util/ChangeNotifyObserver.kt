package app.ui.util

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

/**
 * An observer to avoid propagation of identical values.
 * It checks whether a change has actually taken place. If not it does not propagate
 * the value further. A changed value is passed on together with the current
 * value held by [sourceHolder].
 */
internal class ChangeNotifyObserver<T : Any>(
    private val valueHolder: Ref.ObjectRef<T?>,
    private val onChanged: (T, Any?) -> Unit,
    private val sourceHolder: Ref.ObjectRef<Any?>
) : Observer<T> {

    override fun onChanged(input: T) {
        // Values are compared with equals. valueHolder is updated before the callback, so the
        // callback sees the new value.
        if (input != valueHolder.element) {
            valueHolder.element = input
            onChanged(
                input,
                sourceHolder.element
            )
        }
    }
}
