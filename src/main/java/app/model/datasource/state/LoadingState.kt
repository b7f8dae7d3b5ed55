package app.model.datasource.state

/** Where a paged list stands with the pages it asked the server for. */
enum class LoadingState {
    UPDATING_INITIAL_DATA,
    UPDATED_INITIAL_DATA,
    LOADING_ADDITIONAL_RECENT_DATA,
    LOADED_ADDITIONAL_RECENT_DATA,
    LOADING_ADDITIONAL_OLD_DATA,
    LOADED_ADDITIONAL_OLD_DATA
}
