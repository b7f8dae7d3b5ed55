/*
 * Sends a positive answer on the app rating card to the activity bridge call for its step. The
 * second and third steps also publish an accepted command, and any step except INITIAL_QUESTION
 * hides the card.
 */
package app.threadlist

import app.apprating.AppRatingStep

class AppRatingPositiveStepFunction(private val viewModel: ThreadListViewModel) : (AppRatingStep) -> Unit {

    override fun invoke(step: AppRatingStep) {
        // Ordinals above 2 match no branch and only reach the hide check below.
        when (step.ordinal) {
            0 -> viewModel.getActivityBridge().onFirstStepPositiveAnswer()
            1 -> {
                viewModel.getActivityBridge().onSecondStepPositiveAnswer()
                viewModel.getMutableCommands().setValue(ThreadListAction.AppRatingSecondStepAccepted)
            }
            2 -> {
                viewModel.getActivityBridge().onThirdStepPositiveAnswer()
                viewModel.getMutableCommands().setValue(ThreadListAction.AppRatingThirdStepAccepted)
            }
        }
        if (step != AppRatingStep.INITIAL_QUESTION) viewModel.hideAppRatingCard()
    }
}
