package app.paging

/**
 * Representation of a loaded data with the load state.
 *
 * @param data the wrapped data
 * @param state the current load state
 */
data class Loadable<out DataT>(val data: DataT, val state: LoadState)
