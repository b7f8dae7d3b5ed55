/*
 * Builds one view model type from the saved-state handle it is given.
 */
package app.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface ViewModelCreator<T : ViewModel> {

    fun create(handle: SavedStateHandle): T

}
