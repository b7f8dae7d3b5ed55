package app.thread.list.sponsored

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Fetches the thread of a sponsored slot once the slot has been shown.
 */
interface SponsoredThreadFetcher : UseCase<FetchSponsoredThreadRequest, Unit, Failure>
