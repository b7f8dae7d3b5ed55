package com.pelnono.presentation.thread

import com.pelnono.presentation.apprating.AppRatingStep

/**
 * Allows handling click on the negative app rating button.
 */
internal class AppRatingNegativeButtonHandler(private val presenter: ThreadListPresenter) : (AppRatingStep) -> Unit {
    override fun invoke(appRatingStep: AppRatingStep) {
        // Steps are told apart by their position in AppRatingStep
        when (appRatingStep.ordinal) {
            // Unlike the positive handler, no event is posted for any step.
            0 -> {
                presenter.appRatingCard.hideInitialStep()
            }
            1 -> {
                presenter.appRatingCard.showNegativeFollowUp()
            }
            2 -> {
                presenter.appRatingCard.showNegativeThanks()
            }
        }
        // Every step except the initial question also refreshes the card.
        if(appRatingStep != AppRatingStep.INITIAL_QUESTION) {
            presenter.updateAppRatingCard()
        }
    }
}
