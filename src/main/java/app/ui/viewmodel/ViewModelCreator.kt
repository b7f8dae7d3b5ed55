package app.ui.viewmodel

import s.r.w_2
import s.r.z_2

/**
 * Builds a view model of type T from the given handle.
 */
interface ViewModelCreator<T : z_2> {

    fun create(handle: w_2): T

}
