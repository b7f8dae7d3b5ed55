package app.thread.list.sponsored

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Fills a sponsored slot with the thread its ad names.
 */
interface SponsoredThreadUpdater : UseCase<SponsoredThreadUpdate, Unit, Failure>
