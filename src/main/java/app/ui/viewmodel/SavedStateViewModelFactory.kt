package app.ui.viewmodel

import android.os.Bundle
import s.r.z_2

/**
 * Passes owner and defaultArgs straight to the superclass constructor.
 */
class SavedStateViewModelFactory<out T : z_2>(
    private val viewModelFactory: ViewModelCreator<T>,
    owner: s.b0.c,
    defaultArgs: Bundle?
) : s.r.a(owner, defaultArgs)
