package app.apprating

/**
 * values() runs in this order; only INITIAL_QUESTION leads on to the other two steps.
 */
enum class Step {
  INITIAL_QUESTION,
  APP_REVIEW,
  EMAIL_FEEDBACK
}

/** The card's step under the name the answer callbacks (AppRatingPositiveStepFunction, ...) use. */
typealias AppRatingStep = Step
