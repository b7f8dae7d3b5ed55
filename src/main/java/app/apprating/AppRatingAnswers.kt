package app.apprating

/**
 * The answers given on the app-rating card's steps (the first question, the request to rate the app, the request for
 * feedback), each reported by its name as an analytics event.
 */
class AppRatingAnswers(private val report: (String) -> Unit) {
    fun onFirstStepPositiveAnswer() = report("app_rating_first_step_positive")
    fun onFirstStepNegativeAnswer() = report("app_rating_first_step_negative")
    fun onSecondStepPositiveAnswer() = report("app_rating_second_step_positive")
    fun onSecondStepNegativeAnswer() = report("app_rating_second_step_negative")
    fun onThirdStepPositiveAnswer() = report("app_rating_third_step_positive")
    fun onThirdStepNegativeAnswer() = report("app_rating_third_step_negative")
}
