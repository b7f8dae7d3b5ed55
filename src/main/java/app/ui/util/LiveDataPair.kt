package app.ui.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

/**
 * Observes [first] and [second] together for this owner's lifecycle: [onChanged] gets the latest
 * value of both whenever either changes (null for one that has not emitted yet). The returned
 * handle removes both observers.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any, U> LifecycleOwner.observeLiveDataPair(
    first: LiveData<T>,
    second: LiveData<U>,
    onChanged: (T?, U?) -> Unit
): Disposable {
    val firstValue = Ref.ObjectRef<T?>()
    val secondValue = Ref.ObjectRef<Any?>()
    val firstObserver = ChangeNotifyObserver(firstValue, { value, other -> onChanged(value, other as U?) }, secondValue)
    val secondObserver = ChangeNotifyReversedObserver(
        secondValue,
        { other, value -> onChanged(other as T?, value as U?) },
        firstValue as Ref.ObjectRef<Any>
    ) as Observer<in U>
    first.observe(this, firstObserver)
    second.observe(this, secondObserver)
    return ObserverRemover(first, firstObserver, second, secondObserver)
}
