package app.paging

/**
 * The current state of the data.
 */
enum class LoadState {

    /**
     * Indicates data is currently being loaded.
     */
    LOADING,

    /**
     * Indicates data is loaded.
     */
    LOADED
}
