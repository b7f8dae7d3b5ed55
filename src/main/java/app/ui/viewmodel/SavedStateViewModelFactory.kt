/*
 * Lets the saved-state machinery supply a SavedStateHandle, then builds the model through a
 * ViewModelCreator whatever class is requested.
 */
package app.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateViewModelFactory<out T : ViewModel>(
    private val viewModelFactory: ViewModelCreator<T>,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The view model comes from the creator with the handle restored for it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM =
        viewModelFactory.create(handle) as VM
}
