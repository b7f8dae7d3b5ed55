package app.model.rating

import app.feed.model.FeedRequest
import app.model.Failure
import app.model.usecase.UseCase

/**
 * The position of the app rating card in the list of the given criteria; a failure when the card
 * is not to be shown there.
 */
interface AppRatingCardPositionUseCase : UseCase<FeedRequest, Int, Failure>
