package app.exploration

/**
 * The card that asks the user to rate the app, shown once in a thread list.
 */
data class AppRatingCard(val type: Type) {

    enum class Type {
        APP_RATING
    }
}
