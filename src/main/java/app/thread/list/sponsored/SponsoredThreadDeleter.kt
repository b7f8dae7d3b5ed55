package app.thread.list.sponsored

import app.feed.model.FeedRequest
import app.model.Failure
import app.model.usecase.UseCase

/**
 * Drops the stored sponsored items of the list with the given criteria, so that its slots are
 * filled anew.
 */
interface SponsoredThreadDeleter : UseCase<FeedRequest, Unit, Failure>
