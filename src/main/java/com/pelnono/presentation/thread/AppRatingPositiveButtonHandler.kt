/*
 * Handles a positive answer on the app rating card: the step's ordinal selects the card change,
 * and ordinals 1 and 2 also post a rating event to the presenter.
 */
package com.pelnono.presentation.thread

import com.pelnono.presentation.apprating.AppRatingStep

/**
 * Allows handling click on the positive app rating button.
 */
internal class AppRatingPositiveButtonHandler(private val presenter: ThreadListPresenter) : (AppRatingStep) -> Unit {
    override fun invoke(appRatingStep: AppRatingStep) {
        // Steps are told apart by their position in AppRatingStep
        when (appRatingStep.ordinal) {
            0 -> {
                presenter.appRatingCard.confirmInitialStep()
            }
            1 -> {
                presenter.appRatingCard.showPositiveFollowUp()
                presenter.events.post(ThreadListEvent.RatingFeedback)
            }
            2 -> {
                presenter.appRatingCard.showPositiveThanks()
                presenter.events.post(ThreadListEvent.RatingThanks)
            }
        }
        // Any step other than INITIAL_QUESTION then refreshes the card; ordinals outside 0 to 2
        // make no card change above.
        if(appRatingStep != AppRatingStep.INITIAL_QUESTION) {
            presenter.updateAppRatingCard()
        }
    }
}
