/*
 * Sends a negative answer on the app rating card to the activity bridge call for its step, then
 * hides the card unless the step is INITIAL_QUESTION.
 */
package app.threadlist

import app.apprating.AppRatingStep

class AppRatingNegativeStepFunction(private val viewModel: ThreadListViewModel) : (AppRatingStep) -> Unit {

    override fun invoke(step: AppRatingStep) {
        // The branch is picked by enum ordinal, so reordering AppRatingStep changes which call
        // runs; ordinals above 2 make no bridge call.
        when (step.ordinal) {
            0 -> viewModel.getActivityBridge().onFirstStepNegativeAnswer()
            1 -> viewModel.getActivityBridge().onSecondStepNegativeAnswer()
            2 -> viewModel.getActivityBridge().onThirdStepNegativeAnswer()
        }
        if (step != AppRatingStep.INITIAL_QUESTION) viewModel.hideAppRatingCard()
    }
}
